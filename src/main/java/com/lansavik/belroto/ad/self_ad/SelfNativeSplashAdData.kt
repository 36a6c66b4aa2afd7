package com.lansavik.belroto.ad.self_ad

import ad.core.AdItem
import com.lansavik.belroto.bean.AdvertiseBean

class SelfNativeSplashAdData(ref: AdvertiseBean.ListBean, posid: String)
    : AdItem<AdvertiseBean.ListBean>("YLSPAD", false, posid, ref) {

    override val adType: Int get() = 8

    /**
     * Invalid only when there is no backing bean.
     */
    override val isInvalid: Boolean get() = data == null

    override val isClickable: Boolean get() = false

    /**
     * Missing text fields become empty strings, never null.
     */
    override val description: String get() = data.sub_title ?: ""

    override val iconUrl: String get() = ""

    override val imageUrl: String get() = data.image ?: ""

    override val title: String get() = data.main_title ?: ""
}
