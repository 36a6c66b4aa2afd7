package com.lansavik.belroto.qa.view

/**
 * The choices of QaOperationDialog: report calls onShow, pin onHide, delete onConfirm and unpin
 * onCancel.
 */
interface ReportActionListener {
    fun onShow()
    fun onHide()
    fun onConfirm()
    fun onCancel()
}
