/*
 * Loads splash ads through the ad SDK for a unit id and hands each loaded ad to the caller's
 * callback, wrapped as a TTSplashNativeModel. initSdk must run first: it starts the SDK with a
 * data string from buildDataParams, where one readiness flag sets both the personalised-ads and
 * the shake-ads values. Before each load, createAd asks getBestImageSize for the preset size whose
 * width-to-height ratio is closest to the screen's. That size is picked once from the map built by
 * getSizeMap and is then reused for every later load.
 */
package com.solnevik.nad.tt;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

import com.alibaba.fastjson.JSONObject;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.solnevik.nad.AdModule;

import ad.core.AdBridge;
import ad.core.AdRequestCallback;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

public class TTSplashNativeAdModule extends AdModule<TTAdNative> {
    public static final String logTag = "TTNativeAdModule";
    public HashMap<Float, int[]> sizeMap;
    /**
     * Set by the first getBestImageSize call and returned unchanged afterwards, so later changes
     * to screen size or orientation do not change the requested size.
     */
    public int[] cachedImageSize;

    public TTSplashNativeAdModule() {
        super("JRTTSP");
    }

    @Override
    public TTAdNative createAd(Activity context, String type, final String unitId, int count, String cid, final AdRequestCallback callback) {
        if (callback == null) return null;
        final TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(context);
        int[] bestImageSize = getBestImageSize(context);
        // The 5000 given with the listener bounds the wait; if it lapses, the SDK calls onTimeout
        // instead of onSplashAdLoad.
        mTTAdNative.loadSplashAd(new AdSlot.Builder()
                .setImageAcceptedSize(bestImageSize[0], bestImageSize[1])
                .setCodeId(unitId)
                .build(), new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int i, String s) {
                // The SDK's error code i is dropped: every failure, timeouts included, reaches the
                // callback as code 1 with the message wrapped in an exception.
                callback.notifyError(source, 1, new RuntimeException(s));//广告拉取失败
            }

            @Override
            public void onTimeout() {
                callback.notifyError(source, 1, new RuntimeException("timeout"));//广告拉取超时
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ttSplashAd) {
                // A successful load always yields a one-element list holding the ad and the unit
                // id it was requested for.
                callback.notifyLoaded(source, Collections.singletonList(new TTSplashNativeModel(unitId, ttSplashAd)), null);
            }
        }, 5000);
        return mTTAdNative;
    }

    @Override
    public void showAd(TTAdNative ttAdNative, int i, JSONObject modelJSON) {

    }

    @Override
    public void initSdk(Context context, AdBridge impl) {
        // Base setup runs before SDK init, and impl.isReady() is read only once here, so the flags
        // stay fixed for this initialisation.
        super.initSdk(context, impl);
        TTAdSdk.init(context, new TTAdConfig.Builder()
                .appId("YOUR_PANGLE_APP_ID")
                .appName("亲亲日常")
                .data(buildDataParams(impl.isReady()))
                .titleBarTheme(-1)
                .allowShowNotify(true)
                .allowShowPageWhenScreenLock(false)
                .useTextureView(true)
                .directDownloadNetworkType(4, 1)
                .supportMultiProcess(false)
                .build(), new TTAdSdk.InitCallback() {
            @Override
            public void success() {

            }

            @Override
            public void fail(int i, String s) {
            }
        });
    }

    /**
     * 添加头条广告个性化及摇一摇设置
     */

    public final String buildDataParams(boolean isReady) {
        // Both flags follow the same argument, so true gives
        // [{"name":"personal_ads_type","value":"1"},{"name":"is_shake_ads","value":"1"}] and false
        // gives "0" for both.
        String appPersonalFlag = isReady ? "1" : "0";
        String appShakeFlag = isReady ? "1" : "0";
        try {
            JSONArray data = new JSONArray();

            org.json.JSONObject personalObj = new org.json.JSONObject();
            personalObj.put("name", "personal_ads_type");
            personalObj.put("value", appPersonalFlag);

            org.json.JSONObject shakeObj = new org.json.JSONObject();
            shakeObj.put("name", "is_shake_ads");
            shakeObj.put("value", appShakeFlag);

            data.put(personalObj);
            data.put(shakeObj);
            return data.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    // 选取与屏幕宽高比最接近的图片尺寸
    public final int[] getBestImageSize(Activity context) {
        if (cachedImageSize != null && cachedImageSize.length == 2) return cachedImageSize;

        DisplayMetrics outMetrics = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        // Width over height in pixels: a portrait 1080x2340 screen gives about 0.4615.
        float currentRatio = (outMetrics.widthPixels * 1.0f) / outMetrics.heightPixels;

        HashMap<Float, int[]> sizeMap = getSizeMap();
        float bestRatio = 0;
        for (Map.Entry<Float, int[]> entry : sizeMap.entrySet()) {
            // The first entry seeds bestRatio, which works because no preset key is zero. A later
            // entry replaces it only when it is strictly closer, so the closest ratio wins in any
            // hash order: 0.4615 picks 1080/2400 = 0.45 (difference 0.0115) over 1080/1920 =
            // 0.5625.
            if (bestRatio == 0) bestRatio = entry.getKey();
            float bestDiff = Math.abs(bestRatio - currentRatio);
            float diff = Math.abs(entry.getKey() - currentRatio);
            if (diff < bestDiff) {
                bestRatio = entry.getKey();
            }
        }
        int[] bestImageSize = sizeMap.get(bestRatio);
        cachedImageSize = bestImageSize;
        return bestImageSize;
    }


    public final HashMap<Float, int[]> getSizeMap() {
        if (sizeMap == null) sizeMap = new HashMap<>();
        if (sizeMap.isEmpty()) {
            // Keys come from float division, so 1080 / 1920.f is 0.5625; a landscape 1920x1080
            // screen (1.78) selects 1280x755 (1.695).
            sizeMap.put(1080 / 1920.f, new int[]{1080, 1920});
            sizeMap.put(1242 / 1863.f, new int[]{1242, 1863});
            sizeMap.put(1200 / 1600.f, new int[]{1200, 1600});
            sizeMap.put(1280 / 1530.f, new int[]{1280, 1530});
            sizeMap.put(1280 / 755.f, new int[]{1280, 755});
            sizeMap.put(1080 / 2400.f, new int[]{1080, 2400});
        }
        return sizeMap;
    }

}
