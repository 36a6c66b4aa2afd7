package com.lansavik.belroto.util

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.lansavik.belroto.R

object ImageLoader {

    /**
     * Glide 加载图片（使用 Context）
     * @param context 上下文
     * @param imageUrl 图片 URL
     * @param placeholder 占位图资源 ID
     * @param imageView 图片显示控件
     */
    fun loadImage(
        context: Context,
        imageUrl: String,
        placeholder: Int,
        imageView: ImageView
    ) {
        // The placeholder doubles as the error image, so a failed or empty URL looks the same as a
        // pending load. Glide ties this request to the Context's lifecycle.
        Glide.with(context)
            .load(imageUrl)
            .apply(
                RequestOptions().apply {
                    placeholder(placeholder)
                    error(placeholder)
                }
            )
            .into(imageView)
    }

    /**
     * Glide 加载图片（使用 View）
     * @param view 视图控件
     * @param imageUrl 图片 URL
     * @param placeholder 占位图资源 ID
     * @param imageView 图片显示控件
     */
    fun loadImage(
        view: View,
        imageUrl: String,
        placeholder: Int,
        imageView: ImageView
    ) {
        // Glide.with(view) scopes the request to the view's fragment or activity, so it stops when
        // that host stops. Prefer this overload inside fragments and adapters.
        Glide.with(view)
            .load(imageUrl)
            .apply(
                RequestOptions().apply {
                    placeholder(placeholder)
                    error(placeholder)
                }
            )
            .into(imageView)
    }

    /**
     * 加载图片（使用默认占位图）
     * @param context 上下文
     * @param imageUrl 图片 URL
     * @param imageView 图片显示控件
     */
    fun loadDefaultImage(context: Context, imageUrl: String, imageView: ImageView) {
        // This is the shared default drawable for both overloads. Changing it alters every
        // default-loaded image.
        loadImage(context, imageUrl, R.drawable.shape_pet_goods_stroke_bg, imageView)
    }

    /**
     * 加载图片（使用默认占位图）
     * @param view 视图控件
     * @param imageUrl 图片 URL
     * @param imageView 图片显示控件
     */
    fun loadDefaultImage(view: View, imageUrl: String, imageView: ImageView) {
        loadImage(view, imageUrl, R.drawable.shape_pet_goods_stroke_bg, imageView)
    }
}
