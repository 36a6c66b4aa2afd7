/*
 * Extension functions on ImageView that start Glide loads into the view: a circle crop, a bordered
 * circle, center-crop plus rounded corners, or a plain load with an optional callback. Each one
 * builds a single Glide request and hands the view to into(). The url variants return without
 * loading when the source is null or empty, so the view keeps whatever it showed before.
 */
package com.lansavik.belroto.util

import android.app.Activity
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.target.DrawableImageViewTarget
import com.bumptech.glide.request.transition.Transition

/**
 * Returns early for null or empty data, and skips a finishing or destroyed Activity, because
 * Glide.with rejects a destroyed Activity with an exception.
 */
inline fun ImageView.loadCircle(data: String?) {
    if (TextUtils.isEmpty(data)) {
        return
    }
    if (context is Activity) {
        if ((context as Activity).isFinishing) {
            return
        }
        if ((context as Activity).isDestroyed) {
            return
        }
    }

    Glide.with(this)
        .load(data)
        .transform(CircleCrop())
        .into(this)

}


/**
 * Skips an empty url; the border width and colour go unchanged to CircleBorderTransformation, with
 * 0f and -1 as the defaults.
 */
inline fun ImageView.loadCircleBorder(
    url: String,
    borderWidth: Float = 0.toFloat(),
    borderColor: Int = -1
) {
    if (!TextUtils.isEmpty(url)) {
        Glide.with(this)
            .load(url)
            .transform(CircleBorderTransformation(borderWidth, borderColor))
            .into(this)
    }
}

/**
 * Loads a drawable resource id with no emptiness check; the image is center-cropped first and then
 * rounded, so the corners are cut on the cropped image.
 */
inline fun ImageView.loadCorner(resource: Int, corners: Int) {
    Glide.with(this)
        .load(resource)
        .transform(CenterCrop(), RoundedCorners(corners))
        .into(this)
}

/**
 * An empty url is ignored. The radius goes to RoundedCorners after CenterCrop, and the transforms apply in that
 * order.
 */
inline fun ImageView.loadCorner(url: String, roundingRadius: Int) {
    if (TextUtils.isEmpty(url)) {
        return
    }
    Glide.with(this)
        .load(url)
        .transform(CenterCrop(), RoundedCorners(roundingRadius))
        .into(this)
}

inline fun ImageView.loadUrl(url: String) {
    if (TextUtils.isEmpty(url)) {
        return
    }
    // Glide.with(context) ties the request to the context's lifecycle rather than to the view's.
    Glide.with(this.context)
        .load(url)
        .into(this)
}

/**
 * crossinline lets the lambda be called from the anonymous target below, where a non-local return
 * is not allowed.
 */
inline fun ImageView.loadUrl(url: String, crossinline callback: (drawable:Drawable) -> Unit) {
    if (TextUtils.isEmpty(url)) {
        return
    }
    Glide.with(this.context)
        .load(url)
        .into(object : DrawableImageViewTarget(this) {
            override fun onResourceReady(
                resource: Drawable,
                transition: Transition<in Drawable>?
            ) {
                // super puts the drawable into the view first, and then the callback gets the same
                // drawable; it runs only when the load succeeds.
                super.onResourceReady(resource, transition)
                callback.invoke(resource)
            }
        })
}
