/*
 * A Runnable that sets the viewMsgTop view of the index layout to gone when it runs.
 */
package com.lansavik.belroto.qa.ui

import android.view.View
import app.binding.QaIndexBinding
import com.lansavik.belroto.bean.LastestInteractNotice
import com.lansavik.belroto.util.RollTextUtil

class TopMsgHideTask(
    private val binding: QaIndexBinding,
    private val activity: QAIndexActivity,
    private val notice: LastestInteractNotice,
    private val count: Int
) : Runnable {
    override fun run() {
        // The run stops once the activity is finishing or destroyed, so a late run touches no
        // views of a closing screen.
        if (activity.isFinishing || activity.isDestroyed) return
        binding.viewMsgTop.apply {

            // An already hidden view is left as it is.
            if (visibility == View.VISIBLE) {
                RollTextUtil.setGone(this)
            }

        }
    }
}
