package com.lansavik.belroto.util

import android.app.Activity
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target

/**
 * Loads an image (a URL, file, Uri or drawable id) into the view with Glide. A circle wins over
 * a corner radius; a head or avatar is shown as a circle. success runs once the image is shown.
 * Loads for a finishing or destroyed Activity are dropped. The other parameter names are the
 * ones some callers use for the same options.
 */
fun ImageView.loadImage(
    url: Any?,
    placeholder: Int = 0,
    isCircle: Boolean = false,
    radius: Int = 0,
    crossFade: Boolean = false,
    fitCenter: Boolean = false,
    isAvatar: Boolean = false,
    isGif: Boolean = false,
    isBitmap: Boolean = false,
    success: (() -> Unit)? = null,
    circleCrop: Boolean = false,
    round: Boolean = false,
    head: Boolean = false,
    header: Boolean = false,
    isHeader: Boolean = false,
    selfData: Boolean = false,
    corner: Int = 0,
    cornerPx: Int = 0,
    cornerRadius: Int = 0,
    roundRadius: Int = 0,
    roundingRadius: Int = 0,
    vBg: Int = 0,
    isCrossFade: Boolean = false,
    animate: Boolean = crossFade || isCrossFade,
) {
    val host = context
    if (host is Activity && (host.isFinishing || host.isDestroyed)) return
    val circle = isCircle || circleCrop || round || isAvatar || head || header || isHeader
    val cornerSize = listOf(radius, corner, cornerPx, cornerRadius, roundRadius, roundingRadius, vBg).firstOrNull { it > 0 } ?: 0
    val options = RequestOptions().placeholder(placeholder).error(placeholder)
    when {
        circle -> options.transform(CircleCrop())
        cornerSize > 0 -> options.transform(CenterCrop(), RoundedCorners(cornerSize))
        fitCenter -> options.transform(FitCenter())
    }
    val request = when {
        isGif -> Glide.with(this).asGif().load(url).apply(options).apply {
            if (success != null) listener(successListener(success))
        }
        isBitmap -> Glide.with(this).asBitmap().load(url).apply(options).apply {
            if (success != null) listener(successListener(success))
        }
        else -> Glide.with(this).load(url).apply(options).apply {
            if (animate) transition(DrawableTransitionOptions.withCrossFade())
            if (success != null) listener(successListener(success))
        }
    }
    request.into(this)
}

private fun <T> successListener(success: () -> Unit) = object : RequestListener<T> {
    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<T>?, isFirstResource: Boolean) = false

    override fun onResourceReady(resource: T?, model: Any?, target: Target<T>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
        success()
        return false
    }
}

/** loadImage under the names some callers use. */
fun ImageView.loadImageDefaults(url: Any?, placeholder: Int = 0, isCircle: Boolean = false, radius: Int = 0) =
    loadImage(url, placeholder, isCircle = isCircle, radius = radius)

fun ImageView.loadImageWithOptions(url: Any?, isGif: Boolean = false) = loadImage(url, isGif = isGif)

fun ImageView.loadImageEx(url: Any?, borderRadius: Int = 0) = loadImage(url, radius = borderRadius)

/** roundCorner rounds with roundSize; cropTopOnly keeps the top of the image. */
fun ImageView.loadImageWithFlagsDefaults(
    url: Any?,
    placeholder: Int = 0,
    asGif: Boolean = false,
    roundCorner: Boolean = false,
    roundSize: Int = 0,
    cropTopOnly: Boolean = false,
) {
    if (cropTopOnly) scaleType = ImageView.ScaleType.FIT_START
    loadImage(url, placeholder, isGif = asGif, radius = if (roundCorner) roundSize else 0)
}

/**
 * The same loading in the static form callers use as ImageLoadUtil.loadImage(view, url, ...).
 * corner rounds with an 8 dp radius unless radius is given.
 */
object ImageLoadUtil {
    @JvmStatic @JvmOverloads
    fun loadImage(
        view: ImageView,
        url: Any?,
        placeholder: Int = 0,
        corner: Boolean = false,
        isRound: Boolean = false,
        radius: Int = 0,
        crossFade: Boolean = false,
        diskCache: Boolean = true,
        skipMemoryCache: Boolean = false,
    ) {
        val host = view.context
        if (host is Activity && (host.isFinishing || host.isDestroyed)) return
        val cornerSize = if (radius > 0) radius else if (corner || isRound) dpToPxInt(8) else 0
        val options = RequestOptions().placeholder(placeholder).error(placeholder)
            .skipMemoryCache(skipMemoryCache)
            .diskCacheStrategy(if (diskCache) DiskCacheStrategy.AUTOMATIC else DiskCacheStrategy.NONE)
        if (cornerSize > 0) options.transform(CenterCrop(), RoundedCorners(cornerSize))
        Glide.with(view).load(url).apply(options).apply {
            if (crossFade) transition(DrawableTransitionOptions.withCrossFade())
        }.into(view)
    }
}

/** A head picture: round unless isCircle is false. */
fun ImageView.loadAvatar(url: Any?, placeholder: Int = 0, isCircle: Boolean = true) =
    loadImage(url, placeholder, isCircle = isCircle)

object AvatarHelper {
    @JvmStatic fun loadAvatar(view: ImageView, url: Any?, isCircle: Boolean) = view.loadAvatar(url, isCircle = isCircle)
}
