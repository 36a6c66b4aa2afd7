package app.dialog

import app.binding.DialogGiftReceiveBinding
import app.listener.PlayerCallback
import com.lansavik.belroto.util.setGone

class GiftSvgaCallback(private val binding: DialogGiftReceiveBinding) : PlayerCallback {
    override fun onSpeedChange(frame: Int, percentage: Double) {
    }

    override fun onStart() {
    }

    /**
     * Only the end of playback matters here. It hides the whole group so the backdrop goes too.
     */
    override fun onFinished() {
        binding.run {
            groupSvga.setGone()
        }
    }

    override fun onPause() {
    }
}
