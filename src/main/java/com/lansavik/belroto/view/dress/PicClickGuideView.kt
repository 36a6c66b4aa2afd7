/*
 * Dress item that plays a long-click guide animation on its finger image when bound, with a
 * per-view cache of looked-up child views.
 */
package com.lansavik.belroto.view.dress

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.lansavik.belroto.R
import com.lansavik.belroto.bean.DressBean
import com.opensource.svgaplayer.SVGAImageView

class PicClickGuideView : DressItemViewHolder {
    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet)

    private var guideViewCache: HashMap<Int?, View?>? = null
    override fun clearCache() {
        guideViewCache?.clear()
    }

    /**
     * Null lookups are not remembered, so a missing id is searched again on each call.
     */
    override fun findCachedView(resId: Int): View? {
        if (guideViewCache == null) {
            guideViewCache = HashMap()
        }
        var result = guideViewCache!![resId]
        if (null == result) {
            result = findViewById(resId)
            guideViewCache!![resId] = result
        }
        return result
    }

    override fun bind(dress: DressBean) {
        super.bind(dress)
        (findCachedView(R.id.iv_finger) as SVGAImageView)
            .loadAsset("long_click_guide.svga")
    }


    override fun createItemView(): View {
        // With attachToRoot false, this view only supplies layout params for the inflated root,
        // which is not attached here.
        return LayoutInflater.from(context).inflate(R.layout.layout_pic_click_guide, this, false);
    }

}
