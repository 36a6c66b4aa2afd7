/*
 * A WebView that exposes a JavaScript bridge named "android", through which the loaded page asks
 * native code to show ads and to intercept the back button. A page call arrives as JSON at
 * JsBridge.showInterface and goes through handleJsMethod to showAd, which picks one of six ad
 * loaders by adType. Each loader's listener turns SDK events into numeric logTypes and sends them
 * with sendCallback as a javascript: URL that calls the page's named function. The resumed flag
 * and the two pending fields hold back a reward result that arrives while paused until onResume.
 */
package com.lansavik.belroto.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialExListener;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.lansavik.belroto.util.LogUtil;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.solnevik.im.R;

import ad.core.RewardCallback;

import java.util.Map;

import ads.AdRewardManager;

public class XMWebView extends WebView {

    /**
     * Set only by setActivity. The RewardVideoAD, UnifiedInterstitialAD, ATInterstitial and
     * AdRewardManager loaders use it, while showFullScreenVideoAd and showTtRewardVideoAd cast
     * getContext() instead.
     */
    public Activity activity;
    /**
     * post 和回调时数据格式
     */
    private static final String PARAM_FORMAT = "javascript:%s(%s)";

    /**
     * 跳转动作时拦截的回调
     */
    public String pendingCallback;

    /**
     * 广点通激励视频
     */
    public RewardVideoAD rewardVideoAd;

    /**
     * 广点通插屏广告
     */
    public UnifiedInterstitialAD interstitialAd;

    /**
     * 穿山甲激励
     */
    public TTRewardVideoAd fullScreenVideoAd;

    /**
     * topOn插屏广告
     */
    public ATInterstitial topOnInterstitial;

    /**
     * android的广点通ID
     */
    public String gdtPosId = "YOUR_GDT_POS_ID";


    /**
     * android的穿山甲ID
     */
    public String ttPosId = "JRTT";


    /**
     * 配置信息
     */
    public String config = "";

    public static final String TAG = "XwebView";

    public String adChannel = "gdt";

    /**
     * 广点通的App ID
     */
    public String appId = "YOUR_GDT_APP_ID";

    /**
     * Filled by showTtRewardVideoAd with the JavaScript callback name, not a request id, when a
     * reward completes while paused. A non-empty value means onResume still has a close event (6)
     * to deliver.
     */
    public String pendingRequestId = null;
    /**
     * Paired with pendingRequestId. It holds the request id of the waiting event, which onResume
     * passes as sendCallback's requestId argument.
     */
    public String pendingCallbackName = null;

    /**
     * True only between onResume and onPause. It starts false, so a reward that completes before
     * the first onResume is deferred rather than sent.
     */
    public boolean resumed = false;

    /**
     * Registered under the name "android" only in setActivity, so the page can call showInterface
     * only after that call.
     */
    public class JsBridge {

        @JavascriptInterface
        public void showInterface(String param) {
            // A null or empty string is ignored. Expected input looks like
            // {"method":"showAd","callback":"cb","params":{"adType":20,"requestId":"r1","pid":"p1"}}.
            // Because params is read with getString, a nested object reaches showAd as JSON text
            // and is parsed again there.
            if (!TextUtils.isEmpty(param)) {
                final JSONObject data = JSON.parseObject(param);
                // A missing "method" key yields null, and switching on a null String in
                // handleJsMethod throws NullPointerException.
                final String method = data.getString("method");
                final String callback = data.getString("callback");
                String params = data.getString("params");
                handleJsMethod(method, params, callback);
            }
        }
    }

    /**
     * js调用native的通道
     *
     * @param method 动作
     * @param params 参数
     * @param callback 回调
     */
    public final void handleJsMethod(String method, String params, String callback) {
        // Names that match no case fall to default and are ignored. Shared by JsBridge and the
        // static dispatchAd.
        switch (method) {
            case "showAd":
                showAd(params, callback);
                break;
            case "openPage":
                openPage(params, callback);
                break;
            case "openIntercept":
                setOpenIntercept(callback);
                break;
            case "clickShareIcon":
                clickShareIcon(params, callback);
                break;
            case "showBanner":
                showBanner(params, callback);
                break;
            case "hideBanner":
                hideBanner(params, callback);
                break;
            case "mediaWithdraw":
                showMediaWithdraw(params);
                break;
            default:
                break;
        }
    }

