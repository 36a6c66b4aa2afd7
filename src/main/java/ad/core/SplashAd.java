/*
 * Loads a JSON config by key, applies any time-windowed patch, then draws a weighted network from
 * "poslist" and requests it, followed in order by its listed bidders, until one returns an ad. A
 * single CountDownTimer, created and cancelled only on the main thread, ends the splash when it
 * runs out; display paths restart or cancel it as pages load or video starts. While the host is in
 * the background a loaded ad is parked and shown on onResume. On failure a primary flagged "bp"
 * can hand over once to another weighted network, and otherwise a cached YLSPAD ad may be shown
 * within the cache interval.
 */
package ad.core;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.VideoView;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.config.EventReporter;
import com.solnevik.nad.AdCallbacks;
import com.solnevik.nad.AdModule;
import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Func1;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Drives one launch-screen ad: picks a network from the remote config by weight, requests it with
 * optional bidders, shows it by style and ends it through a dismiss timer. Callbacks go to the
 * listener; every path ends in onAdResponse/onAdDismissed or onAdError.
 */
public class SplashAd {
    /**
     * Style codes compared against the picked "style" and AdItem.adStyle(); showAd also handles 7
     * and 8, which have no constant here.
     */
    public static final int STYLE_NONE = 0;
    public static final int STYLE_IMAGE = 1;
    public static final int STYLE_TEXT = 2;
    public static final int STYLE_SDK = 3;
    public static final int STYLE_VIDEO = 4;
    public static final int STYLE_WEB = 5;
    public static final String SPLASH_TYPE = "kaiping";
    public static final String AD_TAG = "YLNASplashAd";
    public static final boolean DEBUG_MODE = false;
    /**
     * Codes passed to onAdError; loadAndShow also passes a literal -1 when no config is loaded,
     * which equals ERROR_NO_AD.
     */
    public static final int ERROR_FAILED = -2;
    public static final int ERROR_NO_AD = -1;
    /**
     * Handed to onAdResponse when the ad draws its own view (web, video) and no request JSON applies;
     * its "style" is set to ERROR_FAILED below.
     */
    public static JSONObject DEFAULT_STYLE_JSON = new JSONObject();
    /**
     * No-op listener used when the constructor gets null, so the rest of the class can call
     * listener without checks.
     */
    public static AdListener DEFAULT_LISTENER = new AdListener() {
        @Override
        public void onAdStart() {

        }

        @Override
        public void onAdResponse(AdItem ad, JSONObject json) {
        }

        @Override
        public void onAdError(int errorCode) {
        }

        @Override
        public void onAdDismissed() {

        }

        @Override
        public void onAdProgress(String source, int stype) {

        }

        @Override
        public void onAdClick() {

        }
    };

    static {
        try {
            DEFAULT_STYLE_JSON.put("style", ERROR_FAILED);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Set only when an ad arrives while in the background, so that resumeAd can show it later.
     */
    public Activity activity;
    public AdListener listener;
    public SharedPreferences prefs;
    public CountDownTimer timer;

    public ViewGroup container;

    /**
     * Set only by dismissRunnable; isActive reports its negation.
     */
    public boolean dismissed = false;

    public JSONObject config;

    /**
     * Shared end of the splash, run by the timer, the web bridge and video errors; it marks
     * dismissed before telling the listener.
     */
    public Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            dismissed = true;
            listener.onAdDismissed();
        }
    };

    public WebView webView;
    public VideoView videoView;

    /**
     * Enabled poslist entries keyed by exact network name, filled during loadAndShow and
     * fillBidders so bidder lookups avoid rescanning.
     */
    public final HashMap<String, JSONObject> adCache = new HashMap<>();

    public String adKey;
    public String adName;

    /**
     * SystemClock.elapsedRealtime() in milliseconds at the last request start; zero means no
     * request yet, which showCachedAd treats as within the interval.
     */
    public long lastShowTime = 0;

    public AdItem currentAd;
    public JSONObject currentAdJson;
    /**
     * Video position in milliseconds, saved in onPause and restored in onResume.
     */
    public int videoPosition = 0;

    /**
     * Gates showAd: false parks the ad instead of showing it. It starts false, so the host must
     * call onResume or setForeground(true) before a load completes.
     */
    public boolean foreground = false;

