/*
 * Takes the first pop entry of a list and shows it with showShopPopAd, depending on its pop_type.
 * Type 2 shows only while the home bubble is not loaded. Type 3 shows only when the stored flag is
 * unset, and then calls saveShopPurchaseVip.
 */
package com.lansavik.belroto.view.main

import app.mainpage.HomeViewModel
import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.bean.HomePopBean
import com.lansavik.belroto.util.AppSettings

/**
 * 首页第二套弹窗处理 —— 按 pop_type 分发 showShopPopAd
 */
internal class HomePopAltShowHandler(
    private val activity: BaseActivity,
    private val view: MainMenuView
) : Function1<List<HomePopBean>?, Unit> {
    override fun invoke(list: List<HomePopBean>?) {
        // Null or empty lists show nothing, and entries after the first are never used.
        if (list.isNullOrEmpty()) return
        val p = list[0]
        // Any pop_type other than 1, 2 or 3 shows nothing.
        when (p.pop_type) {
            1 -> {
                view.showShopPopAd(activity, p)
            }
            2 -> {
                if (!HomeViewModel.instance.hasLoadedBubble) {
                    view.showShopPopAd(activity, p)
                }
            }
            3 -> {
                if (!AppSettings.isShopPurchaseVipChecked) {
                    view.showShopPopAd(activity, p)
                    AppSettings.saveShopPurchaseVip()
                }
            }
        }
    }
}