    public final void showMediaWithdraw(String params) {
    }

    public final void hideBanner(String params, String callback) {
    }

    public final void showBanner(String params, String callback) {
    }

    public final void clickShareIcon(String params, String callback) {
    }

    public final void openPage(String params, String callback) {
    }

    /**
     * The stored callback makes the next back press call the page instead of navigating.
     * handleBackPress clears it after one use, and onPageStarted clears it when a new page begins.
     */
    public final void setOpenIntercept(String callback) {
        pendingCallback = callback;
    }

    public final void showAd(String params, String callback) {
        // adType stays 1 when params is null, empty or parses to null, so such a call takes the
        // showTtRewardVideoAd path with null adId and requestId.
        int adType = 1;
        String requestId = null;
        String adId = null;

        if (!TextUtils.isEmpty(params)) {
            JSONObject json = JSON.parseObject(params);
            if (null != json) {
                // getIntValue returns 0 when "adType" is absent, which matches no case, so nothing
                // loads. For example {"adType":20,"requestId":"r1","pid":"p1"} becomes
                // showInterstitialAd("p1", callback, "r1").
                adType = json.getIntValue("adType");
                requestId = json.getString("requestId");
                adId = json.getString("pid");
            }
        }

        // The same callback and requestId are threaded into whichever loader is chosen, so every
        // event of this request reaches the page under that id.
        switch (adType) {
            case 1:
                // 穿山甲-激励
                LogUtil.INSTANCE.logInfo("XMWebview", "XMWebview======穿山甲激励视频");
                showTtRewardVideoAd(adId, callback, requestId);
                break;
            case 2:
                // 广点通-激励
                LogUtil.INSTANCE.logInfo("XMWebview", "XMWebview======广点通激励视频");
                showRewardVideoAd(adId, callback, requestId);
                break;
            case 19:
                // 穿山甲-插屏
                LogUtil.INSTANCE.logInfo("XMWebview", "XMWebview======穿山甲插屏");
                showFullScreenVideoAd(adId, callback, requestId);
                break;
            case 20:
                // 广点通-插屏
                LogUtil.INSTANCE.logInfo("XMWebview", "XMWebview======广电通插屏");
                showInterstitialAd(adId, callback, requestId);
                break;
            case 24:
                // topOn-插屏
                LogUtil.INSTANCE.logInfo("XMWebview", "XMWebview======topOn插屏");
                showTopOnInterstitial(adId, callback, requestId);
                break;
            case 7:
                //topon-激励
                LogUtil.INSTANCE.logInfo("XMWebview", "XMWebview======topon激励视频");
                showTopOnRewardVideo(adId, callback, requestId);
                break;
            default:
                break;
        }
    }

    /**
     * Each constructor runs init, so settings and clients are in place before any load. The
     * JavaScript bridge is not; it waits for setActivity.
     */
    public XMWebView(Context context) {
        super(context);
        init();
    }

    public XMWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public XMWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @Override
    public void destroy() {
        // Stops the current load and turns JavaScript off, then clears history and child views
        // before the WebView is released in super.destroy.
        stopLoading();
        getSettings().setJavaScriptEnabled(false);
        clearHistory();
        clearView();
        removeAllViews();
        super.destroy();
    }

