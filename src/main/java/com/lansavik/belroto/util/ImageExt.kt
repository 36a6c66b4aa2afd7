/*
 * Extension functions on ImageView that size image views and load images through Glide.
 * handleQAImage and handleQaImageSize fit a view inside a 237×316 dp cap, with fixed boxes for
 * very wide or very tall images. The two load overloads build RequestOptions for placeholder,
 * error, circle or rounded corners, caching and size, and skip loading for a destroyed or
 * finishing Activity. The avatar helpers read UserSession.mainBean for frame URLs and default
 * heads, and loadWithCache keeps its own WEBP copy in cacheDir.
 */
package com.lansavik.belroto.util

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.lansavik.belroto.R
import kotlinx.coroutines.GlobalScope
import java.io.File

// Sizes the view by the image's aspect ratio (square, very wide, very tall or proportional) and loads it with rounded corners
fun ImageView.handleQAImage(url: String, imageWidth: Int, imageHeight: Int) {
    // Cases are tried in order: equal sides, including 0×0, give a 237 dp square; width/height of
    // at least 237/89 gives 237×89; height/width of at least 316/134 gives 134×316; otherwise the
    // longer side is pinned and the other scaled.
    if (imageWidth == imageHeight) {
        val params = layoutParams
        params.width = DensityUtil.dpToPxInt(237)
        params.height = DensityUtil.dpToPxInt(237)
        layoutParams = params
        scaleType = ImageView.ScaleType.CENTER_CROP
        load(url, cv = DensityUtil.dpToPxInt(6))
    } else if (imageHeight * 237 <= imageWidth * 89) {
        val params = layoutParams
        params.width = DensityUtil.dpToPxInt(237)
        params.height = DensityUtil.dpToPxInt(89)
        layoutParams = params
        scaleType = ImageView.ScaleType.CENTER_CROP
        load(url, cv = DensityUtil.dpToPxInt(6))
    } else if (imageHeight * 134 >= imageWidth * 316) {
        val params = layoutParams
        params.width = DensityUtil.dpToPxInt(134)
        params.height = DensityUtil.dpToPxInt(316)
        layoutParams = params
        scaleType = ImageView.ScaleType.CENTER_CROP
        load(url, cv = DensityUtil.dpToPxInt(6))
    } else if (imageWidth > imageHeight) {
        val params = layoutParams
        params.width = DensityUtil.dpToPxInt(237)
        // Multiplying before dividing keeps integer precision; 400×300 gives a height of three
        // quarters of px(237). These two cases set no scale type, so load adds CenterCrop only if
        // the view already uses it.
        params.height = imageHeight * DensityUtil.dpToPxInt(237) / imageWidth
        layoutParams = params
        load(url, cv = DensityUtil.dpToPxInt(6))
    } else if (imageHeight > imageWidth) {
        val params = layoutParams
        params.width = imageWidth * DensityUtil.dpToPxInt(316) / imageHeight
        params.height = DensityUtil.dpToPxInt(316)
        layoutParams = params
        load(url, cv = DensityUtil.dpToPxInt(6))
    }
}

/**
 * Sets only layoutParams, loading nothing, using the same cap and fixed boxes as handleQAImage but
 * with thresholds on the float ratio width/height.
 */
fun ImageView.handleQaImageSize(width: Int, height: Int) {
    val maxWidth = DensityUtil.dpToPxInt(237)
    val maxHeight = DensityUtil.dpToPxInt(316)
    // A zero side yields a 237 dp square instead of a division by zero.
    if (width == 0 || height == 0) {
        layoutParams.width = maxWidth
        layoutParams.height = maxWidth
        return
    }
    val div = width * 1f / if (height == 0) 1 else height
    when {
        div > 2.663f -> {
            layoutParams.width = maxWidth
            layoutParams.height = DensityUtil.dpToPxInt(89)
        }
        // For example 1000×500 gives div 2: full width and half of maxWidth as height, truncated.
        div >= 1f -> {
            layoutParams.width = maxWidth
            layoutParams.height = (maxWidth / div).toInt()
            if (layoutParams.height > maxHeight) {
                layoutParams.height = maxHeight
            }
        }
        // The height is pinned here; 600×700 gives div 0.857 and a width of about 271 dp, which
        // the check below caps at 237 dp.
        div >= 0.424f -> {
            layoutParams.height = maxHeight
            layoutParams.width = (maxHeight * div).toInt()
            if (layoutParams.width > maxWidth) {
                layoutParams.width = maxWidth
            }
        }
        else -> {
            layoutParams.width = DensityUtil.dpToPxInt(134)
            layoutParams.height = maxHeight
        }
    }
}

/**
 * Reports the outcome through finishListener: true once a resource is ready, false on failure.
 */
