/*
 * Home dress-up gift-pack item: it shows the bound image and, on click, reports an event and opens
 * the item's action as a web link after H5UrlParamUtil fills in common parameters.
 */
package com.lansavik.belroto.view.dress

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import app.mainpage.HomeViewModel
import com.lansavik.belroto.bean.DressBean
import com.lansavik.belroto.util.H5UrlParamUtil
import com.lansavik.belroto.util.Reporter

/**
 * 首页我装扮页新年限定礼包
 */

class DressNewYearPackage(val ctx: Context, val atts: AttributeSet?) : DressItemViewHolder(ctx, atts) {

    override fun createItemView(): View {
        val imageView = ImageView(context, atts)
        imageView.scaleType = ImageView.ScaleType.FIT_XY

        return imageView
    }

    override fun onInit() {
        super.onInit()
    }

    override fun bind(goodsBean: DressBean) {
        if (itemView == null)
            return
        //可能是svga
        loadImageOrSvga(itemView as ImageView, goodsBean.img)
        // Each bind replaces the previous listener, so the click uses the latest DressBean; a null
        // action becomes an empty string.
        itemView.setOnClickListener {
            Reporter.trackEvent("Home.Giftgoods.CK")
            HomeViewModel.instance.openWebLink(
                ctx, H5UrlParamUtil.replaceCommonParams(goodsBean.action?:""))
        }
        itemView.setOnLongClickListener { performLongClick() }
    }

}
