/*
 * Loads GDT unified native ads as the GDTV2 module, both for ordinary list requests and for splash
 * slots. The list path follows the base flow: createAd builds a NativeUnifiedAD whose listener
 * routes through static helpers into reportLoaded or reportLoadFailure, and showAd sets video
 * limits and download policy before loading. loadSplashAd instead builds its own NativeUnifiedAD
 * with a NativeAdListener, which draws the first ad as a box image and reports progress codes to
 * the splash callback.
 */
package com.solnevik.nad.gdt;

import android.app.Activity;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.qq.e.ads.cfg.DownAPPConfirmPolicy;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;
import com.solnevik.nad.AdCallbacks;
import com.solnevik.nad.AdModule;

import ad.core.AdConfig;
import ad.core.AdConverter;
import ad.core.AdItem;
import ad.core.AdRequestCallback;
import ad.core.AdView;

import java.util.List;

public class GDTV2NativeAdModule extends AdModule<NativeUnifiedAD> {

    public static final String TAG = "GDTV2NativeAdModule";
    public final String boxId;

    public GDTV2NativeAdModule() {
        super("GDTV2");
        boxId = "adc.box.gdtv2";
    }

    @Override
    public void showAd(NativeUnifiedAD ad, int count, JSONObject remoteCfg) {
        // 设置最大视频时长（秒）
        ad.setMaxVideoDuration(60);
        //设置最小视频时长(秒)
        ad.setMinVideoDuration(1);
        //禁止自行进行下载确认弹窗
        ad.setDownAPPConfirmPolicy(DownAPPConfirmPolicy.NOConfirm);
        // loadData comes last so the settings above apply to this request.
        ad.loadData(count);
    }

    @Override
    public NativeUnifiedAD createAd(Activity activity, String source, final String pid, final int count, String cid, final AdRequestCallback callback) {
        return new NativeUnifiedAD(activity, pid, new NativeADUnifiedListener() {
            @Override
            public void onADLoaded(List<NativeUnifiedADData> list) {
                // A null or empty list is handled as no-ad with code -1, so the callback gets an
                // error rather than an empty success.
                if (list == null || list.size() < 1) {
                    onNoAD(new AdError(-1, "无广告"));
                    return;
                }
                onAdsLoaded(GDTV2NativeAdModule.this, list, pid, callback);
            }

            @Override
            public void onNoAD(AdError adError) {
                // The SDK's error message becomes the reason in the load ad failed: message.
                onLoadFailed(GDTV2NativeAdModule.this, callback, pid, count, adError.getErrorMsg());
            }
        });
    }

    public final void reportLoadFailure(AdRequestCallback callback, String pid, int count, String reason) {
        if (callback == null) {
            return;
        }
        callback.notifyError(this.source, count, new RuntimeException("load ad failed:" + reason));
    }

    public final void reportLoaded(List<NativeUnifiedADData> list, final String pid, AdRequestCallback callback) {
        if (callback == null) {
            return;
        }
        callback.notifyLoaded(this.source, AdConverter.convert(list, new AdConverter.AdMapper<NativeUnifiedADData, AdItem>() {
            @Override
            public AdItem map(NativeUnifiedADData data) {
                // Each SDK item becomes a GDTV2NativeModel with this module's source and the
                // placement id.
                return new GDTV2NativeModel(GDTV2NativeAdModule.getSourceOnList(GDTV2NativeAdModule.this), pid, data);
            }
        }), null);

    }

    /**
     * These accessors all return the module source; they differ only in the call site that uses
     * them.
     */
    public static String getSourceOnNoAd(GDTV2NativeAdModule that) {
        return that.source;
    }

    public static String getSourceOnLoaded(GDTV2NativeAdModule that) {
        return that.source;
    }

    public static String getSourceForModel(GDTV2NativeAdModule that) {
        return that.source;
    }

    public static String getSourceOnList(GDTV2NativeAdModule that) {
        return that.source;
    }

    public static String getSourceOnExpose(GDTV2NativeAdModule that) {
        return that.source;
    }

    public static String getSourceOnClick(GDTV2NativeAdModule that) {
        return that.source;
    }

    public static void onAdsLoaded(GDTV2NativeAdModule that, List list, String requestId, AdRequestCallback callback) {
        that.reportLoaded(list, requestId, callback);
    }

    public static void onLoadFailed(GDTV2NativeAdModule that, AdRequestCallback callback, String requestId, int position, String errorMessage) {
        that.reportLoadFailure(callback, requestId, position, errorMessage);
    }

    public static void renderBoxAd(GDTV2NativeAdModule that, ViewGroup container, Activity activity, AdItem model) throws Exception {
        that.loadBoxAd(container, activity, model);
    }

    @Override
    public AdView loadSplashAd(final Activity activity, final ViewGroup container, final AdConfig config, final AdCallbacks.AdCallback callback, final String requestId) {
        // Without a callback nothing is loaded and no one is told.
        if (callback == null) {
            return null;
        }
        if (config == null) {
            callback.fail(-1000);
            return null;
        }
        // The config's channel serves as the GDT placement id here, and also as the channel in
        // every report.
        NativeUnifiedAD ad = new NativeUnifiedAD(activity, config.getChannel(), new NativeAdListener(this, config, callback, requestId, container, activity));
        ad.setDownAPPConfirmPolicy(DownAPPConfirmPolicy.NOConfirm);
        // Code -100 is reported before the load starts; the listener later sends -102 on success
        // or -101 on failure.
        callback.report(requestId, source, config.getChannel(), -100, null);
        ad.loadData(1);
        // The view is never returned; results arrive only through the callback.
        return null;
    }
}
