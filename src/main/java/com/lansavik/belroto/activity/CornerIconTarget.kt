package com.lansavik.belroto.activity

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import androidx.core.graphics.drawable.toBitmap
import com.lansavik.belroto.R
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition

/**
 * 加载 ImageView 的 corner_icon 图片目标。
 */
class CornerIconTarget(private val view: View) : SimpleTarget<Drawable>() {

    override fun onResourceReady(res: Drawable, transition: Transition<in Drawable>?) {
        val imageView = view.findViewById<ImageView>(R.id.iv_corner_icon)
        val lp = imageView.layoutParams
        // A GifDrawable is turned into a bitmap to read its size; any other drawable must
        // be a BitmapDrawable, or the cast throws.
        if (res is GifDrawable) {
            val bitmap = res.toBitmap()
            lp.width = bitmap.width
            lp.height = bitmap.height
        } else {
            lp.width = (res as BitmapDrawable).bitmap.width
            lp.height = res.bitmap.height
        }
        // Params are reassigned so the new size applies before the image is set.
        view.findViewById<ImageView>(R.id.iv_corner_icon).layoutParams = lp
        view.findViewById<ImageView>(R.id.iv_corner_icon).setImageDrawable(res)
    }
}
