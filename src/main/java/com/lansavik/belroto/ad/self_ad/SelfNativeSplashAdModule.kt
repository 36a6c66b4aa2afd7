/*
 * Ad module for the app's own splash posters under the "YLSPAD" source key. createAd returns null
 * and showAd does nothing, so only loadAdImpl does work. It asks AdvertiseHelper for ads on the
 * open-screen page and position. A null or empty list reports an error for request index i.
 * Otherwise each entry is wrapped in SelfNativeSplashAdData with the given posid and reported as
 * loaded.
 */
package com.lansavik.belroto.ad.self_ad

import ad.core.AdConverter
import ad.core.AdException
import ad.core.AdItem
import ad.core.AdRequestCallback
import android.app.Activity
import app.pay.AdvertiseHelper
import com.alibaba.fastjson.JSONObject
import com.lansavik.belroto.bean.AdvertiseBean
import com.lansavik.belroto.bean.AdvertisePage
import com.lansavik.belroto.bean.AdvertisePosition
import com.solnevik.nad.AdModule

class SelfNativeSplashAdModule : AdModule<Any>("YLSPAD") {

    override fun createAd(
        activity: Activity?,
        mid: String?,
        posid: String?,
        count: Int,
        qtag: String?,
        callback: AdRequestCallback?
    ): Any? {
        return null
    }

    override fun showAd(t: Any?, count: Int, remoteCfg: JSONObject?) {}

    override fun loadAdImpl(
        activity: Activity,
        mid: String,
        posid: String,
        qtag: String,
        i: Int,
        callback: AdRequestCallback,
        extraArgs: JSONObject
    ) {
        AdvertiseHelper.instance.loadAdvertise(
                activity,
                AdvertisePage.OPEN_SCREEN.page,
                AdvertisePosition.OPEN_SCREEN.pos
        ) {
            // Null and empty lists both count as a failed load.
            if (it == null || it.isEmpty())
                callback.notifyError("YLSPAD", i, AdException("hasException"))
            else
                callback.notifyLoaded("YLSPAD",
                        AdConverter.convert<AdvertiseBean.ListBean, AdItem<Any>>(it) { adBean ->
                            SelfNativeSplashAdData(adBean, posid) as AdItem<Any>
                        }, null)
        }
    }
}
