/*
 * Requests native ads through an ATNative loader and hands each loaded ad to a NativeAdPool,
 * requesting again while the pool reports room. The constructor builds the loader and an
 * ATNativeAdView, and loadAd must then be called to start the first request. The loading flag
 * lives in the companion object, so every instance shares it and at most one request across all
 * loaders is in flight at a time.
 */
package ads

import android.app.Activity
import android.widget.FrameLayout
import com.anythink.core.api.AdError
import com.anythink.nativead.api.ATNative
import com.anythink.nativead.api.ATNativeAdView
import com.anythink.nativead.api.ATNativeNetworkListener
import com.lansavik.belroto.util.LogUtil

class NativeAdLoader(private val activity: Activity, posId: String, manager: NativeAdPool) {

    var nativeLoader: ATNative? = null
    var container: FrameLayout? = null
    var width: Int = 0
    var height: Int = 0
    var adView: ATNativeAdView? = null

    init {
        createNativeLoader(posId, manager)
    }

    fun createNativeLoader(posId: String, manager: NativeAdPool) {
        nativeLoader = ATNative(activity, posId, object : ATNativeNetworkListener {

            override fun onNativeAdLoaded() {
                LogUtil.logInfo("TopOnNativeAdLoader", "onNativeAdLoaded=====")
                // The shared flag is cleared before the chained loadAd call below, otherwise that
                // call would hit its own guard and return.
                loading = false
                val nativeAd = nativeLoader?.nativeAd
                nativeAd?.let {
                    LogUtil.logInfo("TopOnNativeAdLoader", "onNativeAdLoaded11=====")
                    manager.cacheAd(it)
                    // The chain continues only while the pool accepts more ads. A failed load
                    // stops the chain, because the failure callback never calls loadAd.
                    if (manager.canCacheMore()) {
                        loadAd()
                    }
                }
            }

            override fun onNativeAdLoadFail(adError: AdError?) {
                loading = false
                LogUtil.logInfo("TopOnNativeAdLoader", "onNativeAdLoadFail=====" + adError?.code + adError?.desc)
            }
        })
        if (adView == null) {
            adView = ATNativeAdView(activity)
        }
    }

    companion object {
        private var loading = false
    }

    fun loadAd() {
        // Returns without requesting while any instance is loading or no loader exists.
        if (loading || nativeLoader == null) {
            return
        }
        activity?.let {
            loading = true
            width = it.resources.displayMetrics.widthPixels
            // The height follows a 24:10 ratio with integer division, so a 1080 px wide screen
            // gives 1080 * 10 / 24 = 450 px.
            height = (width * 10 / 24).toInt()
            val localExtra = HashMap<String, Any>()
            localExtra["key_width"] = width
            localExtra["key_height"] = height
            localExtra["tt_image_height"] = 0
            localExtra["gdtad_height"] = -2
            nativeLoader?.setLocalExtra(localExtra)
            nativeLoader?.makeAdRequest()
        }
    }
}
