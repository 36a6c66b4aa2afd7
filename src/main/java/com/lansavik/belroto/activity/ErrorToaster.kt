package com.lansavik.belroto.activity

import com.lansavik.belroto.util.ToastUtil

/** A failed background upload tells the user so. */
object ErrorToaster : (Exception) -> Unit {
    override fun invoke(e: Exception) {
        e.printStackTrace()
        ToastUtil.showToast("操作失败")
    }
}
