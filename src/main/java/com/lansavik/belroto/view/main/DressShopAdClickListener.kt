/*
 * Handles a tap on the dress shop floating ad: it queues an adx size report for ad_type 1 ads,
 * routes to the ad's target or the VIP page, and then logs two analytics events.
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
 * 装扮商城广告点击
 */
internal class DressShopAdClickListener(
    val view: MainMenuView,
    val bean: HomePopBean,
    val activity: BaseActivity
) : View.OnClickListener {

    override fun onClick(v: View) {
        // Posting to the image makes the report run after layout, once its measured width and
        // height are set.
        if (bean.ad_type == 1 && bean.adx != null) {
            // 等图片测量完成后再按其尺寸上报
            view.findViewById<View>(R.id.layout_dress_shop)
                .findViewById<ImageView>(R.id.iv_vip_purchase)
                .post(DressShopAdReportRunnable(this))
        }
        val target = bean.target
        // A null or empty target, or one without "vipPurchase", goes to generic navigation; only
        // the rest open the VIP page.
        if (target.isNullOrEmpty() || !target.contains("vipPurchase")) {
            VipNavigator.navigate(activity, target)
        } else {
            VipNavigator.openVip(activity, PopupSource.DRESS_SHOP_AD_POP)
        }
        Analytics.trackEvent("DressupMall.FloatingWindowAD.CK",
            "pt", "图片")
        Analytics.trackEvent("AD.XDRC.CK",
            "ad", "装扮商城浮窗广告",
            "name", bean.title ?: "")
    }
}
