/*
 * Shows a dress item as an SVGA image view that is stretched to fill its bounds, and loads the
 * bean's img as either an image or an SVGA. setupListeners depends on imageView, which
 * createItemView sets; while imageView is still null, the click-area listener is skipped. Taps
 * open the item's action through HomeViewModel, and taps on animation keys log the item's
 * category.
 */
package com.lansavik.belroto.view.dress

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import com.lansavik.belroto.bean.DressBean
import com.lansavik.belroto.util.Analytics
import com.lansavik.belroto.util.ViewHelper
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAClickAreaListener
import app.mainpage.HomeViewModel

/**
 * svga 组件
 */
class DressSvgaImageView(val ctx: Context, val atts: AttributeSet?) : DressItemViewHolder(ctx, atts) {

    /**
     * Once createItemView has run, this holds the same object as itemView, kept here as the SVGA
     * type.
     */
    var imageView: SVGAImageView? = null

    override fun onInit() {
        super.onInit()
        setupListeners()
    }

    override fun createItemView(): View {
        return SVGAImageView(context, atts).also {
            imageView = it
            // FIT_XY fills the view on both axes and ignores the image's aspect ratio.
            it.scaleType = ImageView.ScaleType.FIT_XY
        }
    }

    override fun bind(goodsBean: DressBean) {
        if (itemView == null) return
        // The cast holds because createItemView returns an SVGAImageView, which is an ImageView.
        loadImageOrSvga(itemView as ImageView, goodsBean.img)
    }

    fun setupListeners() {
        ViewHelper.setSingleClickListener(itemView) { openGoods() }
        // The key that was clicked is ignored. Only the category of the bound dressItem is logged,
        // so an item must be bound before any tap.
        imageView?.setOnAnimKeyClickListener(SVGAClickAreaListener { clickKey ->
            Analytics.trackEvent("Home.DGoods.CK", "goods", dressItem!!.categoryId.toString())
        })
        itemView.setOnLongClickListener { performLongClick() }
    }

    fun openGoods() {
        // With no bound item, a click logs nothing and opens nothing.
        val item = dressItem ?: return
        // 商品点击
        Analytics.trackEvent("Home.Goods.CK", "goods", item.name!!)
        Analytics.trackEvent("Home.DGoods.CK", "goods", item.categoryId.toString())
        // The item's action string is handed on as a scheme URL to be handled in this context.
        HomeViewModel.instance.handleSchemeUrl(item.action, context)
    }
}
