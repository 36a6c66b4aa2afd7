/*
 * Used when an existing remark is edited again: invoking it passes the entered text and the
 * MainBean's userId to updateRemarkName.
 */
package com.lansavik.belroto.chat.ui

import com.lansavik.belroto.bean.MainBean

internal class RemarkNameCallback(
    private val mainBean: MainBean, private val activity: ChatManageActivity,
) : (String) -> Unit {
    fun onRemarkNameEntered(remarkName: String) {
        activity.updateRemarkName(mainBean.userId, remarkName)
    }

    override fun invoke(p1: String) = onRemarkNameEntered(p1)
}
