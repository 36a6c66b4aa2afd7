package com.lansavik.belroto.qa.ui

import android.view.View
import app.binding.ActivityQaIndexBinding
import com.lansavik.belroto.bean.LastestInteractNotice
import com.lansavik.belroto.util.RollTextUtil

class TopMsgHideTask(
    private val binding: ActivityQaIndexBinding,
    private val activity: QAIndexActivity,
    private val notice: LastestInteractNotice,
    private val count: Int
) : Runnable {
    override fun run() {
        if (activity.isFinishing || activity.isDestroyed) return
        binding.viewMsgTop.apply {

            if (visibility == View.VISIBLE) {
                RollTextUtil.setGone(this)
            }

        }
    }
}
