/*
 * Callback for the one-shot gift SVGA that hides the animation group when playback finishes; it
 * ignores step, repeat and pause events.
 */
package app.dialog

import app.binding.GiftReceiveDialogBinding
import com.opensource.svgaplayer.SVGACallback
import com.lansavik.belroto.util.gone

class GiftSvgaCallback(private val binding: GiftReceiveDialogBinding) : SVGACallback {
    override fun onStep(frame: Int, percentage: Double) {
    }

    override fun onRepeat() {
    }

    override fun onFinished() {
        binding.run {
            groupSvga.gone()
        }
    }

    override fun onPause() {
    }
}
