/*
 * Glide bitmap target for the user's own avatar. On arrival it sets viewsLoaded on MainActivity,
 * not avatarsLoaded as the partner target does. It shows the bitmap in the self-head view and
 * requests a share bitmap of binding2 for block.
 */
package com.lansavik.belroto.activity

import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import com.lansavik.belroto.R
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition

class HeadSelfImageTarget(
    private val binding: View,
    private val context: MainActivity,
    private val binding2: View,
    private val block: (Bitmap) -> Unit,
    private val isPairAndNotLoveRoom: Boolean
) : SimpleTarget<Bitmap>() {
    override fun onResourceReady(
        resource: Bitmap,
        transition: Transition<in Bitmap>?
    ) {
        context.viewsLoaded = true
        binding.findViewById<ImageView>(R.id.main_head_self).setImageBitmap(resource)
        context.createShareBitmap(binding2) {
            block(it)
        }
    }
}
