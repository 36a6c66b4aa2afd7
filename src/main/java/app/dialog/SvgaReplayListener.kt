/*
 * Click handler that restarts the one-shot gift animation by clearing the player, showing its
 * group and reloading giftImage with one loop.
 */
package app.dialog

import android.view.View
import app.binding.GiftReceiveDialogBinding
import com.lansavik.belroto.util.visible

class SvgaReplayListener(private val binding: GiftReceiveDialogBinding, private val dialog: HeartGiftDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        binding.run {
            giftSvga.clear()
            groupSvga.visible()
            // With a null or empty giftImage nothing is loaded, and the group is left visible with
            // a cleared player.
            if (!dialog.data.giftImage.isNullOrEmpty()) {
                giftSvga.loops = 1
                giftSvga.loadAsset(dialog.data.giftImage)
            }
        }

    }
}
