/*
 * Draws a battery indicator whose background image depends on the charge level and, from 20
 * upward, a fill bar whose height scales with that level. setBattery chooses the image and the bar
 * visibility, then sizes the bar after layout, while setChargingState only toggles a separate
 * charging icon.
 */
package com.lansavik.belroto.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.lansavik.belroto.R
import com.lansavik.belroto.util.DimenUtil
import com.lansavik.belroto.util.gone
import com.lansavik.belroto.util.visible
import kotlinx.android.synthetic.main.view_battery_layout.view.*

class BatteryView(ctx: Context, attributeSet: AttributeSet) : FrameLayout(ctx, attributeSet) {

    private var batteryLevel = 0
    private var defaultLevel = DimenUtil.dpToPxInt(0)
    private var charging = false

    init {
        View.inflate(ctx, R.layout.view_battery_layout, this)

    }

    fun setBattery(level: Int) {
        if (level == 0) {
            // Posting defers the size calculation until after layout, when this view's height is
            // known; with level 0 the bar height works out to 0.
            post {
                view_battery_count.layoutParams = view_battery_count.layoutParams.apply {
                    height = (level.toFloat() / 100 * (this@BatteryView.height - ((view_battery_count.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0) - ((view_battery_count.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0))).toInt()
                }
            }
            iv_battery_bg.setImageResource(R.drawable.jlck_sjdl_wkt_icon)
            view_battery_count.gone()
        } else {
            // Levels 1 to 19, and any negative value, show the low-charge image with the bar
            // hidden.
            if (level < 20) {
                iv_battery_bg.setImageResource(R.drawable.jlck_sjdl_dld_icon)
                view_battery_count.gone()
            } else {
                iv_battery_bg.setImageResource(R.drawable.jlck_sjdl_nor_icon)
                view_battery_count.visible()
                post {
                    view_battery_count.layoutParams = view_battery_count.layoutParams.apply {
                        // The bar takes level percent of the view height less its own top and
                        // bottom margins, e.g. level 60, height 100 px and 5 px margins give 0.6 ×
                        // 90 = 54 px.
                        height = (level.toFloat() / 100 * (this@BatteryView.height - ((view_battery_count.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0) - ((view_battery_count.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0))).toInt()
                    }
                }
            }
        }
    }

    fun setChargingState(isCharging: Boolean) {
        if (isCharging) iv_charging.visible() else iv_charging.gone()
    }
}
