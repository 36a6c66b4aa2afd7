/*
 * Wraps a loaded SplashAD as an AdItem of style 7 with empty text and image fields. showInView
 * paints a ViewGroup with a fixed background color and has the SplashAD show itself in it.
 */
package com.solnevik.nad.gdt

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import com.qq.e.ads.splash.SplashAD
import ad.core.AdItem

class GDTSplashModel(val posId: String, val splashAd: SplashAD):AdItem<SplashAD>("GDTSP",true,posId,splashAd) {
    /**
     * Returns true only when _ref is null.
     */
    override fun checkRef(): Boolean {
        return _ref==null
    }

    override fun adStyle(): Int {
        return 7
    }

    override fun getDescription(): String {
        return ""
    }

    override fun getTitle(): String {
        return ""
    }

    override fun getIconUrl(): String {
        return ""
    }

    override fun getImageUrl(): String {
        return ""

    }

    override fun isDownloadAd(): Boolean {
        return false
    }

    override fun showInView(v: View?) {
        // Views that are not a ViewGroup are ignored, so nothing is shown.
        if(v is ViewGroup) {
            v.setBackgroundColor(Color.parseColor("#FFfff9f1"))
            _ref.showAd(v)
        }
    }
}