    /**
     * Each call adds a new JsBridge under the same name "android", replacing the previous object.
     * Injected objects become visible to page scripts from the next page load.
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
        addJavascriptInterface(new JsBridge(), "android");
    }


    public void init() {
        setWebSettings();
        setClients();
    }

    public final void setWebSettings() {
        WebSettings settings = this.getSettings();
        // With ALWAYS_ALLOW, an https page may load http subresources.
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        // This setter is static and applies to every WebView in the process, not just this one.
        WebView.setWebContentsDebuggingEnabled(false);

        settings.setJavaScriptEnabled(true);
        // Fixes text zoom at 100 percent, so the system font-size setting does not rescale page
        // text. Wide viewport with overview mode fits the page to the screen width.
        settings.setTextZoom(100);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(false);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDefaultTextEncodingName("UTF-8");

        settings.setAllowContentAccess(true);
        settings.setAllowFileAccess(true);
        settings.setDomStorageEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        // While false, showTtRewardVideoAd parks completed rewards in the pending fields instead
        // of sending them.
        resumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        // Delivers at most one deferred close (logType 6) and then empties both fields, so a
        // second onResume sends nothing. Only the latest deferred reward survives, because each
        // new one overwrites the fields.
        if (!TextUtils.isEmpty(pendingRequestId)) {
            sendCallback(pendingRequestId, 6, pendingCallbackName);
            pendingRequestId = null;
            pendingCallbackName = null;
        }
    }


    public final void setClients() {
        //不显示纵向滚动条
        setVerticalScrollBarEnabled(false);
        //不显示横向滚动条
        setHorizontalScrollBarEnabled(false);
        // Titles are copied into the host activity's R.id.tv_title view.
        setWebChromeClient(new ConsoleChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // getActivity is null until setActivity, so titles are ignored before then. The
                // activity layout must hold a TextView with that id, or the cast or setText
                // throws.
                if (!TextUtils.isEmpty(title) && getActivity(XMWebView.this) != null) {
                    ((TextView) getActivity(XMWebView.this).findViewById(R.id.tv_title)).setText(title);
                }
            }
        });
        setWebViewClient(new PageClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // A new page load drops any back-press intercept the previous page registered, so
                // a stale callback name is never invoked on a page that did not define it.
                pendingCallback = null;
            }
        });
    }

    /**
     * 广点通插屏广告
     *
     * @param adId 广告位
     * @param callback 回调
     * @param requestId 请求ID
     */
    public final void showInterstitialAd(String adId, final String callback, final String requestId) {
        // Each call creates and stores a new UnifiedInterstitialAD. Events map to logTypes:
        // received 12, exposure 5, click 7, close 6, no fill 11.
        interstitialAd = new UnifiedInterstitialAD(activity, adId, new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                LogUtil.INSTANCE.logInfo("XMWebview", "XMWebview======onADReceive");
                // The ad is asked to display before 12 is reported, so the page learns of the load
                // only after show() has been called.
                interstitialAd.show();
                reportAdEvent(XMWebView.this, callback, 12, requestId);
            }

            @Override
            public void onVideoCached() {

            }

            @Override
            public void onNoAD(AdError adError) {
                LogUtil.INSTANCE.logInfo("XMWebview", "XMWebview======onNoAD");
                reportAdEvent(XMWebView.this, callback, 11, requestId);
            }

            @Override
            public void onADOpened() {

            }

            @Override
            public void onADExposure() {
                LogUtil.INSTANCE.logInfo("XMWebview", "XMWebview======onADExposure");
                reportAdEvent(XMWebView.this, callback, 5, requestId);
            }

            @Override
            public void onADClicked() {
                LogUtil.INSTANCE.logInfo("XMWebview", "XMWebview======onADClicked");
                reportAdEvent(XMWebView.this, callback, 7, requestId);
            }

            @Override
            public void onADLeftApplication() {
                LogUtil.INSTANCE.logInfo("XMWebview", "XMWebview======onADLeftApplication");
            }

            @Override
            public void onADClosed() {
                LogUtil.INSTANCE.logInfo("XMWebview", "XMWebview======onADClosed");
                reportAdEvent(XMWebView.this, callback, 6, requestId);
            }

            @Override
            public void onRenderSuccess() {

            }

            @Override
            public void onRenderFail() {

            }
        });
        // Nothing is reported until a listener callback fires.
        interstitialAd.loadAD();
    }

    /**
     * 广点通激励视频
     *
     * @param adId 广告ID
     * @param callback 回调
     * @param requestId 请求ID
     */
    public final void showRewardVideoAd(final String adId, final String callback, final String requestId) {
        // Each call stores a new RewardVideoAD. The listener's own isReward flag tracks whether
        // this showing earned a reward.
        rewardVideoAd = new RewardVideoAD(activity, adId, new RewardVideoADListener() {
            boolean isReward = false;

            @Override
            public void onADLoad() {
                LogUtil.INSTANCE.logInfo("XMWebview", "XMWebview======onADLoad");
                // Resetting on load makes the close report depend only on onReward calls made
                // after this load.
                isReward = false;
                rewardVideoAd.showAD();
                reportAdEvent(XMWebView.this, callback, 12, requestId);
            }

            @Override
            public void onVideoCached() {

            }

            @Override
            public void onADShow() {

            }

            @Override
            public void onADExpose() {
                LogUtil.INSTANCE.logInfo("XMWebview", "XMWebview======onADExpose");
                reportAdEvent(XMWebView.this, callback, 5, requestId);
            }

            @Override
            public void onReward(Map<String, Object> map) {
                LogUtil.INSTANCE.logInfo("XMWebview", "XMWebview======onReward");
                isReward = true;
            }

            @Override
            public void onADClick() {
                LogUtil.INSTANCE.logInfo("XMWebview", "XMWebview======onADClick");
                reportAdEvent(XMWebView.this, callback, 7, requestId);
            }

            @Override
            public void onVideoComplete() {

            }

            @Override
            public void onADClose() {
                LogUtil.INSTANCE.logInfo("XMWebview", "XMWebview======onADClose");
                // Close maps to 6 only if onReward fired during the show, and to 8 otherwise. The
                // page can therefore tell a rewarded close from an unrewarded one.
                if (isReward) {
                    reportAdEvent(XMWebView.this, callback, 6, requestId);
                } else {
                    reportAdEvent(XMWebView.this, callback, 8, requestId);
                }
            }

            @Override
            public void onError(AdError adError) {
                LogUtil.INSTANCE.logInfo("XMWebview", "XMWebview======onError");
                reportAdEvent(XMWebView.this, callback, 11, requestId);
            }
        });
        rewardVideoAd.loadAD();
    }

    public void callJs(final String method, final String content) {
        try {
            // The content is inserted as is, so callJs("cb", "") yields "javascript:cb()" and a
            // JSON string becomes the call's argument.
            final String formatCallback = String.format(PARAM_FORMAT, method, content);
            // 此方法必须在主线程
            this.post(new Runnable() {
                @Override
                public void run() {
                    Log.i("XMWebView backPress", "xm web callback: " + formatCallback);
                    // Runs inside post, so loadUrl is called on the UI thread whatever thread
                    // callJs was called from.
                    XMWebView.this.loadUrl(formatCallback);
                }
            });
        } catch (Exception ignored) {
        }
    }

    public void setConfig(String config) {
        this.config = config;
    }

    /**
     * 穿山甲插屏
     * @param adId 广告ID
     * @param callback 回调
     * @param requestId 请求ID
     */
    public final void showFullScreenVideoAd(String adId, final String callback, final String requestId) {
        // Casts getContext() to Activity, so the view must be created with an Activity context, or
        // this throws ClassCastException.
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative((Activity) getContext());
        // Loading is asynchronous. The FullScreenAdListener built here shows the ad on success and
        // reports all later events with this callback and requestId.
        adNative.loadFullScreenVideoAd(new AdSlot.Builder()
                .setCodeId(adId)
                .setExpressViewAcceptedSize(500, 500)
                .setSupportDeepLink(true)
                .setOrientation(1)
                .build(), new FullScreenAdListener(this, callback, requestId));
    }

    /**
     * 穿山甲激励
     *
     * @param adId      广告ID
     * @param callback  回调
     * @param requestId 请求ID
     */
    public final void showTtRewardVideoAd(String adId, final String callback, final String requestId) {
        // Loads through AdCallbacks, passing ttPosId and gdtPosId along with the page's adId. The
        // callback gets lifecycle steps as string codes in onAdEvent and the reward outcome in
        // onRewardResult.
        com.solnevik.nad.AdCallbacks.getInstance().loadRewardVideo((Activity) getContext(), ttPosId, gdtPosId, adId, null, new RewardCallback() {
            // Both flags live per request. rewarded suppresses the 8 on close, and loaded
            // suppresses failure reports once a request has succeeded.
            boolean rewarded = false;
            boolean loaded = false;

            @Override
            public void onLoadFailed() {
                super.onLoadFailed();
                LogUtil.INSTANCE.logInfo("XMWebview", "XMWebview======onLoadFailed");
            }

            @Override
            public void onVideoError() {
                super.onVideoError();
                LogUtil.INSTANCE.logInfo("XMWebview", "XMWebview======onVideoError");
            }

            @Override
            public void onRewardResult(boolean reward, boolean complete, JSONObject ext) {
                // A reward counts only when reward and complete are both true.
                if (reward && complete) rewarded = true;
                if (reward && complete) {
                    // While resumed, the close (6) is sent at once and any older deferred event is
                    // discarded.
                    if (resumed) {
                        pendingRequestId = null;
                        pendingCallbackName = null;
                        reportAdEvent(XMWebView.this, callback, 6, requestId);
                    } else {
                        // While paused, the callback goes into pendingRequestId and the requestId
                        // into pendingCallbackName. onResume passes them back to sendCallback in
                        // the order callback, then requestId.
                        pendingRequestId = callback;
                        pendingCallbackName = requestId;
                    }
                }
            }

            @Override
            public void onAdEvent(String type, String platform, String subPlatform, String event, JSONObject ext) {
                // Code mapping: "CK" is a click (7), "IM" an impression (5), "Req.S" a successful
                // request (12). Codes not listed are ignored.
                switch (event) {
                    case "CK":
                        reportAdEvent(XMWebView.this, callback, 7, requestId);
                        break;
                    case "IM":
                        reportAdEvent(XMWebView.this, callback, 5, requestId);
                        break;
                    case "Req.S":
                        loaded = true;
                        reportAdEvent(XMWebView.this, callback, 12, requestId);
                        break;
                    // This case has no statements and falls through to "Req.F".
                    case "video.err":

                    case "Req.F":
                        // Failure (11) is reported only if no "Req.S" has come yet. For example,
                        // "Req.S" then "video.err" gives the page 12 only.
                        if (!loaded) {
                            reportAdEvent(XMWebView.this, callback, 11, requestId);
                        }
                        break;
                    case "OFF":
                        // If rewarded is already true, "OFF" sends nothing, since onRewardResult
                        // has already sent or deferred the 6.
                        if (!rewarded) {
                            reportAdEvent(XMWebView.this, callback, 8, requestId);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    public final void showTopOnInterstitial(String adId, final String callback, final String requestId) {
        // Each call replaces topOnInterstitial. The listener reads it back through
        // getTopOnInterstitial.
        topOnInterstitial = new ATInterstitial(activity, adId);
        // The scenario entry is made with the placement id before loading.
        ATInterstitial.entryAdScenario(adId, null);
        topOnInterstitial.setAdListener(new ATInterstitialExListener() {
            @Override
            public void onDeeplinkCallback(ATAdInfo adInfo, boolean isSuccess) {
            }

            @Override
            public void onDownloadConfirm(Context context, ATAdInfo adInfo, ATNetworkConfirmInfo networkConfirmInfo) {
            }

            @Override
            public void onInterstitialAdLoaded() {
                LogUtil.INSTANCE.logInfo("XMWebview", "XMWebview onInterstitialAdLoaded=====");
                // 12 is reported even if the ad then turns out not ready and is not shown.
                reportAdEvent(XMWebView.this, callback, 12, requestId);
                // Shows on the activity from setActivity, and only when isAdReady is true.
                if (getTopOnInterstitial(XMWebView.this).isAdReady()) {
                    getTopOnInterstitial(XMWebView.this).show(getActivity(XMWebView.this));
                }
            }

            @Override
            public void onInterstitialAdLoadFail(com.anythink.core.api.AdError adError) {
                reportAdEvent(XMWebView.this, callback, 11, requestId);
                LogUtil.INSTANCE.logInfo("XMWebview", "XMWebview onInterstitialAdLoadFail=====" + adError.getPlatformCode() + adError.getCode() + adError.getDesc());
            }

            @Override
            public void onInterstitialAdClicked(ATAdInfo adInfo) {
                reportAdEvent(XMWebView.this, callback, 7, requestId);
            }

            @Override
            public void onInterstitialAdShow(ATAdInfo adInfo) {
                reportAdEvent(XMWebView.this, callback, 5, requestId);
                LogUtil.INSTANCE.logInfo("XMWebview", "XMWebview onInterstitialAdShow=====");
            }

            @Override
            public void onInterstitialAdClose(ATAdInfo adInfo) {
                reportAdEvent(XMWebView.this, callback, 6, requestId);
            }

            @Override
            public void onInterstitialAdVideoStart(ATAdInfo adInfo) {
            }

            @Override
            public void onInterstitialAdVideoEnd(ATAdInfo adInfo) {

            }

            @Override
            public void onInterstitialAdVideoError(com.anythink.core.api.AdError adError) {
                // A video error after display also reports 11, so the page may receive 11 after 5.
                reportAdEvent(XMWebView.this, callback, 11, requestId);
                LogUtil.INSTANCE.logInfo("XMWebview", "XMWebview onInterstitialAdVideoError=====" + adError.getCode() + adError.getDesc());
            }
        });
        topOnInterstitial.load();
    }

    public static Activity getActivity(XMWebView webView) {
        // Returns null until setActivity has been called.
        return webView.activity;
    }

    public final void showTopOnRewardVideo(String adId, final String callback, final String requestId) {
        // Loads through AdRewardManager with its TopOn platform value. Loaded 12 and failure 11
        // are reported as they happen, and the outcome is settled in onClose.
        AdRewardManager.INSTANCE.loadRewardVideo(activity, adId, null,
                AdRewardManager.INSTANCE.getTopOnPlatform(), new RewardCallback() {
                    boolean rewarded = false;
                    @Override
                    public <T> void onLoadSuccess(T adResult) {
                        super.onLoadSuccess(adResult);
                        reportAdEvent(XMWebView.this, callback, 12, requestId);
                        LogUtil.INSTANCE.logInfo("XMWebview", "XMWebview======onLoadSuccess");
                    }

                    @Override
                    public void onLoadFailed() {
                        rewarded = false;
                        reportAdEvent(XMWebView.this, callback, 11, requestId);
                        LogUtil.INSTANCE.logInfo("XMWebview", "XMWebview======onLoadFailed");
                    }

                    @Override
                    public void onRewardResult(boolean reward, boolean complete, JSONObject ext) {
                        LogUtil.INSTANCE.logInfo("XMWebview", "XMWebview======onRewardResult" + reward + complete);
                        // Set only when reward and complete are both true. A load failure or video
                        // error resets it.
                        if (reward && complete) rewarded = true;
                    }

                    @Override
                    public void onVideoError() {
                        super.onVideoError();
                        rewarded = false;
                        reportAdEvent(XMWebView.this, callback, 11, requestId);
                        LogUtil.INSTANCE.logInfo("XMWebview", "XMWebview======onVideoError");
                    }

                    @Override
                    public void onClose() {
                        super.onClose();
                        // Close reports 6 after a completed reward and 8 otherwise. Unlike
                        // showTtRewardVideoAd, this path does not wait for onResume while paused.
                        if (rewarded) {
                            reportAdEvent(XMWebView.this, callback, 6, requestId);
                        } else {
                            reportAdEvent(XMWebView.this, callback, 8, requestId);
                        }
                    }
                },true,true);
    }

    public static void reportAdEvent(XMWebView xMWebView, String callback, int logType, String requestId) {
        // Entry point for the listener classes and anonymous listeners. It forwards the arguments
        // in sendCallback's order: callback, logType, requestId.
        xMWebView.sendCallback(callback, logType, requestId);
    }

    public static boolean isResumed(XMWebView xmWebView) {
        return xmWebView.resumed;
    }

    /**
     * 生成回调的数据并通知页面
     *
     * @param callback 回调
     * @param action logType：5 展示，6 关闭，7 点击，8 未获奖励关闭，11 失败，12 加载成功
     * @param requestId 请求ID
     */
    public final void sendCallback(String callback, int action, String requestId) {

        // With requestId "r1" and action 6, the result is a call like
        // javascript:cb({"requestId":"r1","logType":6,"osType":1}). fastjson's default
        // serialization leaves out a null requestId.
        JSONObject params = new JSONObject();
        params.put("requestId", requestId);
        params.put("logType", action);
        // osType is always 1 here.
        params.put("osType", 1);

        String formatCallback = String.format(PARAM_FORMAT, callback, params.toJSONString());
        Log.i("XMWebView", "xm web callback: " + formatCallback);
        // loadUrl is called directly, unlike callJs, which posts to the UI thread.
        loadUrl(formatCallback);
    }


    public boolean handleBackPress() {
        // The method returns true when it consumed the press. A registered intercept is called
        // once as cb() and cleared; otherwise the WebView goes back in its history.
        if (!TextUtils.isEmpty(pendingCallback)) {
            this.callJs(pendingCallback, "");
            pendingCallback = null;
            return true;
        } else {
            if (this.canGoBack()) {
                this.goBack();
                return true;
            }
            // false means neither an intercept nor history could handle the press, so the caller
            // must.
            return false;
        }
    }

    public static String setPendingCallback(XMWebView xmWebView, String callback) {
        // Assigns the field and returns the value assigned.
        return xmWebView.pendingCallback = callback;
    }

    public static String setPendingRequestId(XMWebView xmWebView, String requestId) {
        // Sets the field that onResume reads as the deferred callback name.
        return xmWebView.pendingRequestId = requestId;
    }

    public static RewardVideoAD getRewardVideoAd(XMWebView xmWebView) {
        return xmWebView.rewardVideoAd;
    }

    public static UnifiedInterstitialAD getInterstitialAd(XMWebView xmWebView) {
        return xmWebView.interstitialAd;
    }

    public static void dispatchAd(XMWebView xMWebView, String method, String param, String callback) {
        // Enters the same method switch that the JavaScript bridge uses.
        xMWebView.handleJsMethod(method, param, callback);
    }

    public static ATInterstitial getTopOnInterstitial(XMWebView xMWebView) {
        return xMWebView.topOnInterstitial;
    }

    public static String setPendingCallbackName(XMWebView xmWebView, String requestId) {
        // Sets the field that onResume passes as the deferred request id.
        return xmWebView.pendingCallbackName = requestId;
    }

    public static class ConsoleChromeClient extends WebChromeClient {
        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            super.onConsoleMessage(consoleMessage);
            // Returning false leaves the message to WebView's default handling, which still writes
            // it to the log.
            return false;
        }
    }

    public static class PageClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Sets the view visible after every finished load, undoing any hiding done elsewhere.
            view.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // 其他站点的链接交给系统打开，不在带 android 桥的页面里加载
            if (url.startsWith("http") && view.getUrl() != null
                    && !TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(view.getUrl()).getHost())) {
                try {
                    // FLAG_ACTIVITY_NEW_TASK lets the launch work when the context is not an
                    // Activity.
                    view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Returns true even when no app could open the link, so such a link is dropped.
                return true;
            }
            // The URL is loaded in this WebView and true is returned, so the navigation stays
            // here.
            view.loadUrl(url);
            return true;
        }
    }
}
