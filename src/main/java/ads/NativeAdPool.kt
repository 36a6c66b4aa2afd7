/*
 * Keeps native ads for a list feed. Ads wait in a first-in, first-out cache held in the companion
 * object, so every pool instance shares that cache and its count, while each instance maps list
 * positions to the ads placed there. A caller starts loading with loadAds, takes ads with
 * pollCachedAd, places them with putAd and wires them up with bindAdView. Polling, recordShown and
 * cacheAd all check canCacheMore, and while there is room the pool asks the loader for more.
 * Positions whose ad was removed stay closed until release, and pause and resume act on the first
 * ad slot in a visible range.
 */
package ads

import android.app.Activity
import com.anythink.core.api.ATAdInfo
import com.anythink.nativead.api.ATNativeAdView
import com.anythink.nativead.api.ATNativeDislikeListener
import com.anythink.nativead.api.ATNativeEventListener
import com.anythink.nativead.api.NativeAd

class NativeAdPool {
    
    /**
     * Compared with the shared shownCount in canCacheMore; once the count reaches it, no more
     * loads are requested.
     */
    var maxAds = 5 //一共最大多少条广告
    /**
     * Upper bound on the shared cache size checked in canCacheMore.
     */
    var maxCached = 3 //同时加载的广告数量
    /**
     * With the default 5, isIntervalPosition picks positions 5, 11, 17 and so on, so each ad slot
     * follows five items.
     */
    var interval = 5 //多少条文章后显示一条广告
    private var nativeAds: MutableList<NativeAd> = mutableListOf()
    private var adsByPosition: MutableMap<Int, NativeAd> = mutableMapOf()
    /**
     * Null until removeAd first closes a position; isPositionOpen treats null as every position
     * open.
     */
    private var closedPositions: MutableSet<Int>? = null
    /**
     * Replaced on each loadAds call and null before the first one, so refill requests do nothing
     * until then.
     */
    private var loader: NativeAdLoader? = null

    interface AdShowListener {
        fun onAdImpressed(view: ATNativeAdView?, info: ATAdInfo?)
        fun onAdClicked(view: ATNativeAdView?, info: ATAdInfo?)
        fun onAdCloseClicked(view: ATNativeAdView?, info: ATAdInfo?)
    }


    /**
     * Passes impressions and clicks on to the caller's listener; the three video callbacks are
     * left empty.
     */
    internal class NativeEventForwarder(private val listener: AdShowListener) :
        ATNativeEventListener {
        override fun onAdImpressed(view: ATNativeAdView?, info: ATAdInfo?) {
            listener.onAdImpressed(view, info)
        }

        override fun onAdClicked(view: ATNativeAdView?, info: ATAdInfo?) {
            listener.onAdClicked(view, info)
        }

        override fun onAdVideoStart(view: ATNativeAdView?) {}
        override fun onAdVideoEnd(view: ATNativeAdView?) {}
        override fun onAdVideoProgress(view: ATNativeAdView?, progress: Int) {}
    }



    internal class DislikeForwarder(private val listener: AdShowListener) : ATNativeDislikeListener() {
        override fun onAdCloseButtonClick(view: ATNativeAdView?, info: ATAdInfo?) {
            listener.onAdCloseClicked(view, info)
        }
    }


