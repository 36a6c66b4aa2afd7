package com.lansavik.belroto.menstruation.ui

import app.binding.ActivityMenstruationPreviewGirlBinding
import com.lansavik.belroto.util.AppUtil
import com.lansavik.belroto.util.DimenUtil
import com.lansavik.belroto.util.RollTextUtil

internal class LayoutCheckRunnable(
    private val binding: ActivityMenstruationPreviewGirlBinding,
    private val activity: PreviewGirlActivity
) : Runnable {

    /**
     * This must run after a layout pass. Before that, top and bottom are 0, so the 50dp check
     * would always switch to tvUse2.
     */
    override fun run() {
        val bottom = binding.useText3.bottom

        // Switch to the second text when the first one runs past the screen or is shorter than 50dp
        if (bottom > AppUtil.getScreenHeight(activity) ||
            (binding.useText3.bottom - binding.useText3.top) < DimenUtil.dpToPxInt(50)
        ) {
            RollTextUtil.setVisible(binding.ivShadow)
            RollTextUtil.setVisible(binding.useText4)
            RollTextUtil.setGone(binding.useText3)
        } else {
            // When the text fits, all three views keep their current visibility.
            return
        }
    }
}
