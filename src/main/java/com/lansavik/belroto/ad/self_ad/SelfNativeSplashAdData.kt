package com.lansavik.belroto.ad.self_ad

import ad.core.AdItem
import com.lansavik.belroto.bean.AdvertiseBean

class SelfNativeSplashAdData(ref: AdvertiseBean.ListBean, posid: String)
    : AdItem<AdvertiseBean.ListBean>("YLSPAD", false, posid, ref) {

    override fun getAdType(): Int = 8

    /** The splash shows an ad by its style: 8, the app's own poster with its picture and target (SplashAd's "splashData"). */
    override fun adStyle(): Int = adType

    /**
     * Invalid only when there is no backing bean.
     */
    override fun isInvalid(): Boolean = data == null

    override fun isClickable(): Boolean = false

    /**
     * Missing text fields become empty strings, never null.
     */
    override fun getDescription(): String = data.sub_title ?: ""

    override fun getIconUrl(): String = ""

    override fun getImageUrl(): String = data.image ?: ""

    override fun getTitle(): String = data.main_title ?: ""
}
