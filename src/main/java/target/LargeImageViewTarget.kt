package target

import android.view.View
import com.bumptech.glide.request.target.ViewTarget
import com.bumptech.glide.request.transition.Transition
import com.shizhefei.view.largeimage.LargeImageView
import com.shizhefei.view.largeimage.factory.FileBitmapDecoderFactory
import java.io.File

/** Glide target that shows a downloaded image file in a LargeImageView, tiled at the view's width. */
@Suppress("DEPRECATION")
open class LargeImageViewTarget(view: View) : ViewTarget<View, File>(view) {
    override fun onResourceReady(resource: File, transition: Transition<in File>?) {
        (view as? LargeImageView)?.setImage(FileBitmapDecoderFactory(resource))
    }
}
