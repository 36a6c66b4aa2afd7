/*
 * Stores the new love date in the session bean, tells the paired user, and persists the bean. It
 * then refreshes the fragment's days view, shows a toast and updates the widget.
 */
package com.lansavik.belroto.activity

import app.pay.ChatMessageHelper
import com.lansavik.belroto.util.ToastUtil
import com.lansavik.belroto.util.UserSession
import com.lansavik.belroto.util.WidgetHelper
import java.text.SimpleDateFormat

/**
 * 保存恋爱时间数据与UI刷新协程
 */
class SaveLoveTimeCoroutine(private val coroutine: ChangeDateCoroutine) {
    fun run() {
        val fragment = coroutine.callback.fragment
        // The date is always formatted as yyyy-MM-dd, whatever fragment.dateFormat holds; with no
        // session bean nothing below runs, not even the toast.
        val loveTime = SimpleDateFormat("yyyy-MM-dd").format(coroutine.date)
        UserSession.mainBean?.let {
            it.loveTime = loveTime
            ChatMessageHelper.instance.sendPairInfoChange(loveTime)
            UserSession.saveMainData(it)
            fragment.showTogetherDays(it)
            ToastUtil.showToast("修改成功")
            WidgetHelper.instance.refreshWidget(fragment.requireContext(), it)
        }
    }
}
