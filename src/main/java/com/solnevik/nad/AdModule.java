/*
 * Base class for ad network modules: it runs a load request through a subclass's createAd and
 * showAd, wraps the caller's callback to emit status strings and turn an empty result into an
 * error, and offers shared helpers for drawing an image ad into a container. loadAd2 is the entry
 * point, and shouldRequestAd picks either requestAd, which goes through the overridable
 * dispatchLoad, or a direct loadAdImpl call; by default both end in loadAdImpl. Image rendering
 * must touch views on the main thread, so renderOnUiThread posts to the main looper when needed.
 * The splash, preload and tracking hooks are no-ops or immediate failures for subclasses to
 * override.
 */
package com.solnevik.nad;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.load.resource.gif.GifDrawableTransformation;

import ad.core.AdBridge;
import ad.core.AdConfig;
import ad.core.AdSettings;
import ad.core.AdException;
import ad.core.AdItem;
import ad.core.AdListener;
import ad.core.AdLog;
import ad.core.AdRequestCallback;
import core.AdStrategy;
import ad.core.AdView;
import core.AdContext;
import ad.core.RewardCallback;

import java.security.MessageDigest;
import java.util.List;

import util.LoadingDialogHelper;

public abstract class AdModule<T> {
    /**
     * Identifier of this module, used as the source in every status notification and error it
     * sends; it can differ from the source argument that load methods pass on to subclasses.
     */
    public String source;
    public static final String MODULE_PREFIX = "YLNAMODULE_";

    public AdModule(String source) {
        this.source = source;
    }

    /**
     * No-op hook; subclasses set up their SDK here.
     */
    public void initSdk(Context context, AdBridge adBridge) {

    }

    public boolean checkNetwork() {
        return LoadingDialogHelper.isNetworkAvailable(AdContext.getContext());
    }

    /**
     * Starts a load. Status strings reach the caller in order: REQ first, then REQ.F on error or
     * REQ.S on success, plus REQ.S.Video when the first returned item is a video.
     */
    public void loadAd2(final Activity activity, String source, final String posId, final String channel, final int count,
                        AdRequestCallback callback, JSONObject remoteCfg) {
        // Missing arguments end the call silently: the caller gets no status and no callback.
        if (callback == null || activity == null || posId == null || source == null) {
            return;
        }
        if (shouldRequestAd(remoteCfg)) {//请求广告
            requestAd(activity, source, posId, channel, count, callback, remoteCfg);
            return;
        }
        //不请求广告走原来流程
        callback.notifyStatus(this.source, posId, "REQ");
        // The wrapper's next field is the caller's callback, set by setNext before loadAdImpl
        // runs, so every SDK result passes through this wrapper first.
        loadAdImpl(activity, source, posId, channel, count, new AdRequestCallback() {
            @Override
            public void onError(String s, int tempErrorCode, Exception e) {
                next.notifyStatus(AdModule.this.source, posId, "REQ.F");
                next.onError(s, tempErrorCode, e);
            }

            @Override
            public void deliverLoaded(String adm, List<AdItem> elements, org.json.JSONObject bidInfo) {
                // A null or empty list is turned into an error with code 1, so the caller sees
                // REQ.F instead of an empty success.
                if (elements == null || elements.isEmpty()) {
                    onError(adm, 1, new RuntimeException("无广告数据"));
                    return;
                }
                super.deliverLoaded(adm, elements, null);
                next.notifyStatus(AdModule.this.source, posId, "REQ.S");
                if (elements.get(0).isVideo()) {
                    next.notifyStatus(AdModule.this.source, posId, "REQ.S.Video");
                }
                next.deliverLoaded(adm, elements, null);
            }
        }.setNext(callback), remoteCfg);
    }

    //是否去请求广告
    public boolean shouldRequestAd(JSONObject remoteCfg) {
        // Splash-originated requests never take the requestAd path. Otherwise it needs
        // AdSettings.interval above zero and a non-empty module source other than YLAD or YLSPAD,
        // compared case-insensitively.
        if (remoteCfg != null && remoteCfg.containsKey("req_from") && "splash".equalsIgnoreCase(remoteCfg.getString("req_from"))) {
            return false;
        }
        return AdSettings.interval > 0 && !TextUtils.isEmpty(source)
                && !source.equalsIgnoreCase("YLAD") && !source.equalsIgnoreCase("YLSPAD");
    }

