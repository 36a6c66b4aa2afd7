package com.lansavik.belroto.activity

import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import com.lansavik.belroto.R
import target.ImageLoadTarget
import transition.ImageTransition

class HeadOtherImageTarget(
    private val binding: View,
    private val context: MainActivity,
    private val binding2: View,
    private val block: (Bitmap) -> Unit,
    private val isPairAndNotLoveRoom: Boolean
) : ImageLoadTarget<Bitmap>() {
    override fun onResourceReady(
        resource: Bitmap,
        transition: ImageTransition<in Bitmap>?
    ) {
        // The loaded flag is set before the image is shown and captured.
        context.isOtherAvatarLoaded = true
        binding.findViewById<ImageView>(R.id.main_head_other).setImageBitmap(resource)
        // The capture runs after setImageBitmap, so a snapshot of binding2 that includes
        // main_head_other shows the new avatar.
        context.drawViewToBitmapStatic(binding2) {
            block(it)
        }
    }
}
