/*
 * Receives the other person's head bitmap from a Glide load, shows it in main_head_other, and
 * marks cameraReady and the other avatar as loaded on the view model. When the self avatar is also
 * loaded, it captures the dress view together with the activity's bg_view. It then builds a share
 * image from that frame and passes both bitmaps to the callback.
 */
package app.mainpage

import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import com.lansavik.belroto.R
import com.lansavik.belroto.activity.MainActivity
import com.lansavik.belroto.view.MainDressView
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition

internal class HeadImageTarget(
    private val view: View,
    private val viewModel: HomeViewModel,
    private val activity: MainActivity,
    private val callback: (frameBitmap: Bitmap, shareBitmap: Bitmap) -> Unit
) : SimpleTarget<Bitmap>() {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        viewModel.cameraReady = true
        view.findViewById<ImageView>(R.id.main_head_other).setImageBitmap(resource)
        // the photo is taken once, when both heads have loaded
        viewModel.mOtherAvatarLoaded = true
        // While the self avatar is still pending, this call stops after recording its own load, so
        // it starts no capture.
        if (!viewModel.mSelfAvatarLoaded) return
        val bgView = activity.findViewById<MainDressView>(R.id.bg_view)
        viewModel.captureDressView(view, bgView) { frameBitmap ->
            val shareBitmap = viewModel.buildShareImage(activity, frameBitmap)
            callback(frameBitmap, shareBitmap)
        }
    }
}
