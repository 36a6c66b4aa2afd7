/*
 * Click handler that ends the gift animation early by clearing the SVGA player and hiding its
 * group.
 */
package app.dialog

import android.view.View
import app.binding.GiftReceiveDialogBinding
import com.lansavik.belroto.util.gone

class SvgaHideListener(private val binding: GiftReceiveDialogBinding) : View.OnClickListener {
    override fun onClick(v: View?) {
        binding.run {
            giftSvga.clear()
            groupSvga.gone()
        }
    }
}