fun ImageView.load(
    url: Any?,
    ph: Int = 0,
    err: Int = 0,
    isFitCenter: Boolean = false,
    isCenterCrop: Boolean = false,
    cv: Int = 0,
    isTransition: Boolean = false,
    isOriginSize: Boolean = false,
    isDiskCacheAll: Boolean = true,
    isVip: Boolean = false,
    finishListener: ((Boolean) -> Unit)? = null,
) {
    val options = RequestOptions()
        .placeholder(ph)
        .error(err)

    // The scale type is changed before the transform choice below, which reads it.
    if (isCenterCrop && scaleType != ImageView.ScaleType.CENTER_CROP) {
        scaleType = ImageView.ScaleType.CENTER_CROP
    }

    // isFitCenter applies a circle crop and wins over cv. An explicit transform replaces the one
    // Glide would pick from the scale type, so CenterCrop is prepended for CENTER_CROP views,
    // cropping before rounding.
    if (isFitCenter) {
        if (scaleType == ImageView.ScaleType.CENTER_CROP) {
            options.transform(CenterCrop(), CircleCrop())
        } else {
            options.transform(CircleCrop())
        }
    } else if (cv != 0) {
        if (scaleType == ImageView.ScaleType.CENTER_CROP) {
            options.transform(CenterCrop(), RoundedCorners(cv))
        } else {
            options.transform(RoundedCorners(cv))
        }
    }

    // Without disk caching the memory cache is skipped as well
    if (!isDiskCacheAll) {
        options.diskCacheStrategy(DiskCacheStrategy.NONE)
        options.skipMemoryCache(true)
    } else {
        options.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
        options.skipMemoryCache(false)
    }

    if (isOriginSize) {
        // Loads at the source's own pixel size instead of the view's size.
        options.override(Target.SIZE_ORIGINAL)
    }

    val context = this.context ?: return

    // Glide.with throws for a destroyed Activity, so loading stops for destroyed or finishing
    // ones.
    if (context is Activity) {
        if (context.isDestroyed) return
        if (context.isFinishing) return
    }
    Glide.with(context)
        .load(url)
        .listener(object : RequestListener<Drawable?> {
            override fun onResourceReady(
                resource: Drawable?,
                model: Any?,
                target: Target<Drawable?>?,
                dataSource: DataSource?,
                isFirstResource: Boolean
            ): Boolean {
                // Returning false lets Glide still place the drawable, or the error drawable, into
                // the view.
                finishListener?.invoke(true)
                return false
            }

            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable?>?,
                isFirstResource: Boolean
            ): Boolean {
                finishListener?.invoke(false)
                return false
            }
        })
        .apply(options)
        .apply {
            if (isTransition) {
                transition(DrawableTransitionOptions.withCrossFade())
            }
        }.into(this)
}

/**
 * Same flow without a listener, adding partial corner rounding; isDiskCacheAll defaults to false
 * here, which leaves Glide's default disk strategy.
 */
fun ImageView.load(
    url: Any?,
    ph: Int = 0,
    err: Int = 0,
    isFitCenter: Boolean = false,
    isCenterCrop: Boolean = false,
    cv: Int = 0,
    isTransition: Boolean = false,
    isOriginSize: Boolean = false,
    isDiskCacheAll: Boolean = false,
    isLeft: Boolean = false,
    isRight: Boolean = false,
    isTop: Boolean = false,
    isVipBg: Boolean = false
) {
    val options = RequestOptions()
        .placeholder(ph)
        .error(err)

    if (isCenterCrop && scaleType != ImageView.ScaleType.CENTER_CROP) {
        scaleType = ImageView.ScaleType.CENTER_CROP
    }

    if (isFitCenter) {
        if (scaleType == ImageView.ScaleType.CENTER_CROP) {
            options.transform(CenterCrop(), CircleCrop())
        } else {
            options.transform(CircleCrop())
        }
    } else if (cv != 0) {
        // Only some corners are rounded when any of the corner flags is set
        if (isTop || isLeft || isRight) {
            // Top rounds both upper corners, left and right their side's two; with none of them
            // set every corner is rounded.
            val r = cv.toFloat()
            val all = !(isTop || isLeft || isRight)
            // Arguments run top-left, top-right, bottom-right, bottom-left; isLeft alone rounds
            // top-left and bottom-left. CenterCrop is prepended on this path whatever the scale
            // type.
            val transformation = GranularRoundedCorners(
                if (all || isTop || isLeft) r else 0f, if (all || isTop || isRight) r else 0f,
                if (all || isRight) r else 0f, if (all || isLeft) r else 0f
            )
            options.transform(CenterCrop(), transformation)
        } else {
            if (scaleType == ImageView.ScaleType.CENTER_CROP) {
                options.transform(CenterCrop(), RoundedCorners(cv))
            } else {
                options.transform(RoundedCorners(cv))
            }
        }
    }

    if (isOriginSize) {
        options.override(Target.SIZE_ORIGINAL)
    }

    if (isDiskCacheAll) {
        options.diskCacheStrategy(DiskCacheStrategy.ALL)
    }

    // Set after ALL, so RESOURCE wins when both flags are set.
    if (isVipBg) {
        options.diskCacheStrategy(DiskCacheStrategy.RESOURCE)
    }

    val context = this.context ?: return

    if (context is Activity) {
        if (context.isDestroyed) return
        if (context.isFinishing) return
    }
    Glide.with(context)
        .load(url)
        .apply(options)
        .apply {
            if (isTransition) {
                transition(DrawableTransitionOptions.withCrossFade())
            }
        }.into(this)
}

