/*
 * Creates a GDT splash ad and turns its SDK callbacks into reports to the request callback and
 * state changes on a GDTSplashModel. createAd builds the SplashAD with a 3000 timeout and one
 * listener object, and showAd only calls fetchAdOnly to start the fetch. When the ad loads, the
 * listener wraps it in a model and reports it as loaded. Flags on the listener make exposure
 * (state 2) and dismissal (state -3) fire at most once each, and a no-ad error after exposure also
 * dismisses.
 */
package com.solnevik.nad.gdt

import android.app.Activity
import com.alibaba.fastjson.JSONObject
import com.qq.e.ads.splash.SplashAD
import com.qq.e.ads.splash.SplashADListener
import com.qq.e.comm.util.AdError
import com.solnevik.nad.AdModule
import ad.core.AdRequestCallback

class GDTSplashMixModule : AdModule<SplashAD>("GDTSP") {

    override fun showAd(ad: SplashAD?, adcount: Int, activity: JSONObject?) {
        ad?.fetchAdOnly()
    }

    override fun createAd(context: Activity?, mid: String?, posid: String?, count: Int, op: String?, h: AdRequestCallback?): SplashAD? {
        // Without a callback nothing could receive results, so no ad is built and null is
        // returned.
        if(h!=null) {
            var adns: SplashAD? = null
            val ads = object : SplashADListener {
                var model: GDTSplashModel? = null
                override fun onADPresent() {
                    markExposed()
                }

                fun markExposed() {
                    if (!exposed) {
                        model?.notifyState(2)
                        exposed = true
                    }
                    // If onNoAD came first, exposure at once leads into dismissal.
                    if (noAd) {
                        onADDismissed()
                    }
                }

                var exposed=false
                var dismissed=false
                var noAd=false
                override fun onADClicked() {
                    model?.notifyState(3)

                }

                override fun onADDismissed() {
                    if (!dismissed) {
                        model?.notifyState(-3)
                        dismissed = true
                    }
                }

                override fun onADTick(p0: Long) {
                }

                override fun onADExposure() {
                    markExposed()
                }

                override fun onADLoaded(p0: Long) {
                    // adns is read here, not when the listener is built, because it is assigned
                    // only after the listener exists; if it is still null, model stays null and a
                    // list holding null is reported.
                    model = adns?.let { GDTSplashModel(posid ?: "", it) }
                    h.notifyLoaded(source, listOf(model), null)
                }

                override fun onNoAD(p0: AdError?) {
                    noAd=true
                    // An error after the ad was shown also sends the single dismissal before the
                    // error is reported.
                    if(exposed){
                        onADDismissed()
                    }
                    h.notifyError(source, 1, RuntimeException(p0?.errorMsg ?: ""))
                }
            }
            adns = SplashAD(context, posid, ads, 3000)
            return adns
        }else{
            return null
        }
    }
}
