/*
 * Reports the shop group ad to AdxUtil with the ad image's measured size, reaching the views
 * through the click listener that posted it.
 */
package com.lansavik.belroto.view.main

import android.view.View
import android.widget.ImageView
import adx.AdxUtil
import com.lansavik.belroto.R

internal class ShopGroupAdReportRunnable(
    private val listener: ShopGroupAdClickListener
) : Runnable {
    override fun run() {
        val activity = listener.activity
        // Skips the report when the bean's adx is null at run time.
        val adx = listener.bean.adx ?: return
        val view = listener.view
        val shopGroup = view.findViewById<View>(R.id.shop_group)
        val ivVipPurchase = shopGroup.findViewById<ImageView>(R.id.iv_vip_purchase)
        val widthPx = ivVipPurchase.measuredWidth

        // The height is read from the same image, looked up again by the same ids.
        val shopGroup2 = listener.view.findViewById<View>(R.id.shop_group)
        val ivVipPurchase2 = shopGroup2.findViewById<ImageView>(R.id.iv_vip_purchase)
        val heightPx = ivVipPurchase2.measuredHeight

        AdxUtil.reportAction(context = activity, reportBean = adx, width = widthPx, height = heightPx, action = 2)
    }
}
