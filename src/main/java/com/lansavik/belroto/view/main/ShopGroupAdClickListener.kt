/*
 * Handles a tap on the shop group floating ad: it logs two analytics events first, then queues an
 * adx size report for ad_type 1 ads and routes to the target or the VIP page.
 */
package com.lansavik.belroto.view.main

import android.view.View
import android.widget.ImageView
import com.lansavik.belroto.R
import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.bean.HomePopBean
import com.lansavik.belroto.util.Analytics
import com.lansavik.belroto.util.PopupSource
import com.lansavik.belroto.util.VipNavigator

/**
 * 家具商城浮窗广告点击:点击统计 + 上报 + 跳转。
 */
internal class ShopGroupAdClickListener(
    val view: MainMenuView,
    val bean: HomePopBean,
    val activity: BaseActivity
) : View.OnClickListener {

    override fun onClick(v: View) {
        Analytics.trackEvent("HomeMall.FloatingWindowAD.CK",
            "pt", "图片")
        Analytics.trackEvent("AD.XDRC.CK",
            "ad", "家具商城浮窗广告",
            "name", bean.title ?: "")

        // Posting to the image inside shop_group makes the report run after layout, once measured
        // sizes are set.
        if (bean.ad_type == 1 && bean.adx != null) {
            // 等图片测量完成后再按其尺寸上报
            view.findViewById<View>(R.id.shop_group)
                .findViewById<ImageView>(R.id.iv_vip_purchase)
                .post(ShopGroupAdReportRunnable(this))
        }
        val target = bean.target
        // A target containing "vipPurchase" opens the VIP page with the shop ad source; any other
        // target, null included, uses generic navigation.
        if (target.isNullOrEmpty() || !target.contains("vipPurchase")) {
            VipNavigator.navigate(activity, target)
        } else {
            VipNavigator.openVip(activity, PopupSource.SHOP_AD_POP)
        }
    }
}
