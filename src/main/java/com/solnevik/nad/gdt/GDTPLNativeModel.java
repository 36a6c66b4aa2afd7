/*
 * Wraps one GDT native express view as an ad item: the SDK view itself is the ad view, text fields
 * other than the title are empty, and binding renders the view and records an exposure.
 */
package com.solnevik.nad.gdt;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.qq.e.ads.nativ.NativeExpressADView;

import ad.core.AdItem;

public class GDTPLNativeModel extends AdItem<NativeExpressADView> {

    public GDTPLNativeModel(String source, String pid, NativeExpressADView realAd) {
        super(source, true, pid, realAd);
    }

    @Override
    public View adView(Activity activity, View reusedView) {
        // Returns the SDK view itself; reusedView is not used.
        return data;
    }

    @Override
    public boolean isDownloadAd() {
        return false;
    }

    @Override
    public boolean checkRef() {
        return false;
    }

    @Override
    public boolean destroyAd() {
        if (data != null) {

            Log.d("TAG-AD", "destory");
            // Detaches the view from its parent before destroying it; returns true even when there
            // is no view.
            ViewParent parent = data.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(data);
            }
            data.destroy();

        }
        return true;
    }

    @Override
    public Object reportExposure(View rootView) {
        Object ret = super.reportExposure(rootView);
        // Flags the impression as collected by the app after the base class reports it.
        isAppCollectImp = true;
        return ret;
    }

    @Override
    public void bindView(View rootView, View.OnClickListener listener) {
        // Clears touch listeners on the root and on a child tagged ad_click; the listener argument
        // is not attached.
        if (rootView != null) {
            View view = rootView.findViewWithTag("ad_click");
            if (view != null) {
                view.setOnTouchListener(null);
            }
            rootView.setOnTouchListener(null);
        }
        data.render();
        reportExposure(rootView);
    }

    @Override
    public String getImageUrl() {
        return "";
    }

    @Override
    public String getTitle() {
        return data.getBoundData().getTitle();
    }

    @Override
    public String getDescription() {
        return "";
    }

    @Override
    public String getIconUrl() {
        return "";
    }

}
