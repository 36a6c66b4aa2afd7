/*
 * Adapts the TT ad SDK to the AdModule contract. initSdk configures TTAdSdk, and each request
 * method builds an AdSlot, creates a fresh TTAdNative from the shared TTAdManager and hands
 * results back only through the caller's callback. createAd loads feed ads and wraps each as a
 * TTNativeModel. loadSplashAd loads one feed ad and passes it to loadBoxAd. dismissSplash loads a
 * full-screen splash, sized by getClosestAdSize, into the given parent, and reportNoAd loads a
 * rewarded video, shows it at once and reports its reward at most once. The request methods return
 * before loading ends, and cached_size and aspectSizes are lazily filled state reused by later
 * splash requests.
 */
package com.solnevik.nad.tt;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.solnevik.nad.AdCallbacks;
import com.solnevik.nad.AdModule;

import ad.core.AdBridge;
import ad.core.AdConfig;
import ad.core.AdConverter;
import ad.core.AdEventListener;
import ad.core.AdException;
import ad.core.AdItem;
import ad.core.AdListener;
import ad.core.AdLog;
import ad.core.AdRequestCallback;
import ad.core.AdView;
import ad.core.RewardCallback;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * The type parameter is TTAdNative, the SDK request object that createAd returns and showAd
 * receives.
 */
public class TTNativeAdModule extends AdModule<TTAdNative> {

    public static final String TAG = "TTNativeAdModule";

    public final String boxKey;

    /**
     * Passes "JRTT" to AdModule, the same label TTNativeModel gives to AdItem.
     */
    public TTNativeAdModule() {
        super("JRTT");
        boxKey = "adc.box.tt";
    }

    ///////////////////////////////////////////////////////////////////////////
    // 大图的广告
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public TTAdNative createAd(Activity a, String pos, String channel, int count, String tag, final AdRequestCallback callback) {

        // With no callback there is nowhere to deliver ads, so no request is made and null is
        // returned.
        if (callback == null) {
            return null;
        }
        TTAdManager adManager = TTAdSdk.getAdManager();
        //创建TTAdNative对象,用于调用广告请求接口
        TTAdNative mTTAdNative = adManager.createAdNative(a);

        // Requests count ads for the ad unit given by channel, accepting images at 690x388; pos is
        // not part of the request.
        AdSlot adSlot = new AdSlot.Builder()
                .setAdCount(count)
                .setImageAcceptedSize(690, 388)
                .setCodeId(channel)
                .build();

        // Loading is asynchronous: the TTAdNative is returned at once and results arrive only
        // through callback.
        mTTAdNative.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int i, String s) {
                //当广告请求失败回调
                Log.d(TAG, "onError() called with: i = [" + i + "], s = [" + s + "]");
                // The failure is reported with the requested count, and the SDK's code and message
                // are folded into the AdException text.
                callback.notifyError(source, count, new AdException("JRTT onNOAd arg:" + i + "  msg:" + s));
                if (AdCallbacks.DEBUG) {
                    AdLog.log("JRTT onError() called with: adError = [" + s + "]");
                }
            }

