/*
 * Handles the splash load started by GDTV2NativeAdModule.loadSplashAd. On success it wraps the
 * first ad in a model, attaches an AdActionListener for exposure and click reports, draws the ad's
 * image into the container and reports -102. On any failure it calls fail(-100) and reports -101.
 */
package com.solnevik.nad.gdt;

import android.app.Activity;
import android.view.ViewGroup;

import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;
import com.solnevik.nad.AdCallbacks;

import ad.core.AdConfig;

import java.util.List;

public class NativeAdListener implements NativeADUnifiedListener {
    public final GDTV2NativeAdModule module;
    public final AdConfig config;
    public final AdCallbacks.AdCallback callback;
    public final String requestId;
    public final ViewGroup container;
    public final Activity activity;

    public NativeAdListener(GDTV2NativeAdModule module, AdConfig config, AdCallbacks.AdCallback callback, String requestId, ViewGroup container, Activity activity) {
        this.module = module;
        this.config = config;
        this.callback = callback;
        this.requestId = requestId;
        this.container = container;
        this.activity = activity;
    }

    @Override
    public void onADLoaded(List<NativeUnifiedADData> list) {
        // Only the first ad is used; extra items are ignored.
        if (list != null && !list.isEmpty()) {
            try {
                GDTV2NativeModel model = new GDTV2NativeModel(GDTV2NativeAdModule.getSourceForModel(module), config.getChannel(), list.get(0));
                model.setEventListener(new AdActionListener(this, model));
                // loadBoxAd throws when the model has no image URL; that lands in the catch and is
                // reported as no ad.
                GDTV2NativeAdModule.renderBoxAd(module, container, activity, model);
                callback.report(requestId, GDTV2NativeAdModule.getSourceOnLoaded(module), config.getChannel(), -102, model);
            } catch (Exception e) {
                onNoAD(null);
            }
        } else {
            onNoAD(null);
        }
    }

    @Override
    public void onNoAD(AdError adError) {
        // adError is not read, so the null passed from onADLoaded is never dereferenced.
        callback.fail(-100);
        callback.report(requestId, GDTV2NativeAdModule.getSourceOnNoAd(module), config.getChannel(), -101, null);
    }
}