    /**
     * Same wrapping as loadAd2 but routed through dispatchLoad, which subclasses may override;
     * with the default dispatchLoad both paths end in loadAdImpl.
     */
    public void requestAd(final Activity activity, final String source, final String posId, final String channel, final int count,
                          AdRequestCallback callback, JSONObject remoteCfg) {
        if (callback == null || activity == null || posId == null || source == null) {
            return;
        }
        callback.notifyStatus(this.source, posId, "REQ");
        dispatchLoad(activity, source, posId, channel, count, new AdRequestCallback() {
            public int retryCount = 1;

            @Override
            public void onError(String s, int tempErrorCode, Exception e) {
                next.notifyStatus(AdModule.this.source, posId, "REQ.F");
                next.onError(s, tempErrorCode, e);
            }

            @Override
            public void deliverLoaded(final String adm, final List<AdItem> elements, org.json.JSONObject bidInfo) {

                if (elements == null || elements.isEmpty()) {
                    onError(adm, 1, new RuntimeException("无广告数据"));
                    return;
                }
                super.deliverLoaded(adm, elements, null);
                next.notifyStatus(AdModule.this.source, posId, "REQ.S");
                if (elements.get(0).isVideo()) {
                    next.notifyStatus(AdModule.this.source, posId, "REQ.S.Video");
                }
                next.deliverLoaded(adm, elements, null);

            }
        }.setNext(callback), remoteCfg);
    }

    /**
     * createAd wires the callback into the SDK object and showAd starts the fetch, so results
     * arrive later through that callback rather than as a return value.
     */
    public void loadAdImpl(Activity activity, String source, String pid, String cid, int count, AdRequestCallback loadCallback, JSONObject remoteCfg) {
        if (loadCallback == null) {
            return;
        }
        T ad = createAd(activity, source, pid, count, cid, loadCallback);
        // A null ad means the subclass could not build a request; the error goes out at once and
        // showAd is not called.
        if (ad == null) {
            loadCallback.onError(this.source, count, new AdException("参数有误 in loadAdImpl Method"));
        } else {
            AdLog.log("加载广告(%s:%d)", this.source, count);
            showAd(ad, count, remoteCfg);
        }
    }

    public abstract void showAd(T t, int count, JSONObject remoteCfg);

    /**
     * Extension point between requestAd and loadAdImpl.
     */
    public void dispatchLoad(Activity activity, String source, String pid, String cid, int count, AdRequestCallback loadCallback, JSONObject remoteCfg) {
        loadAdImpl(activity, source, pid, cid, count, loadCallback, remoteCfg);
    }

    /**
     * Default reports a failed reward: both flags false, with the given reason passed along.
     */
    public void reportNoAd(Activity activity, String source, String pid, JSONObject reason, RewardCallback callback) {
        if (callback != null) {
            callback.onReward(false, false, reason);
        }
    }

    public abstract T createAd(Activity activity, String source, String pid, int count, String cid, AdRequestCallback callback);

    public AdItem getAdData() {
        return null;
    }

    public void preload(Activity context, String source, String pid, int count) {

    }

    public void trackEvent(Context context, Object... args) {

    }

    /**
     * Off the main thread the render is posted and runs later, so this can return before the image
     * is placed.
     */
    public void renderOnUiThread(final ViewGroup container, final String text, final Activity activity, final AdItem mAdModel) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            renderImage(container, text, activity, mAdModel);
        } else {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    renderImage(container, text, activity, mAdModel);
                }
            });
        }
    }

    //加载图片
    public static void renderFromInner(AdModule module, ViewGroup container, String imageUrl, Activity activity, AdItem mAdModel) {
        module.renderImage(container, imageUrl, activity, mAdModel);
    }

    public final void renderImage(ViewGroup container, String imageUrl, Activity activity, AdItem mAdModel) {
        FrameLayout containerLayout = new FrameLayout(activity);
        ImageView imageView = new ImageView(activity);
        containerLayout.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The GIF transformation wraps an identity bitmap transform that returns each frame
        // unchanged, and its cache key adds nothing to the digest.
        Glide.with(activity).load(imageUrl).
                transform(GifDrawable.class, new GifDrawableTransformation(new BitmapTransformation() {
                    @Override
                    public Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
                        return toTransform;
                    }

                    @Override
                    public void updateDiskCacheKey(@NonNull MessageDigest digest) {

                    }
                })).into(imageView);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Clears the container first, so the new image replaces whatever was shown before.
        container.removeAllViews();
        container.addView(containerLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Hands the wrapper layout to the ad model, so the model holds the view now sitting in the
        // container.
        mAdModel.setContentView(containerLayout);
    }

    /**
     * Only the missing-URL check throws here; when called off the main thread, rendering is
     * deferred and later problems there do not reach the caller.
     */
    public void loadBoxAd(ViewGroup container, Activity activity, AdItem mAdModel) throws Exception {
        //1.得到数据
        String imageUrl = mAdModel.getImageUrl();
        if (TextUtils.isEmpty(imageUrl)) {
            throw new Exception("load failed for boxad, no image url");
        }
        renderOnUiThread(container, imageUrl, activity, mAdModel);
    }

    /**
     * Default for modules without splash support: fails with -1000 and returns no view.
     */
    public AdView loadSplashAd(Activity activity, ViewGroup container, AdConfig config, AdCallbacks.AdCallback callback, String apikey) {
        if (callback != null) {
            callback.fail(-1000);
        }
        return null;
    }

    //关闭渠道开屏
    public AdView dismissSplash(Activity activity, ViewGroup container, String apikey, String event, AdListener listener) {
        if (listener != null) {
            listener.onAdDismissed();
        }
        return null;
    }

    public AdStrategy getAdStrategy() {
        return null;
    }

}
