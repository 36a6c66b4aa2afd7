/*
 * Inflates the shop mall layout as a full overlay and hides the dress shop entry when
 * AppUtil.isSameSex is true for AppSettings.mainBean. Tapping the close icon or the root area
 * removes the view through LayoutHelper.dismiss.
 */
package com.lansavik.belroto.view.main

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.lansavik.belroto.R
import com.lansavik.belroto.util.AppSettings
import com.lansavik.belroto.util.AppUtil
import com.lansavik.belroto.util.LayoutHelper
import com.lansavik.belroto.util.gone
import com.lansavik.belroto.util.singleClick
import kotlinx.android.synthetic.main.layout_shop_mall.view.*

class ShopMallView(val ctx: Context, val attributeSet: AttributeSet) :
    FrameLayout(ctx, attributeSet) {
    init {
        inflate(ctx, R.layout.layout_shop_mall, this)
        // As a clickable, focusable view it takes the touches, so they do not reach the views
        // beneath the overlay.
        isClickable = true
        isFocusable = true
        if (AppUtil.isSameSex(AppSettings.mainBean)) {
            this.item_dress_shop.gone()
        }
        iv_close.singleClick {
            LayoutHelper.dismiss(this)
        }
        // A tap on the root area dismisses the overlay in the same way as the close icon.
        layout_root.singleClick {
            LayoutHelper.dismiss(this)
        }
    }
}