/**
 * With no session bean the view is left unchanged.
 */
fun ImageView.loadVIPSign(isMyHead: Boolean) {
    val bean = UserSession.mainBean
    if (bean != null) {
        if (isMyHead) {
            load(bean.avatarFrameSelf)
        } else {
            load(bean.avatarFrameOther)
        }
    }
}

// Shows the locally cached copy first, then reloads the image and stores it in the cache directory as WEBP
fun ImageView.loadWithCache(url: String, defaultRes: Int = 0) {
    val context = this.context ?: return
    if (context is Activity && context.isFinishing) return
    // Named by FileUtil.md5Path(url), the same name the save below uses, so a later call for this
    // URL finds the copy.
    val file = File(context.cacheDir, FileUtil.md5Path(url))
    // An empty URL shows defaultRes even if a file exists.
    if (file.exists() && url.isNotEmpty()) {
        setImageURI(Uri.fromFile(file))
    } else {
        setImageResource(defaultRes)
    }
    // Glide's memory and disk caches are bypassed, so each call fetches again and the cacheDir
    // file is the only kept copy.
    Glide.with(this.context)
        .load(url)
        .skipMemoryCache(true)
        .diskCacheStrategy(DiskCacheStrategy.NONE)
        .override(Target.SIZE_ORIGINAL)
        .into(object : CustomViewTarget<ImageView, Drawable>(this@loadWithCache) {
            // The Activity state is checked again when the result arrives.
            override fun onResourceReady(
                resource: Drawable,
                transition: Transition<in Drawable>?
            ) {

                this@loadWithCache.context ?: return
                if (this@loadWithCache.context is Activity) {
                    if ((this@loadWithCache.context as Activity).isFinishing) return
                }

                this@loadWithCache.setImageDrawable(resource)
                // Launched on GlobalScope, so the save is not bound to the view's lifetime.
                GlobalScope.launchIO {
                    FileUtil.saveBitmapWithFormat(
                        this@loadWithCache.context.cacheDir,
                        FileUtil.md5Path(url),
                        (resource as BitmapDrawable).bitmap,
                        Bitmap.CompressFormat.WEBP,
                        100
                    )
                }
            }

            // A failed fetch leaves the cached or default image already shown.
            override fun onLoadFailed(errorDrawable: Drawable?) {
            }

            override fun onResourceCleared(placeholder: Drawable?) {
            }
        })
}

/**
 * default_boy when the sex field is 1, default_girl for any other value; nothing happens without a
 * session bean.
 */
fun ImageView.showHead(img: String, isMyHead: Boolean) {
    val bean = UserSession.mainBean
    if (bean != null) {
        val defaultHead = if (isMyHead) {
            if (bean.sexSelf == 1) {
                R.drawable.default_boy
            } else {
                R.drawable.default_girl
            }
        } else {
            if (bean.sexOther == 1) {
                R.drawable.default_boy
            } else {
                R.drawable.default_girl
            }
        }
        loadWithCache(
            img, defaultHead
        )
    }
}

fun ImageView.showHeadFrame(
    isMyHead: Boolean,
    borderLine: ImageView,
    bgView: ImageView
) {
    // The no-frame state is set first, so with no session bean the frame stays hidden, the border
    // shown and bgView untouched.
    gone()
    borderLine.visible()
    val bean = UserSession.mainBean
    if (bean != null) {
        if (isMyHead) {
            if (bean.avatarFrameSelf.isNotEmpty()) {
                visible()
                borderLine.gone()
                load(bean.avatarFrameSelf)
                // invisible is used here while the frame view itself uses gone.
                bgView.invisible()
            } else {
                gone()
                borderLine.visible()
                bgView.visible()
            }
        } else {
            if (bean.avatarFrameOther.isNotEmpty()) {
                visible()
                borderLine.gone()
                load(bean.avatarFrameOther)
                bgView.invisible()
            } else {
                gone()
                borderLine.visible()
                bgView.visible()
            }
        }
    }
}

/** handleQAImage in the static form some callers use. */
fun setQaImage(view: ImageView, url: String, imageWidth: Int, imageHeight: Int) = view.handleQAImage(url, imageWidth, imageHeight)

/** handleQaImageSize in the static form some callers use. */
fun setQaImageSize(view: ImageView, width: Int, height: Int) = view.handleQaImageSize(width, height)
