/*
 * A function object: invoking it passes the chosen remark, together with the held MainBean's
 * userId, to ChatManageActivity.updateRemarkName.
 */
package com.lansavik.belroto.chat.ui

import com.lansavik.belroto.bean.MainBean

internal class RemarkFromBeanCallback(
    private val mainBean: MainBean, private val activity: ChatManageActivity,
) : (String) -> Unit {
    fun onRemarkNameChosen(remarkName: String) {
        activity.updateRemarkName(mainBean.userId, remarkName)
    }

    override fun invoke(p1: String) = onRemarkNameChosen(p1)
}
