/*
 * Role application image: a stretched ImageView that shows the ShowBean's image, loading URLs
 * remotely and other names as drawables resolved by the parent class.
 */
package com.lansavik.belroto.view.dress

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import com.lansavik.belroto.bean.DressCoserApplyBean
import com.lansavik.belroto.util.loadImage

/**
 * 角色申请图片
 */

open class DressPersonImageView(val ctx: Context, val atts: AttributeSet?) :
    DressPersonItemView(ctx, atts) {

    override fun createItemView(): View {
        val imageView = ImageView(context, atts)
        imageView.scaleType = ImageView.ScaleType.FIT_XY

        return imageView
    }


    init {
        // Repeats the clip settings the base class already applies.
        clipChildren = false
        clipToPadding = false
      
    }

    override fun onInit() {
        super.onInit()
    }

    override fun bind(showBean: DressCoserApplyBean.ShowBean) {
        if (itemView == null)
            return
        val imgName = showBean.image
        // A null or empty image leaves whatever was shown before.
        if(imgName.isNullOrEmpty())
            return
        if(imgName.startsWith("http")){
            (itemView as ImageView).loadImage(imgName)
        }else {
            // An unknown name resolves to 0, which this check skips.
            val id = resolveDrawableId((itemView as ImageView).context, imgName)
            if (id > 0) {
                try {
                    (itemView as ImageView).setImageResource(id)
                } catch (e: Exception) {
                }
            }
        }
    }

}