    /**
     * The current request chain; requestAds replaces it and destroy unsubscribes it.
     */
    public Subscription subscription;

    /**
     * Listener and container are stored first; a config that is missing or not valid JSON leaves
     * config null, which loadAndShow then reports.
     */
    public SplashAd(Context context, String key, ViewGroup container, AdListener listener) {
        this.listener = listener;
        this.container = container;
        prefs = context.getSharedPreferences("ad_cfg_sp", Context.MODE_PRIVATE);
        if (null == this.listener) {
            this.listener = DEFAULT_LISTENER;
        }
        loadConfig(key);
    }

    /**
     * The video resumes from the saved position, and resumeAd then shows any ad that was parked
     * while paused.
     */
    public void onResume() {
        foreground = true;
        if (webView != null) {
            webView.onResume();
        }
        if (videoView != null) {
            videoView.seekTo(videoPosition);
            videoView.start();
        }
        resumeAd();
    }

    public void onStop() {
    }

    /**
     * The position is read after pausing so onResume restarts from the same point.
     */
    public void onPause() {
        foreground = false;
        if (webView != null) {
            webView.onPause();
        }
        if (videoView != null) {
            videoView.pause();
            videoPosition = videoView.getCurrentPosition();
        }
    }

    /**
     * Cancels the timer first so no dismiss fires after teardown, then frees the views and the
     * pending request chain.
     */
    public void destroy() {
        cancelDismiss();
        if (webView != null) {
            webView.destroy();
        }
        if (videoView != null) {
            videoView.suspend();
            videoView = null;
        }
        if (null != subscription && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    /**
     * Parse errors are only printed, and config keeps its previous value.
     */
    public final void loadConfig(String key) {
        String cfg = AdSettings.getConfig(key);
        if (!TextUtils.isEmpty(cfg)) {
            try {
                config = new JSONObject(cfg);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public void setForeground(boolean b) {
        foreground = b;
    }

    /**
     * Any Throwable while picking or requesting is caught and reported as ERROR_FAILED.
     */
    public void loadAndShow(Activity activity) {
        try {
            if (config == null) {
                listener.onAdError(-1);
                return;
            }

            JSONArray poslist = config.optJSONArray("poslist");
            JSONArray patch = config.optJSONArray("patch");
            // The patch runs before the draw so patched weights and names apply to this pick;
            // poslist was already read, so a new poslist written through the patch's "_" object
            // only takes effect on a later call.
            applyPatch(config, poslist, patch);

            JSONObject picked = null;

            if (poslist != null) {
                // Weighted draw: idx is 1 to 100 and the entries' "p" values add up in order; the
                // first enabled entry whose running total reaches idx wins. Example: p of 30, 50
                // and 20 with idx 45 give totals 30 then 80, so the second entry is picked.
                // Weights summing under 100 can leave nothing picked.
                int idx = new Random().nextInt(100) + 1;
                int total = 0;
                for (int i = 0; i < poslist.length(); i++) {
                    JSONObject json = poslist.optJSONObject(i);
                    if (null != json) {
                        String name = json.optString("name", "");
                        // Disabled networks add no weight. The loop continues after a pick so that
                        // each enabled entry is cached and gets its bidders.
                        if (AdCallbacks.isEnabled(name)) {
                            adCache.put(json.optString("name"), json);
                            total += json.optInt("p", 0);
                            if (total >= idx && picked == null) {
                                picked = json;
                            }
                            // Entries named ylspad, in any case, get no bidder list.
                            if (!"ylspad".equalsIgnoreCase(name)) {
                                fillBidders(json, poslist, i);
                            }
                        }
                    }
                }
            }

            if (null == picked) {
                listener.onAdError(ERROR_NO_AD);
                return;
            }
            // Day tag that requestAndShow stores in prefs; an empty stored tag makes the next
            // request count as first time.
            String preTag = DateFormat.format("yyyy-MM-dd-1", System.currentTimeMillis()).toString();

            // Marks the request start for the interval check in showCachedAd.
            markStartTime();
            requestAndShow(activity, picked, preTag, poslist);
        } catch (Throwable e) {
            listener.onAdError(ERROR_FAILED);
        }
    }

    /**
     * Also runs for a backup pick with poslist null, which stops a second backup because
     * pickWeightedAd returns null without a list.
     */
    public final void requestAndShow(final Activity activity, final JSONObject picked, final String preTag, final JSONArray poslist) {
        adName = picked.optString("name");
        // The key must contain ":::", and the part after the first separator is the ad id:
        // "x:::123" gives "123".
        adKey = picked.optString("key").split(":::")[1];

        boolean bidPrimary = picked.optBoolean("bp", false);
        // Read before the tag is rewritten below, so it reflects the previous request.
        boolean firstTime = TextUtils.isEmpty(prefs.getString("splash_pre_tag", ""));

        // Dismiss timeout in seconds from "to", clamped to 1..5 with 5 as the default: 10 gives 5
        // and 0 gives 1, so the timer runs between 1000 and 5000 ms.
        int timeout = Math.min(picked.optInt("to", 5), 5);
        timeout = Math.max(timeout, 1);
        scheduleDismiss(timeout * 1000);

        // Networks whose names start with ylsp clear the tag, so the next request counts as first
        // time again.
        if (!adName.startsWith("ylsp")) {
            prefs.edit().putString("splash_pre_tag", preTag).apply();
        } else {
            prefs.edit().putString("splash_pre_tag", "").apply();
        }

        // SDK style: the timer is cancelled and the network draws into the container itself,
        // reporting through SdkSplashListener, and no requestAds chain is made.
        if (picked.optInt("style") == STYLE_SDK) {
            cancelDismiss();
            AdCallbacks.getInstance().showSplash(activity, container, adKey, adName, new SdkSplashListener(SPLASH_TYPE, adName, adKey, listener));
            return;
        }
        requestAds(activity, picked, new AdRequestCallback() {
            @Override
            public void deliverLoaded(String source, List<AdItem> content, final JSONObject req) {
                Log.d("KTX", "开屏广告加载成功");
                // Only the first item is used; AdRequestSource emits only non-empty lists.
                final AdItem ad = null == content ? null : content.get(0);
                if (ad != null) {
                    EventReporter.INSTANCE.sendEvent("OpenScreen.ADC.REQS", "adprovider", ad.provider, "adid", ad.adId);
                    // Maps action codes to reports: 2 sends the IM event once, 3 forwards
                    // onAdClick and sends CK, 0 and -5 send SKIP, and -3 forwards onAdDismissed;
                    // the other listed codes do nothing.
                    ad.setEventListener(new AdEventListener() {
                        @Override
                        public void onAdEvent(String tag, String adId, int action, AdItem item) {
                            if (action == 2) {
                                EventReporter.INSTANCE.notifyListener("ad_event", "action", "广告展示", "ad_scenario", "开屏", "ad_type", "开屏", "ad_provider", tag, "ad_id", adId);
                                EventReporter.INSTANCE.reportOnce("OpenScreen.ADC.IM", "adprovider", tag, "adid", adId);
                            } else if (action == 3) {
                                if (null != listener) {
                                    listener.onAdClick();
                                }
                                EventReporter.INSTANCE.notifyListener("ui_click", "ui_path", "开屏", "from_ui_path", tag);
                                EventReporter.INSTANCE.notifyListener("ad_event", "action", "点击广告", "ad_scenario", "开屏", "ad_type", "开屏", "ad_provider", tag, "ad_id", adId);
                                EventReporter.INSTANCE.sendEvent("OpenScreen.ADC.CK", "adprovider", tag, "adid", adId);
                            } else if (action == -4) {
                            } else if (action == 0) {
                                EventReporter.INSTANCE.sendEvent("OpenScreen.ADC.SKIP", "adprovider", tag, "adid", adId);
                            } else if (action == -5) {
                                EventReporter.INSTANCE.sendEvent("OpenScreen.ADC.SKIP", "adprovider", tag, "adid", adId);
                            } else if (action == -100) {
                            } else if (action == -101) {
                            } else if (action == -102) {
                            } else if (action == -3) {
                                if (null != listener) {
                                    listener.onAdDismissed();
                                }
                            }
                        }
                    });
                }
                // For a bp-flagged YLSPAD primary, a missing ad, or a non-sfm ad with show mode 2
                // (or show mode 1 on a first-time request), hands over to another network; if no
                // backup can be drawn, processing falls through to the checks below.
                if (bidPrimary && "YLSPAD".equalsIgnoreCase(source)) {
                    boolean flag = ad == null;
                    if (!flag) {
                        if (!ad.isSfm()) {
                            if ((ad.getShowMode() == 1 && firstTime) || ad.getShowMode() == 2) {
                                flag = true;
                            }
                        }
                    }
                    if (flag) {
                        if (tryBackupAd(source, poslist, activity, preTag)) {
                            return;
                        }
                    }
                }

                // Styles above 8 have no display path and are handled as a failed load.
                if (ad == null || ad.adStyle() > 8) {
                    onError(source, 1, null);
                    return;
                }
                showAd(activity, req, ad);
            }

            @Override
            public void onError(String source, int errorCode, Exception err) {
                // Failure order: a bp-flagged YLSPAD primary first tries another network, then a
                // cached YLSPAD ad is tried, and only then is ERROR_FAILED reported.
                if (bidPrimary && "YLSPAD".equalsIgnoreCase(source)) {
                    if (tryBackupAd(source, poslist, activity, preTag)) {
                        return;
                    }
                }
                if (showCachedAd(activity)) {
                    return;
                }
                listener.onAdError(ERROR_FAILED);
            }
        });
    }

    /**
     * Returns true once a backup is drawn. The request is posted to the main looper so it starts
     * after the current callback returns. Exceptions from the draw are swallowed and give false.
     */
    public final boolean tryBackupAd(final String source, final JSONArray poslist, final Activity activity, final String preTag) {
        try {
            final JSONObject pickedItem = pickWeightedAd(source, poslist);
            if (null != pickedItem) {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        requestAndShow(activity, pickedItem, preTag, null);
                    }
                });
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * In the foreground, dispatches by ad style; otherwise it cancels the timer, keeps ad, req and
     * activity for resumeAd, and preloads a non-empty image URL.
     */
    public final void showAd(Activity activity, JSONObject req, AdItem ad) {
        if (foreground) {
            ad.showState = 1;
            final int style = ad.adStyle();
            if (style == STYLE_VIDEO) {
                showVideoAd(ad);
            } else if (style == STYLE_WEB) {
                showWebAd(ad);
            } else if (style == 7) {
                cancelDismiss();
                View v = ad.adView(activity, null);
                container.removeAllViews();
                listener.onAdProgress(ad.provider, STYLE_SDK);
                try {
                    req.put("style", 4);
                } catch (JSONException e) {
                }
                listener.onAdResponse(ad, req);
                if (v != null) {
                    container.addView(v);
                }
                ad.showInView(container);
            } else if (style == 8) {
                try {
                    req.put("style", STYLE_WEB);
                    req.put("splashData", ad.data);
                } catch (JSONException e) {
                }
                listener.onAdResponse(ad, req);
            } else {
                listener.onAdResponse(ad, req);
            }
        } else {
            cancelDismiss();
            currentAd = ad;
            currentAdJson = req;
            this.activity = activity;
            String url = ad.getImageUrl();
            if (!TextUtils.isEmpty(url)) {
                ImageLoader.ImageLoaderHelper.preloadImage(url, activity);
            }
        }
    }

    /**
     * Replaces any earlier WebView, fills the container with the ad page and lets the page end or
     * extend the splash through the "client" bridge.
     */
    public final void showWebAd(final AdItem ad) {
        // 最大显示 5 秒
        scheduleDismiss(5000);
        if (webView != null) {
            webView.destroy();
        }
        webView = new WebView(container.getContext());
        WebSettings settings = webView.getSettings();
        settings.setAllowFileAccess(true);
        // File URLs cannot reach other files or origins, while JavaScript stays on for the bridge.
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowContentAccess(true);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // The container must have MarginLayoutParams; its top and bottom margins are zeroed so the
        // page fills the whole area.
        ViewGroup.MarginLayoutParams cparams = (ViewGroup.MarginLayoutParams)
                container.getLayoutParams();
        cparams.bottomMargin = 0;
        cparams.topMargin = 0;
        container.setLayoutParams(cparams);
        container.addView(webView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        webView.setBackgroundColor(0xfffff9f1);
        // Bridge methods run on a WebView thread, so UI work is posted to the main looper;
        // scheduleDismiss moves to the main thread by itself.
        webView.addJavascriptInterface(new JsBridge() {
            @JavascriptInterface
            @Override
            public void adClick() {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        ad.onClicked(webView);
                        cancelDismiss();
                        dismissRunnable.run();
                    }
                });
            }

            @JavascriptInterface
            @Override
            public void stopEnterHome() {
                // Restarts the 5 second timer, so the page can hold the splash as long as it keeps
                // calling this.
                scheduleDismiss(5000);
            }

            @JavascriptInterface
            @Override
            public void jumpHomePage() {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        cancelDismiss();
                        dismissRunnable.run();
                    }
                });
            }
        }, "client");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The 5 seconds restart at page load, so a slow load does not shorten display.
                scheduleDismiss(5000);
                ad.reportExposure(webView);
                listener.onAdResponse(null, DEFAULT_STYLE_JSON);
            }
        });
        webView.loadUrl(ad.getWebUrl());
    }

    /**
     * The timer gives the video 2 seconds to start rendering before the splash ends.
     */
    public final void showVideoAd(final AdItem ad) {
        if (null != videoView) {
            videoView.suspend();
        }
        // 视频广告
        scheduleDismiss(2000);
        videoView = new VideoView(container.getContext());
        videoView.setBackgroundColor(0xfffff9f1);
        videoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                // First rendered frame: the timer stops, the video is muted and shown, and the
                // response is reported; a click on the bound container ends the splash 1 second
                // later.
                if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    cancelDismiss();
                    mp.setVolume(0, 0);
                    videoView.setBackgroundColor(0);
                    ad.bindVideoContainer(container, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            scheduleDismiss(1000);
                        }
                    });
                    listener.onAdResponse(null, DEFAULT_STYLE_JSON);
                }
                return true;
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Playback errors end the splash at once instead of waiting for the timer.
                cancelDismiss();
                dismissRunnable.run();
                return true;
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                listener.onAdDismissed();
            }
        });
        videoView.setVideoPath(ad.getVideoPath());
        videoView.start();
        // Only the top margin is zeroed here, and the view is full width with wrapped height.
        ViewGroup.MarginLayoutParams cparams = (ViewGroup.MarginLayoutParams)
                container.getLayoutParams();
        cparams.topMargin = 0;
        container.setLayoutParams(cparams);
        container.addView(videoView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * currentAd is cleared before showAd so a second resume cannot show it twice; if still in the
     * background, showAd parks it again.
     */
    public final void resumeAd() {
        if (activity != null && currentAd != null) {
            AdItem ad = currentAd;
            currentAd = null;
            showAd(activity, currentAdJson, ad);
        }
    }

    /**
     * Non-positive delays only cancel. Calls off the main thread are re-posted, so the timer is
     * always created and cancelled there. Each call replaces the prior timer: 5000 then 2000
     * leaves one 2 second timer.
     */
    public void scheduleDismiss(final long millsInFuture) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    scheduleDismiss(millsInFuture);
                }
            });
            return;
        }
        if (timer != null) {
            timer.cancel();
        }
        if (millsInFuture > 0) {
            // The tick interval is unused; only onFinish acts.
            timer = new CountDownTimer(millsInFuture, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    dismissRunnable.run();
                }
            };
            timer.start();
        }
    }

    /**
     * Applies the first patch whose inclusive b..e window holds the current time as a
     * yyyyMMddkkmmss number. Its "_" keys go onto config, and an object under an entry's name in
     * the patch overwrites that poslist entry's keys.
     */
    public final void applyPatch(JSONObject config, JSONArray speeds, JSONArray patches) {
        // 没有可替换的元素
        if (speeds == null || speeds.length() < 1) {
            // 不开启
            return;
        }
        // 没有定义补丁
        if (patches == null || patches.length() < 1) {
            // 不开启
            return;
        }
        final long dtime;
        try {
            dtime = Long.parseLong(DateFormat.format("yyyyMMddkkmmss", System
                    .currentTimeMillis()).toString());
            if (dtime <= 0) {
                return;
            }
        } catch (Throwable e) {
            return;
        }

        int len = patches.length();
        for (int i = 0; i < len; i++) {
            final JSONObject patch = patches.optJSONObject(i);
            if (null == patch) {
                continue;
            }
            // 时间段不匹配
            if (dtime < patch.optLong("b") || dtime > patch.optLong("e")) {
                continue;
            }

            final JSONObject attr = patch.optJSONObject("_");
            if (null != attr) {
                Iterator<String> it = attr.keys();
                while (it.hasNext()) {
                    String key = it.next();
                    try {
                        config.put(key, attr.opt(key));
                    } catch (Throwable e) {
                    }
                }
            }

            final int size = speeds.length();
            for (int j = 0; j < size; j++) {
                JSONObject element = speeds.optJSONObject(j);
                if (null == element) {
                    continue;
                }
                String itemName = element.optString("name");
                // isNull is also true for names absent from the patch, so only named entries
                // change.
                if (patch.isNull(itemName)) {
                    continue;
                }
                JSONObject item = patch.optJSONObject(itemName);
                Iterator<String> it = item.keys();
                while (it.hasNext()) {
                    String key = it.next();
                    try {
                        element.put(key, item.get(key));
                    } catch (Throwable e) {
                    }
                }
            }
            // Only one patch applies per call, even if windows overlap.
            break;
        }
    }

    /**
     * Gives up when more than AdSettings.cacheInterval has passed, in elapsed milliseconds, since
     * markStartTime; before any request lastShowTime is 0 and the check passes. The cached ad is
     * shown as an image with the configured skip and delay.
     */
    public final boolean showCachedAd(Activity activity) {
        if ((SystemClock.elapsedRealtime()
                - lastShowTime) > AdSettings.cacheInterval &&
                lastShowTime > 0) {
            return false;
        }
        AdModule module = AdCallbacks.getModule(
                "YLSPAD", true);
        if (null != module) {
            AdItem ad = module.getAdData();
            if (null != ad) {
                JSONObject json;
                try {
                    json = new JSONObject();
                    json.put("style", STYLE_IMAGE);
                    json.put("skip", AdSettings.skipTime);
                    json.put("delay", AdSettings.delayTime);
                    showAd(activity, json, ad);
                    return true;
                } catch (Throwable e) {
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * Draws a backup network, excluding the failed source, entries with no "p" and disabled
     * networks, none of which add weight. The draw is still out of 100: p of 40 for the source, 30
     * and 30 with idx 70 sum to 60 and return null. The pick gets "bp" false, so it never triggers
     * another backup.
     */
    public final JSONObject pickWeightedAd(String source, JSONArray poslist) {
        if (TextUtils.isEmpty(source) || poslist == null) {
            return null;
        }
        int idx = new Random().nextInt(100) + 1;
        int sum = 0;
        for (int i = 0; i < poslist.length(); i++) {
            JSONObject json = poslist.optJSONObject(i);
            if (null == json || json.isNull("p")) {
                continue;
            }
            if (AdCallbacks.isEnabled(json.optString("name"))) {
                if (!json.optString("name")
                        .equalsIgnoreCase(source)) {
                    sum += json.optInt("p");
                    if (sum >= idx) {
                        try {
                            json.put("bp", false);
                        } catch (Exception e) {
                        }
                        return json;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Builds "bps" from "bps2", a '#'-separated list of network names. Cached names resolve
     * directly; others are searched from start onward, caching each enabled entry passed. With
     * "a#b", a found in the cache is added and b is scanned for. Names not found are dropped, and
     * an empty result leaves "bps" unset.
     */
    public final void fillBidders(JSONObject config, JSONArray poslist, int start) {
        String name = config.optString("bps2");
        if (TextUtils.isEmpty(name)) {
            return;
        }
        String[] keys = name.split("#");
        JSONArray bps = new JSONArray();
        for (String _key : keys) {
            if (TextUtils.isEmpty(_key)) {
                continue;
            }
            JSONObject json = adCache.get(_key);
            if (null != json) {
                bps.put(json);
                continue;
            }
            for (int i = start; i < poslist.length(); i++) {
                JSONObject posJson = poslist.optJSONObject(i);
                if (null == posJson) {
                    continue;
                }
                String posName = posJson.optString("name", "");
                if (AdCallbacks.isEnabled(posName)) {
                    adCache.put(posName, posJson);
                    if (_key.equalsIgnoreCase(posName)) {
                        bps.put(posJson);
                        break;
                    }
                }
            }
        }
        try {
            if (bps.length() > 0) {
                config.put("bps", bps);
            }
        } catch (JSONException e) {
        }
    }

    public boolean isActive() {
        return !dismissed;
    }

    /**
     * A zero delay only cancels the running timer.
     */
    public void cancelDismiss() {
        scheduleDismiss(0);
    }

    /**
     * Runs the primary, then each "bps" bidder, one after another through concat, so a bidder is
     * subscribed only after the one before completes. Failures and timeouts arrive as null, and
     * takeFirst stops at the first non-null result. The done flag makes the callback fire once:
     * deliverLoaded for a result, or onError under the primary's name when no source yields one.
     */
    public final void requestAds(Activity activity, JSONObject adConfig, AdRequestCallback callback) {
        // Drops any earlier chain so its late results cannot reach this callback.
        if (null != subscription) {
            subscription.unsubscribe();
            subscription = null;
        }
        Observable<JSONObject> primary = createAdObservable(activity, adConfig);
        JSONArray bps = adConfig.optJSONArray("bps");
        List<Observable<JSONObject>> requests = new LinkedList<>();
        requests.add(primary);
        if (null != bps && bps.length() > 0) {
            for (int i = 0; i < bps.length(); i++) {
                JSONObject json = bps.optJSONObject(i);
                if (null != json && json.length() >= 1) {
                    Observable<JSONObject> backup = createAdObservable(activity, json);
                    requests.add(backup);
                }
            }
        }
        subscription = Observable.concat(requests)
                .takeFirst(new Func1<JSONObject, Boolean>() {
                    @Override
                    public Boolean call(JSONObject jsonObject) {
                        return jsonObject != null;
                    }
                })
                .filter(new Func1<JSONObject, Boolean>() {
                    @Override
                    public Boolean call(JSONObject jsonObject) {
                        return jsonObject != null;
                    }
                })
                .subscribe(new Subscriber<JSONObject>() {
                    public boolean done = false;

                    @Override
                    public void onNext(JSONObject jsonObject) {
                        if (callback != null && !done) {
                            String name = jsonObject.optString("data-source");
                            // Reads back the items and source written by
                            // AdRequestSource.SplashLoadCallback.
                            List<AdItem> data = (List<AdItem>) jsonObject.opt("data-data");
                            callback.deliverLoaded(name, data, jsonObject);
                            done = true;
                        }
                    }

                    @Override
                    public void onCompleted() {
                        if (callback != null && !done) {
                            String name = adConfig.optString("name");
                            callback.onError(name, 1, new RuntimeException());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (callback != null && !done) {
                            String name = adConfig.optString("name");
                            callback.onError(name, 1, new RuntimeException(e.getMessage()));
                        }
                    }
                });
    }

    /**
     * Each source gets 50 seconds; a timeout or error becomes a null item so concat moves on, and
     * results are delivered on the main thread.
     */
    public final Observable<JSONObject> createAdObservable(Activity activity, JSONObject json) {
        final String name = json.optString("name");
        final String key = json.optString("key");
        AdRequestSource source = new AdRequestSource(this, name, key, activity, json);
        return Observable.create(source)
                .timeout(50000L, TimeUnit.MILLISECONDS)
                .onErrorReturn(new Func1<Throwable, JSONObject>() {
                    @Override
                    public JSONObject call(Throwable throwable) {
                        return null;
                    }
                }).observeOn(AndroidSchedulers.mainThread());
    }

    public final void markStartTime() {
        lastShowTime = SystemClock.elapsedRealtime();
    }

    /**
     * Methods exposed to page JavaScript under the name "client" in showWebAd.
     */
    public interface JsBridge {
        @JavascriptInterface
        void adClick();

        @JavascriptInterface
        void stopEnterHome();

        @JavascriptInterface
        void jumpHomePage();
    }
}
