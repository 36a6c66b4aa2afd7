/*
 * Wraps an ATSplashAd as an AdItem of style 7 with empty text fields and no view of its own.
 * showInView shows the ad in a ViewGroup of an activity that is not finishing, then reports
 * exposure for that view.
 */
package com.solnevik.nad.topon

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.anythink.splashad.api.ATSplashAd
import ad.core.AdItem

class ToponSplashModule(reqPosId: String, ref: ATSplashAd) :
    AdItem<ATSplashAd>("TOPON", true, reqPosId, ref) {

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
        return false;
    }

    /**
     * Returns true only when _ref is null.
     */
    override fun checkRef(): Boolean {
        return _ref == null
    }

    override fun adView(activity: Activity?, view: View?): View? {
        return null
    }

    override fun showInView(v: View?) {
        // v must be non-null and have an Activity context; otherwise this cast throws.
        val act = v?.context as Activity
        if (!act.isFinishing && v is ViewGroup) {
            _ref?.show(act, v)
            reportExposure(v)
        }
    }

    override fun onClicked(v: View?): Any {
        return super.onClicked(v)

    }
}