            // Each TTFeedAd becomes a TTNativeModel with channel as its request id and the request
            // tag attached, and the converted list goes to notifyLoaded with a null third
            // argument.
            @Override
            public void onFeedAdLoad(final List<TTFeedAd> list) {
                //当广告加载成功回调
                callback.notifyLoaded(source, AdConverter.convert(list, new AdConverter.AdMapper<TTFeedAd, AdItem>() {
                    @Override
                    public AdItem map(TTFeedAd input) {
                        return new TTNativeModel(input, channel).withTag(tag);
                    }
                }), null);
                if (AdCallbacks.DEBUG) {
                    AdLog.log("JRTT onFeedAdLoad() called with: list = [" + list + "]");
                }
            }
        });
        return mTTAdNative;
    }

    @Override
    public void showAd(TTAdNative object, int count, final JSONObject config) {

    }

    ///////////////////////////////////////////////////////////////////////////
    // 初始化
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public void initSdk(Context app, AdBridge bridge) {
        super.initSdk(app, bridge);
        // The data field carries the personalisation settings built from bridge.isReady(), so they
        // follow the bridge state at the moment of init.
        TTAdSdk.init(app,
                new TTAdConfig.Builder()
                        .appId("YOUR_APP_ID")
                        .appName("示例应用")
                        .data(buildPersonalAdsJson(bridge.isReady()))
                        .titleBarTheme(-1)
                        .allowShowNotify(true)
                        .allowShowPageWhenScreenLock(false)
                        .useTextureView(true)
                        .directDownloadNetworkType(4, 1)
                        .supportMultiProcess(false)
                        .build(),
                new TTAdSdk.InitCallback() {
                    @Override
                    public void success() {

                    }

                    @Override
                    public void fail(int code, String msg) {

                    }
                });
    }

    /**
     * 构建个性化广告推荐与摇一摇广告的配置数据
     */
    public final String buildPersonalAdsJson(boolean isOpen) {

        // Both flags end up equal to isOpen: true gives personal_ads_type "1" and is_shake_ads
        // "1", false gives "0" and "0".
        String personalValue = "0";
        String shakeValue = "1";
        if (isOpen)
            personalValue = "1";
        else
            shakeValue = "0";

        try {
            JSONArray allAdsBigJson = new JSONArray();
            JSONObject rate = new JSONObject();
            rate.put("name", "personal_ads_type");  //个性化推荐
            rate.put("value", personalValue);  //0:关；1：开
            JSONObject isShakeJson = new JSONObject();
            isShakeJson.put("name", "is_shake_ads"); //摇一摇
            isShakeJson.put("value", shakeValue);   // 0:关 1:开
            allAdsBigJson.put(rate);
            allAdsBigJson.put(isShakeJson);
            return allAdsBigJson.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }
        // If building the array throws, the stack trace is printed and this empty string is
        // returned in place of the JSON text.
        return "";
    }


    /**
     * Holds the splash size chosen by getClosestAdSize; once set, later calls return it without
     * reading the display again. It is the same array object stored in aspectSizes.
     */
    public int[] cached_size = null;

    /**
     * 按屏幕宽高比取最接近的开屏图片尺寸
     */
    public final int[] getClosestAdSize(final Activity activity) {

        // A null or wrong-length value falls through to recomputation.
        if (cached_size != null && cached_size.length == 2) {
            return cached_size;
        }

        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

        float bestScore = 0f;
        // For a 1080x2340 portrait screen the aspect is about 0.4615; its nearest key is 0.5625,
        // so the result is {1080, 1920}.
        final float aspect = 1.0f * (float) metrics.widthPixels / (float) metrics.heightPixels;

        Map<Float, int[]> aspectSize = getAspectSizeMap();

        // The first entry only seeds bestScore; each later key replaces it when strictly nearer to
        // aspect, so HashMap iteration order matters only for exact ties.
        for (Map.Entry<Float, int[]> entry : aspectSize.entrySet()) {

            if (bestScore == 0f) {
                bestScore = entry.getKey();
                continue;
            }
            float currentDelt = Math.abs(bestScore - aspect);
            float constentDelt = Math.abs(entry.getKey() - aspect);

            if (constentDelt < currentDelt) {
                bestScore = entry.getKey();
            }
        }
        cached_size = aspectSize.get(bestScore);
        return cached_size;
    }


    /**
     * Lazily built table keyed by width/height ratio, filled by getAspectSizeMap.
     */
    public HashMap<Float, int[]> aspectSizes;

    public final HashMap<Float, int[]> getAspectSizeMap() {
        if (aspectSizes == null) {
            aspectSizes = new HashMap<>();
        }

        // Refilling on empty means a cleared map gets the default five entries back on the next
        // call.
        if (aspectSizes.isEmpty()) {
            // 宽高比 -> 图片尺寸
            aspectSizes.put(0.5625f, new int[]{1080, 1920});
            // Each key equals its size's width divided by height, e.g. 1280/1530 ≈ 0.8366 and
            // 1280/755 ≈ 1.6954, so keys compare directly with the screen ratio.
            aspectSizes.put(2f / 3f, new int[]{1242, 1863});
            aspectSizes.put(3f / 4f, new int[]{1200, 1600});
            aspectSizes.put(0.8366013f, new int[]{1280, 1530});
            aspectSizes.put(1.6953642f, new int[]{1280, 755});
        }
        return aspectSizes;
    }


    ///////////////////////////////////////////////////////////////////////////
    // 激励
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public void reportNoAd(final Activity a, final String pos, final String channel, final JSONObject ext, final RewardCallback callback) {
        // Loads one rewarded video for channel and shows it as soon as it loads; without a
        // callback nothing is requested.
        if (callback == null) {
            return;
        }
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(channel)
                //是否支持DeepLink
                .setSupportDeepLink(true)
                .setAdCount(1)
                //广告图像尺寸
                .setImageAcceptedSize(1080, 1920);

        // With ext, its uid and media_extra strings go into the request as user id and media
        // extra; without it neither is set, and ext is still passed to every event.
        if (ext != null) {
            builder.setUserID(ext.getString("uid"))//用户id
                    .setMediaExtra(ext.getString("media_extra"));
        }
        // Events reported to callback: Req before loading, then Req.F or Req.S, then IM, CK, Skip,
        // Success and OFF as the SDK reports them.
        callback.onAdEvent(source, pos, channel, "Req", ext);
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(a);
        mTTAdNative.loadRewardVideoAd(builder.build(), new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int i, String s) {
                // A failed load still calls notifyReward, with both flags false.
                callback.notifyReward(false, false, ext);
                callback.onAdEvent(source, pos, channel, "Req.F", ext);
            }

            @Override
            public void onRewardVideoAdLoad(final TTRewardVideoAd ttRewardVideoAd) {
                callback.onAdEvent(source, pos, channel, "Req.S", ext);
                ttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                    // Makes notifyReward fire once per shown ad, from whichever of
                    // onRewardArrived, onRewardVerify or onAdClose comes first.
                    private boolean isReward = false;

                    @Override
                    public void onAdShow() {
                        //激励视频广告页面展示
                        callback.onAdEvent(source, pos, channel, "IM", ext);
                    }


                    @Override
                    public void onAdVideoBarClick() {
                        //激励视频广告页面点击回调
                        callback.onAdEvent(source, pos, channel, "CK", ext);
                    }

                    @Override
                    public void onAdClose() {
                        // Closing before any reward callback reports notifyReward(true, false),
                        // shown but not verified; if a reward callback came first, closing only
                        // reports OFF.
                        if (!isReward) {
                            callback.notifyReward(true, false, ext);
                            isReward = true;
                        }

                        callback.onAdEvent(source, pos, channel, "OFF", ext);
                    }

                    @Override
                    public void onVideoComplete() {
                    }

                    @Override
                    public void onVideoError() {
                        //视频播放失败回调

                    }

                    @Override
                    public void onRewardArrived(boolean rewardVerify, int rewardType, Bundle bundle) {
                        Log.d(TAG, "onRewardArrived() called with: rewardVerify = [" + rewardVerify + "]");
                        // Success is reported first, then notifyReward with the SDK's rewardVerify
                        // as its second flag.
                        if (!isReward) {
                            isReward = true;
                            callback.onAdEvent(source, pos, channel, "Success", ext);
                            callback.notifyReward(true, rewardVerify, ext);
                        }
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                        Log.d(TAG, "onRewardVerify() called with: rewardVerify = [" + rewardVerify + "], rewardAmount = [" + rewardAmount + "], rewardName = [" + rewardName + "]");
                        if (!isReward) {
                            isReward = true;
                            callback.onAdEvent(source, pos, channel, "Success", ext);
                            callback.notifyReward(true, rewardVerify, ext);
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                        //激励视频广告跳过视频回调
                        callback.onAdEvent(source, pos, channel, "Skip", ext);

                    }
                });
                ttRewardVideoAd.setShowDownLoadBar(true);
                try {
                    Class<?> clazz = ttRewardVideoAd.getClass();
                    Field field = clazz.getDeclaredField("g");
                    field.setAccessible(true);
                    field.setBoolean(ttRewardVideoAd, false);
                } catch (Throwable t) {
                }
                // The video is shown on Activity a directly from the load callback, without
                // waiting for onRewardVideoCached.
                ttRewardVideoAd.showRewardVideoAd(a);
            }

            @Override
            public void onRewardVideoCached() {

            }

            @Override
            public void onRewardVideoCached(final TTRewardVideoAd ttRewardVideoAd) {
                //缓存成功回调
            }
        });

    }

    ///////////////////////////////////////////////////////////////////////////
    // 开机广告
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public AdView loadSplashAd(Activity a, ViewGroup parent, AdConfig unit, final AdCallbacks.AdCallback callback, final String placementId) {
        // No callback means no request; a null unit is reported as fail(-1000) and nothing is
        // requested.
        if (callback == null) {
            return null;
        }
        if (unit == null) {
            callback.fail(-1000);
            return null;
        }

        TTAdManager adManager = TTAdSdk.getAdManager();
        //创建TTAdNative对象
        TTAdNative mTTAdNative = adManager.createAdNative(a);

        // Requests one feed ad for unit's channel, accepting images at 88x88.
        final AdSlot adSlot = new AdSlot.Builder()
                .setAdCount(1)
                .setImageAcceptedSize(88, 88)
                .setCodeId(unit.getChannel())
                .build();

        // Report codes trace the request: -100 when it starts, -101 on failure, -102 after
        // loadBoxAd returns, and 2 or 3 when the model reports those states.
        callback.report(placementId, source, unit.getChannel(), -100, null);
        //请求广告，对请求回调的广告作渲染处理
        mTTAdNative.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int i, String s) {
                // Failure is delivered both as fail(-100) and as the -101 report.
                callback.fail(-100);
                callback.report(placementId, source, unit.getChannel(), -101, null);
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> ads) {
                if (ads == null || ads.isEmpty()) {
                    // A null or empty list takes the same path as an SDK error.
                    onError(0, null);
                    return;
                }
                try {
                    final TTNativeModel model = new TTNativeModel(ads.get(0), unit.getChannel());
                    // Only status codes 2 and 3 from the model are forwarded as reports; any other
                    // code is dropped.
                    model.setEventListener(new AdEventListener() {
                        @Override
                        public void onAdEvent(String requestId, String channel, int statusCode, AdItem item) {
                            if (callback != null) {
                                if (statusCode == 2) {
                                    callback.report(placementId, source, unit.getChannel(), 2, model);
                                } else if (statusCode == 3) {
                                    callback.report(placementId, source, unit.getChannel(), 3, model);
                                }
                            }

                        }
                    });
                    // The model goes to loadBoxAd with parent and a; if this or the listener setup
                    // throws, the catch sends the request down the error path, so -102 is reported
                    // only after it returns.
                    loadBoxAd(parent, a, model);

                    callback.report(placementId, source, unit.getChannel(), -102, model);
                } catch (Exception e) {
                    onError(0, null);
                }
            }
        });
        // Always null; results reach the caller only through callback.
        return null;
    }

    @Override
    public AdView dismissSplash(Activity a, final ViewGroup parent, String position, String channel, final AdListener callback) {
        // Loads a full-screen splash ad and places it in parent; nothing is requested without a
        // callback.
        if (callback == null) {
            return null;
        }
        TTAdManager adManager = TTAdSdk.getAdManager();
        //创建TTAdNative对象,用于调用广告请求接口
        TTAdNative mTTAdNative = adManager.createAdNative(a);

        //创建开屏广告请求参数AdSlot
        int[] size = getClosestAdSize(a);
        // The accepted size comes from getClosestAdSize, so it follows the device's aspect ratio,
        // e.g. {1080, 1920} on a 9:16 screen.
        AdSlot adSlot = new AdSlot.Builder()
                .setImageAcceptedSize(size[0], size[1])
                .setCodeId(channel)
                .build();

        //请求开屏广告，对请求回调的广告作渲染处理
        mTTAdNative.loadSplashAd(adSlot,
                new TTAdNative.SplashAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        // SDK errors pass their own code to onAdError; a timeout is sent as -1 and
                        // a null ad as 1.
                        callback.onAdError(code);
                        AdCallbacks.report("adc.splash.jrtt.sdk.noad", String.valueOf(code));
                        if (AdCallbacks.DEBUG) {
                            AdLog.log("JRTT splash ad onError() called with: list = [" + message + "]");
                        }
                    }

                    // Called when the load does not finish within the 1500 timeout passed to
                    // loadSplashAd below.
                    @Override
                    public void onTimeout() {
                        if (AdCallbacks.DEBUG) {
                            AdLog.log("JRTT splash ad onTimeout() called ");
                        }
                        callback.onAdError(-1);
                    }

                    @Override
                    public void onSplashAdLoad(TTSplashAd ad) {
                        if (AdCallbacks.DEBUG) {
                            AdLog.log("JRTT splash ad onSplashAdLoad() called with: list = [" + ad + "]");
                        }
                        if (ad == null) {
                            callback.onAdError(1);
                            return;
                        }
                        // onAdProgress(source, 3) is sent before the splash view is attached.
                        callback.onAdProgress(source, 3);
                        //获取SplashView
                        View view = ad.getSplashView();
                        //把SplashView 添加到ViewGroup中
                        parent.removeAllViews();
                        // The parent's layout params must be MarginLayoutParams or this cast
                        // throws; the bottom margin is reset to 0 before the view is added.
                        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) parent.getLayoutParams();
                        params.bottomMargin = 0;
                        parent.setLayoutParams(params);
                        parent.addView(view);

                        //设置SplashView的交互监听器
                        ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                            @Override
                            public void onAdClicked(View view, int type) {
                                // A click dismisses first and then reports the click, so the
                                // caller sees onAdDismissed before onAdClick.
                                callback.onAdDismissed();
                                callback.onAdClick();
                                AdCallbacks.report("adc.splash.jrtt.sdk.click", null);
                            }

                            @Override
                            public void onAdShow(View view, int type) {
                                // onAdResponse is sent with nulls when the splash is shown, not
                                // when it loads.
                                callback.onAdResponse(null, null);
                                AdCallbacks.report("adc.splash.jrtt.sdk.im", null);
                            }

                            @Override
                            public void onAdSkip() {
                                // Skipping and the countdown ending both end in onAdDismissed.
                                callback.onAdDismissed();
                            }

                            @Override
                            public void onAdTimeOver() {
                                callback.onAdDismissed();
                            }
                        });
                    }


                }, 1500);
        // Always null; the splash view is only placed in parent.
        return null;
    }
}
