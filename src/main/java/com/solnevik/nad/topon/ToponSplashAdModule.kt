/*
 * Loads a TopOn splash ad in loadAdImpl and reports it to the callback as a ToponSplashModule. An
 * ad that is already ready is reported at once; otherwise loadAd is called and the listener
 * reports it in onAdLoaded. A second ATSplashAd for the same placement, with no listener, requests
 * the next ad. Dismissal detaches the listener and sends state -3, and clicks go to the model's
 * onClicked. createAd only returns a new ad with no listener and a 5000 timeout, and showAd does
 * nothing.
 */
package com.solnevik.nad.topon

import android.app.Activity
import android.content.Context
import android.view.View
import com.alibaba.fastjson.JSONObject
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.ATNetworkConfirmInfo
import com.anythink.core.api.AdError
import com.anythink.splashad.api.ATSplashAd
import com.anythink.splashad.api.ATSplashAdExtraInfo
import com.anythink.splashad.api.ATSplashExListener
import com.solnevik.nad.AdModule
import ad.core.AdRequestCallback

class ToponSplashAdModule: AdModule<ATSplashAd>("TOPON") {

    override fun loadAdImpl(
        context: Activity?,
        mid: String?,
        posid: String?,
        op: String?,
        t: Int,
        h: AdRequestCallback?,
        j: JSONObject?
    ) {
        // preloadAd has no listener. It only starts another request after an ad is reported ready or
        // shown.
        val preloadAd = ATSplashAd(context, posid, null, 3000, null)
        // Both are captured by the listener and assigned after it is built; sad is set before
        // loadAd is called, so onAdLoaded can see it.
        var sad: ATSplashAd? = null
        var mode: ToponSplashModule? = null
        val ads = object : ATSplashExListener {
            override fun onAdLoaded(p0: Boolean) {
                // The ad is reported only when the flag is false; when it is true, nothing is
                // reported here.
                if (!p0) {
                    if (sad != null) {
                        mode = ToponSplashModule(posid ?: "", sad!!)
                        h?.notifyLoaded(source, listOf(mode!!), null)
                    }
                }
            }

            override fun onAdLoadTimeout() {
                // Unlike the other errors, this one passes the literal "onAdLoadTimeout" as the
                // source instead of the module source.
                h?.notifyError("onAdLoadTimeout", 1, RuntimeException("onAdLoadTimeout"))
            }

            override fun onNoAdError(p0: AdError?) {
                // If p0 is null, the message is null.
                h?.notifyError(source, 1, RuntimeException(p0?.desc))
            }

            override fun onAdShow(p0: ATAdInfo?) {
                preloadAd.loadAd()
            }

            override fun onDeeplinkCallback(p0: ATAdInfo?, p1: Boolean) {

            }

            override fun onAdDismiss(p0: ATAdInfo?, p1: ATSplashAdExtraInfo?) {
                // Removing the listener stops further callbacks for this ad after dismissal.
                sad?.setAdListener(null)
                mode?.notifyState(-3)
            }

            override fun onAdClick(p0: ATAdInfo?) {
                // No clicked view is passed in, so a new View built from the activity is handed to
                // onClicked.
                mode?.onClicked(View(context))
            }

            override fun onDownloadConfirm(
                p0: Context?,
                p1: ATAdInfo?,
                p2: ATNetworkConfirmInfo?
            ) {

            }

        }
        sad = ATSplashAd(context, posid, ads, 3000, null)
        // A cached ready ad is reported at once, and the preload starts the next request.
        if (sad?.isAdReady == true) {
            mode = ToponSplashModule(posid ?: "", sad!!)
            h?.notifyLoaded(source, listOf(mode!!), null)
            preloadAd.loadAd()
        }else{
            sad?.loadAd()
        }
    }

    override fun showAd(ad: ATSplashAd?, adcount: Int, activity: JSONObject?) {
    }

    override fun createAd(
        context: Activity?,
        mid: String?,
        posid: String?,
        count: Int,
        op: String?,
        h: AdRequestCallback?
    ): ATSplashAd {
        return ATSplashAd(context, posid, null, 5000, null)
    }


}
