/*
 * Glide target that receives a downloaded image file, passes it to the large-image view through
 * the superclass, and drives the owning fragment's progress bar. The bar is shown when loading
 * starts and hidden 300 ms after the file arrives.
 */
package com.lansavik.belroto.album.ui.fragment

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ProgressBar
import com.lansavik.belroto.R
import com.lansavik.belroto.util.gone
import com.lansavik.belroto.util.visible
import com.bumptech.glide.request.transition.Transition
import target.LargeImageViewTarget
import java.io.File

class PreviewImageTarget(view: View, private val fragment: PreviewItemFragment) : LargeImageViewTarget(view) {
    override fun onLoadStarted(placeholder: Drawable?) {
        super.onLoadStarted(placeholder)
        fragment.view?.findViewById<ProgressBar>(R.id.progress_preview_img)?.visible()
    }

    override fun onResourceReady(
        resource: File,
        transition: Transition<in File>?,
    ) {
        super.onResourceReady(resource, transition)
        // The bar is looked up again inside the delayed action, so a fragment whose view is gone
        // by then skips the hide instead of touching a stale view.
        fragment.view?.findViewById<ProgressBar>(R.id.progress_preview_img)
            ?.postDelayed({ fragment.view?.findViewById<ProgressBar>(R.id.progress_preview_img)?.gone() }, 300)
    }


}