    /**
     * The listeners are set before rendering, so events raised during render or prepare reach the
     * caller. Express ads are rendered into the view before prepare, and a thrown exception is
     * printed and not passed on.
     */
    fun bindAdView(nativeAd: NativeAd, nativeAdView: ATNativeAdView, onAdShowListener: AdShowListener) {

        nativeAd.setNativeEventListener(NativeEventForwarder(onAdShowListener))
        nativeAd.setDislikeCallbackListener(DislikeForwarder(onAdShowListener))

        try {
            if (nativeAd.isNativeExpress) {
                nativeAd.renderAdContainer(nativeAdView, null)
            }
            nativeAd.prepare(nativeAdView)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

    }

    fun loadAds(activity: Activity, posId: String) {
        loader = NativeAdLoader(activity, posId, this)
        loader?.loadAd()
    }


    fun canCacheMore() = preloadedAds.size < maxCached && shownCount < maxAds
    /**
     * Example with interval 5: the divisor is 6, so position 5 gives remainder 5 and matches,
     * while position 6 gives 0 and does not.
     */
    fun isIntervalPosition(position: Int) = position % (interval + 1) == interval
    fun getAdAt(position: Int) = adsByPosition[position]
    fun hasAdAt(position: Int) = adsByPosition.containsKey(position) && adsByPosition[position] != null
    fun putAd(position: Int, nativeAd: NativeAd) {
        adsByPosition[position] = nativeAd
    }
    /**
     * Adds to the shared count, so ads reported as shown use up room under maxAds and can stop
     * further refills.
     */
    fun recordShown(count: Int) {
        shownCount += count
        if (canCacheMore()) {
            loader?.loadAd()
        }
    }

    /**
     * Scans the half-open range, so to itself is never checked; returns -1 when no ad slot lies in
     * the range.
     */
    fun findNextInterval(from: Int, to: Int): Int {
        for (i in from until to) {
            if (isIntervalPosition(i)) {
                return i
            }
        }
        return -1
    }

    fun hasCachedAds() = preloadedAds?.isNotEmpty() == true

    /**
     * Takes the oldest cached ad. Example with maxCached 3: two are cached and one is taken,
     * leaving one; if shownCount is still below maxAds, the loader is asked for another.
     */
    fun pollCachedAd(): NativeAd? {
        var ad: NativeAd? = null
        if (preloadedAds.isNotEmpty()) {
            ad = preloadedAds.removeAt(0)
        }
        if (canCacheMore()) {
            loader?.loadAd()
        }
        return ad
    }

    /**
     * True when no position has been closed yet, or when this position is not among the closed
     * ones.
     */
    fun isPositionOpen(position: Int) = closedPositions == null || (closedPositions != null && !closedPositions!!.contains(position))

    /**
     * An ad that arrives when canCacheMore is false is not kept. Cached ads also count toward
     * maxAds here, before they are shown.
     */
    fun cacheAd(nativeAd: NativeAd) {
        if (canCacheMore()) {
            shownCount += 1
            preloadedAds.add(nativeAd)
        }
    }

    /**
     * Acts only on positions with a mapped ad, passing the view to that ad's clear.
     */
    fun clearAdView(position: Int, view: ATNativeAdView?) {
        if (adsByPosition.containsKey(position)) {
            adsByPosition[position]?.clear(view)
        }
    }

    /**
     * Ads in adsByPosition are destroyed and unmapped here. The companion cache and count
     * survive; reset() clears them.
     */
    fun release() {
        adsByPosition.values.forEach { it.destory() }
        adsByPosition?.clear()
        nativeAds?.let { ads ->
            for (i in ads.indices) {
                ads[i].destory()
            }
            ads.clear()
        }
        // Dropping the set reopens every closed position for isPositionOpen.
        closedPositions?.let {
            it.clear()
            closedPositions = null
        }
    }

    /**
     * Only the first ad slot between the two indexes is paused, and only if an ad is mapped there.
     */
    fun pauseAds(firstVisibleItem: Int, lastVisibleItem: Int) {
        val pos = findNextInterval(firstVisibleItem, lastVisibleItem)
        if (pos != -1) {
            if (adsByPosition.containsKey(pos)) {
                adsByPosition[pos]?.onPause()
            }
        }
    }

    /**
     * Resumes the same single slot that pauseAds would pause for this range.
     */
    fun resumeAds(firstVisibleItem: Int, lastVisibleItem: Int) {
        val pos = findNextInterval(firstVisibleItem, lastVisibleItem)
        if (pos != -1) {
            if (adsByPosition.containsKey(pos)) {
                adsByPosition[pos]?.onResume()
            }
        }
    }

    /**
     * Positions without a mapped ad are left open. Otherwise the ad is destroyed and unmapped, and
     * its position is recorded so isPositionOpen reports it closed.
     */
    fun removeAd(position: Int) {
        if (adsByPosition.containsKey(position)) {
            adsByPosition[position]?.destory()
            adsByPosition.remove(position)
            if (closedPositions == null) {
                closedPositions = HashSet()
            }
            closedPositions?.add(position)
        }
    }

    companion object {

        /**
         * Shared by every NativeAdPool instance, so ads cached by one pool can be polled by
         * another.
         */
        private var preloadedAds: MutableList<NativeAd> = mutableListOf()
        private var shownCount = 0

        fun reset() {
           preloadedAds?.clear()
           shownCount = 0
        }
    }


}
