package com.lansavik.belroto.activity

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.graphics.drawable.toBitmap
import com.lansavik.belroto.R
import l3.b
import r3.n
import s3.f

/**
 * 角标图标图片加载器
 * @param view View 当前View节点
 */
class CornerIconTarget(private val view: View) : n<Drawable>() {
    /**
     * Sizes iv_corner_icon to the image's exact pixel width and height, then shows the image.
     */
    override fun onResourceReady(resource: Drawable, transition: f<in Drawable>?) {
        val ivCornerIcon = view.findViewById<ImageView>(R.id.iv_corner_icon)
        val layoutParams = ivCornerIcon.layoutParams as ViewGroup.LayoutParams
        if (resource is b) {
            val bitmap = resource.toBitmap()
            layoutParams.width = bitmap.width
            layoutParams.height = bitmap.height
        } else {
            // Any drawable that is not a b must be a BitmapDrawable, or this cast throws.
            layoutParams.width = (resource as BitmapDrawable).bitmap.width
            layoutParams.height = resource.bitmap.height
        }
        view.findViewById<ImageView>(R.id.iv_corner_icon).layoutParams = layoutParams
        view.findViewById<ImageView>(R.id.iv_corner_icon).setImageDrawable(resource)
    }
}
