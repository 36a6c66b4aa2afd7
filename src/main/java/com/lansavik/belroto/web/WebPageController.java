/*
 * Drives a hybrid web page on top of WebPageBase: it configures the CommonWebView, filters title,
 * load and error callbacks through the hidden, webEnabled and titleEnabled flags, and decides
 * where links and back presses go. JavaScript bridge calls enter through callNativeMethod and are
 * routed by action name in dispatchJsAction to handle methods. Most of those forward the JSON
 * params to the JsBridgeHost actionHandler, while others update UserSession, send chat messages or
 * answer the page by evaluating a named JavaScript callback. Back presses pass through
 * handleBackPressed, which may first show a VIP retain dialog, then handleExitRequest.
 */
package com.lansavik.belroto.web;

import app.log.Logger;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.JsonObject;
import com.lansavik.belroto.CloserApp;
import com.lansavik.belroto.R;
import com.lansavik.belroto.activity.GoldChargeActivity;
import com.lansavik.belroto.activity.bindphone.BindPhoneActivity;
import com.lansavik.belroto.activity.login.LoginHomeActivity;
import com.lansavik.belroto.bean.MainBean;
import com.lansavik.belroto.bean.VipRetainPacketBean;
import com.lansavik.belroto.util.ActivityStack;
import com.lansavik.belroto.util.Reporter;
import com.lansavik.belroto.util.UserSession;
import com.lansavik.belroto.util.AppUtil;
import com.lansavik.belroto.util.DateUtil;
import com.lansavik.belroto.util.HiDataBus;
import com.lansavik.belroto.util.RefreshDataUtil;
import com.lansavik.belroto.util.ToastUtil;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.solnevik.webview.CommonWebView;
import com.solnevik.webview.WebComponent;

import app.dialog.ExploreRewardDialog;
import app.dialog.VipRetainPacketDialog;

import app.mainpage.HomeViewModel;

import app.pay.AdvertiseHelper;
import app.pay.ChatMessageHelper;
import app.pay.TaskManager;

import config.JsBridgeHost;
import config.WebViewConfig;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import click.ClickUtil;

import webcore.ResultCallback;
import webcore.WebChild;
import webcore.WebPageBase;

import shop.ShopDataHelper;
import shop.ShopDressDataHelper;

public class WebPageController extends WebPageBase {

    /**
     * Bridge host behind getActivity and most handlers; the constructor dereferences it, so it
     * cannot be null when the controller is built.
     */
    public JsBridgeHost actionHandler;
    public int pageIndex = 0;
    public String pageTag = null;
    public IWXAPI wxApi = null;
    public Handler mainHandler = new Handler();
    /**
     * Set through setHttpOpenExternal; when true, shouldOverrideUrlLoading sends http and https
     * links to a new web page instead of this WebView.
     */
    public boolean openHttpLinksExternally = false;
    public static final int YC_INFO_REQUEST_CODE = 9010;
    /**
     * Kept in step with the component by applyTabEnabled and read again at the end of
     * configureWebView.
     */
    public boolean tabEnabled = false;
    /**
     * Last URL offered to shouldOverrideUrlLoading, recorded before any decision about where it
     * opens.
     */
    public String lastUrl = null;
    /**
     * Last title received, stored even when it is not shown; clearTitleIfHidden blanks the title
     * view while this is empty.
     */
    public String pageTitle = "";
    /**
     * Static, so one setting applies to every controller; onReceivedSslError reads it on each SSL
     * error.
     */
    public static boolean trustAllSsl;
    /**
     * Suppresses onPageLoadFailed while true; changed by setViewHidden and reset by the
     * show_web_title action.
     */
    public boolean hidden = false;
    /**
     * When false, title changes and load failures are dropped and setViewHidden no longer changes
     * the root view's visibility.
     */
    public boolean webEnabled = true;
    /**
     * Gates onReceivedTitle forwarding and makes clearTitleIfHidden blank the title view when
     * false.
     */
    public boolean titleEnabled = true;
    /**
     * Request code used by handleUserLogin; onActivityResult reloads the page when a result with
     * this code arrives.
     */
    public static final int LOGIN_REQUEST_CODE = 10010;
    public static final int LOGIN_REQUEST_CODE_PLACEHOLDER = 10030;

    public WebPageController(JsBridgeHost interfaceContext, View root, WebComponent jsAction) {
        super(jsAction);
        this.actionHandler = interfaceContext;
        // The WeChat API object is used here only by handleLocalSdkSupport for its install and
        // support check and by unregisterWxApp.
        this.wxApi = WXAPIFactory.createWXAPI(interfaceContext.getActivity(), null);
        this.rootView = root;
    }

    /**
     * Looks up the activity-level notch and custom layers before the rootView check, so they are
     * set even when there is no root view. The close button is wired to handleBackPressed, so it
     * runs the full retain-dialog and back flow rather than onCloseClicked.
     */
    public void initViews() {
        this.notchLayer = actionHandler.getActivity().findViewById(R.id.notch_compat_layer);
        this.customLayer = actionHandler.getActivity().findViewById(R.id.web_custom_layer);
        if (rootView == null) {
            return;
        }
        this.titleView = rootView.findViewById(R.id.tvTitle);
        this.closeView = rootView.findViewById(R.id.btnClose);

        if (closeView != null) {
            closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    handleBackPressed();
                }
            });
        }

        // Resetting cachedUrl lets the next onPageFinished record the first URL again; when
        // rootView is null the early return skips this reset.
        this.cachedUrl = null;
    }

    public void checkActivityType() {
        boolean isWebActivity = actionHandler.getActivity() instanceof WebActivity;
    }

    @Override
    public String getHomeUrl() { return ""; }
    @Override
    public String getUserId() {
        return UserSession.INSTANCE.getUserId();
    }
    @Override
    public String getCustomUrl(String targetUrl) { return ""; }

    @Override
    public Activity getActivity() {
        return actionHandler.getActivity();
    }

    @Override
    public void onTitleChanged(String title) {
        // While the web view is disabled, title updates never reach the base class.
        if (!webEnabled) {
            return;
        }
        super.onTitleChanged(title);
    }

    @Override
    public String transformUrl(String url) {
        return url;
    }

    /**
     * Returns true in this class, so only openHttpLinksExternally decides the redirect; a subclass
     * returning false keeps every link in this WebView.
     */
    public boolean allowsExternalHttpOpen() { return true; }

    public void onCloseClicked() {
    }

    @Override
    public void onPageStarted(WebView webView, String loadedUrl, Bitmap originalIcon) {
        super.onPageStarted(webView, loadedUrl, originalIcon);
    }

    /**
     * Decides what a back press does. Only the page opened with pageIdentify 1, for a user without
     * a valid VIP and with a non-zero member discount, can get the retain dialog; every other path
     * ends in handleExitRequest.
     */
    public void handleBackPressed() {
        // A missing extra reads as 0, which never takes the VIP branch; source is only passed on
        // to the dialog.
        int pageType = actionHandler.getActivity().getIntent().getIntExtra("pageIdentify", 0);
        String source = actionHandler.getActivity().getIntent().getStringExtra("source");
        MainBean mainBean = UserSession.INSTANCE.getMainBean();
        // Without a MainBean the discount cannot be checked, so back proceeds with no dialog.
        if (mainBean == null) {
            handleExitRequest();
            return;
        }
        // Non-members leaving the VIP page may be offered a retain packet first
        if (pageType == 1 && !AppUtil.INSTANCE.isVipValid() && mainBean.getMemberDiscount() != 0) {
            // The static flag on WebActivity skips the dialog and exits straight away.
            if (WebActivity.pendingVipResume) {
                handleExitRequest();
                return;
            }
            VipRetainPacketBean packetData = UserSession.INSTANCE.getVipRetainPacket();
            // A packet saved on an earlier day is cleared from the session, but the local
            // packetData still holds it for the checks below.
            if (packetData != null && !DateUtil.INSTANCE.isSameDay(packetData.getShowTime(), System.currentTimeMillis())) {
                UserSession.INSTANCE.saveVipRetainPacket(null);
            }
            JSONObject jsonConfig = CloserApp.Companion.getVipDismissConfig();
            // Defaults to 1 only when the config is absent; with a config lacking showCount,
            // fastjson getIntValue yields 0.
            int showCount = 1;
            if (jsonConfig != null) {
                showCount = jsonConfig.getIntValue("showCount");
            }
            // This pair of tests reduces to: a packet exists, it was shown today and its showTimes
            // exceeds showCount. With showCount 1, a packet shown twice today exits without a
            // dialog; shown once today, or last shown yesterday, the dialog appears.
            if (packetData != null && (!DateUtil.INSTANCE.isSameDay(packetData.getShowTime(), System.currentTimeMillis()) || packetData.getShowTimes() > showCount)) {
                if (DateUtil.INSTANCE.isSameDay(packetData.getShowTime(), System.currentTimeMillis())) {
                    handleExitRequest();
                    return;
                }
            }
            // The first callback continues the normal exit; the second asks the page to run
            // retainBuyMember with 1 or 2.
            VipRetainPacketDialog dialog = new VipRetainPacketDialog(actionHandler.getActivity(), source, new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    handleExitRequest();
                    return null;
                }
            }, new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    MainBean bean = UserSession.INSTANCE.getMainBean();
                    // Passes 2 only for tryout plan 1 with a sign status other than 2 or 3; a
                    // missing MainBean or any other combination passes 1.
                    if (bean != null && bean.getMemberTryoutPlan() == 1 && bean.getTryoutSignStatus() != 2 && bean.getTryoutSignStatus() != 3) {
                        component.evaluateJavascript("retainBuyMember(2)", null);
                    } else {
                        component.evaluateJavascript("retainBuyMember(1)", null);
                    }
                    return null;
                }
            });
            dialog.show();
        } else {
            handleExitRequest();
        }
    }

    /**
     * Asks the page whether it keeps the back press itself before any native navigation, so the
     * result arrives asynchronously in the callback.
     */
    public void handleExitRequest() {
        component.checkBackIntercepted(new ResultCallback<String>() {
            @Override
            public void onResult(String value) {
                // The page answers "1", compared ignoring case, to keep the back press; any other
                // value, including null, continues.
                if (!"1".equalsIgnoreCase(value)) {
                    if (canGoBack()) {
                        goBackInWebView();
                    } else {
                        // Web history is used first; only when it is empty does the component get
                        // a chance, and if it declines or is null the host reloads and the
                        // activity finishes.
                        if (component == null || !component.handleBack()) {
                            actionHandler.reload();
                            finishActivity();
                        }
                    }
                }
            }
        });
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String intentUri) {
        // Recorded for every URL, including those later handed to a new page.
        lastUrl = intentUri;
        if (allowsExternalHttpOpen() && openHttpLinksExternally) {
            if (intentUri.startsWith("http://") || intentUri.startsWith("https://")) {
                WebHelper.with(getActivity()).load(intentUri, "", true, false, "HISTORY_OPERATE", true).showTitle(false).start();
                // Returning true stops this WebView from navigating because the link now opens in
                // a separate web page with its title hidden.
                return true;
            }
        }
        return super.shouldOverrideUrlLoading(webView, intentUri);
    }

    @Override
    public void onProgressChanged(WebView webView, int progress) {
        super.onProgressChanged(webView, progress);
    }

    @Override
    public void onReceivedTitle(WebView webView, String actionVerb) {
        // Stored before the filter, so clearTitleIfHidden can still see whether the page sent a
        // title.
        this.pageTitle = actionVerb;
        // Empty titles and titles arriving while titleEnabled is false are not passed on, leaving
        // the current title text in place.
        if (titleEnabled && !TextUtils.isEmpty(actionVerb)) {
            super.onReceivedTitle(webView, actionVerb);
        }
    }

    @Override
    public boolean onReceivedSslError(WebView webView, SslErrorHandler handler, SslError sslError) {
        // With the static flag set, the handler is cancelled and true reports the error as
        // handled; otherwise false is returned and the handler is left untouched.
        if (trustAllSsl) {
            handler.cancel();
            return true;
        } else {
            Activity activity = getActivity();
            return false;
        }
    }

    @Override
    public void onPageCommitVisible(WebView webView, String url) {
    }

    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        // The host hides its title before the base class handles the error.
        actionHandler.hideTitle();
        super.onReceivedError(webView, errorCode, description, failingUrl);
    }

    @Override
    public void onWebViewCreated(CommonWebView webView) {
        super.onWebViewCreated(webView);
    }

    @Override
    public void openUrl(Context context, String url, boolean newTask) {
    }

    @Override
    public void configureWebView(CommonWebView webView) {
        // In a layout preview no web settings exist to configure, so it returns before touching
        // them.
        if (webView.isInEditMode()) {
            return;
        }
        // Colour 0 is fully transparent ARGB, so whatever sits behind the WebView shows until the
        // page paints.
        webView.setBackgroundColor(0);
        webView.setVerticalScrollBarEnabled(false);
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        // Cookie acceptance, including third-party cookies for this WebView, is set before the
        // base configuration runs.
        CookieManager.getInstance().setAcceptCookie(true);
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        // The settings below run after the base class, so for any setting both touch, the values
        // here win.
        super.configureWebView(webView);

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setNeedInitialFocus(false);
        settings.setAllowFileAccess(true);

        // One private app directory serves as the path for the database, app cache and geolocation
        // storage.
        String cachePath = CloserApp.Companion.getContext().getDir("web-cache", Context.MODE_PRIVATE).getAbsolutePath();
        // Each group of storage settings sits in its own try, so an exception in one group still
        // lets the next groups run.
        try {
            settings.setDomStorageEnabled(true);
            settings.setDatabaseEnabled(true);
            settings.setDatabasePath(cachePath);
        } catch (Exception ignored) {}
        try {
            settings.setAppCacheEnabled(true);
            settings.setAppCachePath(cachePath);
            // 100 * 1024 * 1024 gives 104,857,600 bytes for the app cache limit.
            settings.setAppCacheMaxSize(100 * 1024 * 1024);
        } catch (Exception ignored) {}
        try {
            settings.setGeolocationEnabled(true);
            settings.setGeolocationDatabasePath(cachePath);
        } catch (Exception ignored) {}

        settings.setUseWideViewPort(true);
        settings.setSupportMultipleWindows(false);
        settings.setLoadWithOverviewMode(true);
        settings.setBuiltInZoomControls(false);
        settings.setTextZoom(100);
        settings.setSupportZoom(false);
        settings.setMediaPlaybackRequiresUserGesture(false);
        // Mixed content is refused and file URLs may not read other file or remote origins, while
        // plain file access stays on.
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);

        // Applied last, so anything WebViewConfig sets replaces the values above.
        WebViewConfig.apply(webView);

        if (tabEnabled) {
            settings.setSupportMultipleWindows(false);
        }
    }

    @Override
    public Object callNativeMethod(CommonWebView webView, String action, JSONObject params, JSONObject extra) {
        try {
            return dispatchJsAction(webView, action, params, extra);
        } catch (Throwable ignored) {
        }
        return super.callNativeMethod(webView, action, params, extra);
    }

    /**
     * Routes a bridge call by exact, case-sensitive action name. Cases that break also reach the
     * super call at the end, so the base class sees those actions after the handler has run. Cases
     * that return null bypass the base class entirely.
     */
    public Object dispatchJsAction(CommonWebView webView, String action, JSONObject params, JSONObject extra) {
        switch (action) {
            case "getlocalsdksupport":
                // The callback name comes from the params key "0", not from a callback key as in
                // other actions.
                handleLocalSdkSupport(webView, params.getString("0"));
                break;
            case "userinfo":
                handleUserInfo(webView, params);
                // Returns without calling the base class, and handleUserInfo does nothing, so this
                // action has no effect.
                return null;
            case "share":
                handleShare(params);
                break;
            case "trackEvent":
                handleTrackEvent(params);
                break;
            case "getConfig":
                handleGetConfig(params);
                break;
            case "JumpToCoinFromGashapon":
                Intent intent = new Intent(getActivity(), GoldChargeActivity.class);
                getActivity().startActivity(intent);
                break;
            case "playvideo":
                // Like hide_web_title and taebaichuan, this returns null without any work and
                // without consulting the base class.
                return null;
            case "closeNetworkPop":
                handleCloseNetworkPop();
                break;
            case "networkError":
                handleNetworkError(params);
                break;
            case "aliAuthorize":
                handleAliAuthorize(params);
                break;
            case "punchTicketPay":
                handlePunchTicketPay(params);
                break;
            case "punchPay":
                handlePunchPay(params);
                break;
            case "dataTrackEvent":
                handleDataTrackEvent(params);
                break;
            case "sendMessage":
                handleSendMessage(params);
                break;
            case "GYLQSuccessPay":
                // The page is reloaded and the base class is skipped.
                component.reload();
                return null;
            case "thirdPay":
                handleThirdPay(params);
                break;
            case "registeUserInfoUpdateNotification":
                handleRegisterUserInfoUpdate(params);
                break;
            case "getUserBasicInfo":
                handleGetUserBasicInfo(params);
                break;
            case "heartPay":
                handleHeartPay(params);
                break;
            case "vipTrySuccess":
                handleVipTrySuccess(params);
                break;
            case "refreshShopGold":
                handleRefreshShopGold(params);
                break;
            case "dressUpBackground":
                handleDressUpBackground(params);
                break;
            case "waitToPuzzle":
                handleWaitToPuzzle();
                break;
            case "shareAction":
                handleShareAction(params);
                break;
            case "hide_web_title":
                return null;
            case "show_web_title":
                // Restores the root view even when webEnabled is false, unlike setViewHidden,
                // which leaves visibility alone in that case.
                hidden = false;
                if (rootView != null) {
                    rootView.setVisibility(View.VISIBLE);
                }
                return null;
            case "purchase":
                handlePurchase(params);
                break;
            case "otherPurchase":
                handleOtherPurchase(params);
                break;
            case "report365plan":
                handleReport365Plan(params);
                break;
            case "sharePuzzleResult":
                handleSharePuzzleResult(params);
                break;
            case "achievementGetPop":
                handleAchievementGetPop(params);
                break;
            case "unmatchAction":
                handleUnmatchAction();
                break;
            case "putUpMedal":
                handlePutUpMedal(params);
                break;
            case "openVip":
                handleOpenVip(params);
                break;
            case "openCameraPermission":
                handleOpenCameraPermission(params);
                break;
            case "refreshPunchData":
                handleRefreshPunchData();
                break;
            case "xiaoMan":
                handleXiaoMan(params);
                break;
            case "giftInfo":
                handleGiftInfo(params);
                break;
            case "taebaichuan":
                return null;
            case "selectPictures":
                handleSelectPictures(params);
                break;
            case "faceRecognition":
                handleFaceRecognition(params);
                break;
            case "preloadAd":
                handlePreloadAd(params);
                break;
            case "toast":
                handleToast(params);
                break;
            case "jumpHeadFrame":
                handleJumpHeadFrame(params);
                break;
            case "jumpShop":
                handleJumpShop(params);
                break;
            case "jumpOpenScreen":
                handleJumpOpenScreen(params);
                break;
            case "jumpPage":
                handleJumpPage(params);
                break;
            case "h5Activity":
                handleH5Activity(params);
                break;
            case "recoverData":
                handleRecoverData(params);
                break;
            case "recoverByPay":
                handleRecoverByPay(params);
                break;
            case "jumpDynamic":
                handleJumpDynamic(params);
                break;
            case "chatRelationChange":
                handleChatRelationChange(params);
                break;
            case "jumpAskQuestion":
                handleJumpAskQuestion(params);
                break;
            case "jumpChatCustomBg":
                handleJumpChatCustomBg();
                break;
            case "rechargeHeartCoin":
                handleRechargeHeartCoin(params);
                break;
            case "rewardModel":
                handleRewardModel(params);
                break;
            case "downloadFile":
                handleDownloadFile(params);
                break;
            case "closeH5Page":
                handleCloseH5Page();
                break;
            case "WatchAdvertisingAction":
                handleWatchAdvertising(params);
                break;
            case "joinQQGroup":
                handleJoinQQGroup();
                break;
            case "joinQQPrivilege":
                handleJoinQQPrivilege();
                break;
            case "wechatQqCall":
                handleWechatQqCall(params);
                break;
            case "sharePlan":
                handleSharePlan(params);
                break;
            case "userlogin":
                // Starts the login screen for LOGIN_REQUEST_CODE. The same params then reach
                // handleChallengeAction, which acts only when they carry an operating value.
                handleUserLogin(webView, params);
                // falls through to challengeAction
            case "challengeAction":
                handleChallengeAction(webView, params);
                break;
            case "hoistPhone":
                handleHoistPhone();
                break;
            case "refreshVip":
                handleRefreshVip();
                break;
            case "popup":
                handlePopup(params);
                break;
            case "uploadImage":
                handleUploadImage(params);
                break;
            case "shareDiaryReport":
                handleShareDiaryReport(params);
                break;
            case "getfilecode":
                handleGetFileCode(params);
                break;
            case "uploadrecordfile":
                handleUploadRecordFile(params);
                break;
            case "back":
                // Finishes at once, without the retain dialog or the page's back interception; the
                // base class still sees the action afterwards.
                getActivity().finish();
                break;
            default:
                break;
        }
        // Reached only by the cases that break; its return value becomes the result of
        // callNativeMethod.
        return super.callNativeMethod(webView, action, params, extra);
    }

    public boolean isViewShown() {
        // Requires contentView to be set; it reports whether the view and all its ancestors are
        // visible.
        return contentView.isShown();
    }

    public void setViewHidden(boolean hidden) {
        this.hidden = hidden;
        if (rootView != null) {
            // The hidden flag is still stored, so onPageLoadFailed stays suppressed even though
            // visibility does not change.
            if (!webEnabled) return;
            rootView.setVisibility(hidden ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void clearTitleIfHidden(WebView webView) {
        super.clearTitleIfHidden(webView);
        // Runs after the base class; the title view is blanked when titles are disabled or the
        // page never sent one, so no stale text stays.
        if (titleView != null && (!titleEnabled || TextUtils.isEmpty(pageTitle))) {
            titleView.setText("");
        }
    }

    public void applyTabEnabled(boolean enabled) {
        // The component is updated first, then the field that configureWebView reads.
        component.setTabEnabled(enabled);
        this.tabEnabled = enabled;
    }

    public void onDestroyView() {
    }

    @Override
    public void onPageFinished(WebView webView, String loadedUrl) {
        // The base class runs first; the first URL is then cached, the title check runs, and
        // finally the host bar gets the loaded URL.
        super.onPageFinished(webView, loadedUrl);
        updateCachedUrl(loadedUrl);
        clearTitleIfHidden(webView);
        actionHandler.setBarTitle(loadedUrl);
    }

    @Override
    public void onPageLoadFailed(String message) {
        // Failures on a hidden or disabled page are dropped so no error view appears there.
        if (hidden || !webEnabled) return;
        super.onPageLoadFailed(message);
    }

    @Override
    public void onLoadingChanged(String url, boolean loading) {
    }

    /**
     * First non-empty URL wins. After "a" is cached, later URLs are ignored until initViews sets
     * cachedUrl back to null; an empty URL leaves it null.
     */
    public void updateCachedUrl(String url) {
        if (cachedUrl != null) return;
        cachedUrl = emptyToNull(url);
    }

    public String emptyToNull(String value) {
        // For example, "" and null both give null, while "x" is returned unchanged.
        return TextUtils.isEmpty(value) ? null : value;
    }

    @Override
    public void finishActivity() {
        Activity activity = getActivity();
        // A host with no activity makes this a no-op instead of throwing.
        if (activity != null) {
            activity.finish();
        }
    }

    public void setTitleEnabled(boolean enabled) {
        this.titleEnabled = enabled;
    }

    public void setWebEnabled(boolean enabled) {
        this.webEnabled = enabled;
    }

    public void unregisterWxApp() {
        if (wxApi != null) {
            wxApi.unregisterApp();
        }
    }

    @Override
    public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Returns true once the page has been told, so callers can tell the result was consumed;
        // other codes return false.
        if (requestCode == YC_INFO_REQUEST_CODE) {
            component.evaluateJavascript("ycinfoCallback()", null);
            return true;
        }
        // The reload happens whatever resultCode holds, so a cancelled login also reloads the
        // page.
        if (requestCode == LOGIN_REQUEST_CODE) {
            component.reload();
            return true;
        }
        return false;
    }

    @Override
    public void onShareRequest(Context context, String shareTitle, String shareContent, String shareUrl) {
    }

    @Override
    public void onChildAttached(WebChild child) {
    }

    public void setHttpOpenExternal(boolean enabled) {
        this.openHttpLinksExternally = enabled;
    }

    public void handleUserInfo(CommonWebView webView, JSONObject params) {
    }

    public void handlePutUpMedal(JSONObject params) {
        if (params == null) {
            return;
        }
        if (this.actionHandler != null) {
            this.actionHandler.scanQrCode(params);
        }
    }

    public void handleSharePlan(JSONObject params) {
        if (params != null && params.containsKey("operating")) {
            String jsonStr = params.getString("operating");
            actionHandler.setBarColor(jsonStr);
        }
    }

    /**
     * Acts on the string under operating, matching the exact spellings below; an unmatched value
     * does nothing. A null operating makes the string switch throw, and that exception, like any
     * other here, is caught and printed instead of reaching callNativeMethod.
     */
    public void handleChallengeAction(CommonWebView webView, JSONObject params) {
        try {
            if (params == null || !params.containsKey("operating")) {
                return;
            }
            String jsonStr = params.getString("operating");
            switch (jsonStr) {
                case "share": {
                    actionHandler.pauseMedia();
                    break;
                }
                case "toquestion": {
                    actionHandler.onBack();
                    break;
                }
                case "quesitonComplete": {
                    // The toast appears before the guide check and before the chat messages are
                    // sent.
                    ToastUtil.INSTANCE.showToast("您的题目已经准备好啦,我们会通知您的另一半呢");
                    if (params.containsKey("guideid")) {
                        String exploreGuideId = params.getString("guideid");
                        // A blank, null or "0" guide id finishes the activity; showExploreDialog
                        // returns early for those same values, so only a real id can show the
                        // dialog.
                        if ("".equals(exploreGuideId) || exploreGuideId == null || "0".equals(exploreGuideId)) {
                            getActivity().finish();
                        }
                        showExploreDialog(exploreGuideId);
                    } else {
                        getActivity().finish();
                    }
                    // The default text, image and link are replaced by the challenge section of
                    // the chat config when it has them; image and url fall back to "".
                    String tipContent = "亲爱的，我发起了默契挑战，快点击回答吧。";
                    String tipImgUrl = "";
                    String tipLinkUrl = "";
                    JSONObject jsonConfig = CloserApp.Companion.getChatCustomMsgConfig();
                    if (jsonConfig != null && jsonConfig.containsKey("challenge")) {
                        JSONObject chatObj = jsonConfig.getJSONObject("challenge");
                        if (chatObj.containsKey("question_title")) {
                            tipContent = chatObj.getString("question_title");
                        }
                        tipImgUrl = chatObj.containsKey("image") ? chatObj.getString("image") : "";
                        tipLinkUrl = chatObj.containsKey("url") ? chatObj.getString("url") : "";
                    }
                    // The custom chat message goes first, then the pairQuestion command.
                    ChatMessageHelper.Companion.getInstance().sendEmptyCustomMessage("challenge", tipContent, tipImgUrl, tipLinkUrl, "");
                    ChatMessageHelper.Companion.getInstance().sendCmdWithData("pairQuestion", true, "");
                    Logger.Companion.info("Mission365", "complete mission add_tacit_challenge");
                    break;
                }
                case "removeRed": {
                    actionHandler.refresh();
                    break;
                }
                case "quesitonQuit": {
                    getActivity().finish();
                    break;
                }
                case "commitSuccess": {
                    RefreshDataUtil.INSTANCE.refreshMainData(getActivity(), false);
                    break;
                }
                case "answerComplete": {
                    String tipContent = "我完成了默契挑战，点击查看结果。";
                    String tipImgUrl = "";
                    String tipLinkUrl = "";
                    // The id read here is passed as the last argument of the custom message, where
                    // the question path passes "".
                    String permission = params.getString("id");
                    JSONObject jsonConfig = CloserApp.Companion.getChatCustomMsgConfig();
                    if (jsonConfig != null && jsonConfig.containsKey("challenge")) {
                        JSONObject chatObj = jsonConfig.getJSONObject("challenge");
                        if (chatObj.containsKey("answer_title")) {
                            tipContent = chatObj.getString("answer_title");
                        }
                        tipImgUrl = chatObj.containsKey("image") ? chatObj.getString("image") : "";
                        tipLinkUrl = chatObj.containsKey("url") ? chatObj.getString("url") : "";
                    }
                    if (params.containsKey("guideid")) {
                        String exploreId = params.getString("guideid");
                        showExploreDialog(exploreId);
                    }
                    ChatMessageHelper.Companion.getInstance().sendEmptyCustomMessage("challenge", tipContent, tipImgUrl, tipLinkUrl, permission);
                    ChatMessageHelper.Companion.getInstance().sendCmdWithData("pairAnswer", true, "");
                    // Posts false to the challenge_edit bus only while the history red flag is not
                    // set.
                    if (!UserSession.INSTANCE.isHistoryRed()) {
                        HiDataBus.with("challenge_edit").postValue(false);
                    }
                    break;
                }
                case "logoutSuccess": {
                    // Recommendation is switched on before the login exit runs.
                    AppUtil.INSTANCE.setRecommendEnabled(true);
                    AppUtil.INSTANCE.exitLogin(getActivity(), false);
                    break;
                }
                case "sendChallengeMsg": {
                    // Builds the same question message as quesitonComplete but neither finishes
                    // the activity nor sends the pairQuestion command.
                    String tipContent = "亲爱的，我发起了默契挑战，快点击回答吧。";
                    String tipImgUrl = "";
                    String tipLinkUrl = "";
                    JSONObject jsonConfig = CloserApp.Companion.getChatCustomMsgConfig();
                    if (jsonConfig != null && jsonConfig.containsKey("challenge")) {
                        JSONObject chatObj = jsonConfig.getJSONObject("challenge");
                        if (chatObj.containsKey("question_title")) {
                            tipContent = chatObj.getString("question_title");
                        }
                        tipImgUrl = chatObj.containsKey("image") ? chatObj.getString("image") : "";
                        tipLinkUrl = chatObj.containsKey("url") ? chatObj.getString("url") : "";
                    }
                    if (params.containsKey("guideid")) {
                        String exploreId = params.getString("guideid");
                        showExploreDialog(exploreId);
                    }
                    ChatMessageHelper.Companion.getInstance().sendEmptyCustomMessage("challenge", tipContent, tipImgUrl, tipLinkUrl, "");
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void handleHoistPhone() {
        Boolean ifBindPhone = true;
        // Starts the bind-phone screen with true and null; its result string comes back through
        // callBindTelephone.
        BindPhoneActivity.Companion.start(this.getActivity(),
                ifBindPhone,
                null,
                this::callBindTelephone);
    }

    private Unit callBindTelephone(String it) {
        // The value is inserted without quotes, so the page receives it as raw JavaScript; for
        // example, "123" becomes bindTelephone(123).
        component.loadUrl("javascript:bindTelephone(" + it + ")");
        return null;
    }

    public void handleUserLogin(CommonWebView webView, JSONObject params) {

        Intent intent = new Intent(getActivity(), LoginHomeActivity.class);
        // The result arrives in onActivityResult, which reloads the page.
        getActivity().startActivityForResult(intent, LOGIN_REQUEST_CODE);

    }

    public void handleTrackEvent(JSONObject params) {
        if (params != null) {
            try {
                String event = params.getString("event");
                // A missing isRepeat gives a null Boolean that fails to unbox, and the catch below
                // then skips tracking.
                boolean isRepeat = params.getBoolean("isRepeat");
                JSONObject parms = params.getJSONObject("parms");
                String json = "";
                // An absent or empty parms object is sent as "", otherwise its JSON text.
                if (parms != null && !parms.isEmpty()) {
                    json = parms.toString();
                }
                // true tracks on every call, false goes through the once-only tracking call.
                if (isRepeat) {
                    Reporter.INSTANCE.trackEventJson(event, json);
                } else {
                    Reporter.INSTANCE.trackEventJsonOnce(event, json);
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    public void handleDataTrackEvent(JSONObject params) {
        if (params == null) {
            return;
        }
        try {
            // Both event and properties must be present; otherwise nothing is tracked.
            if (params.containsKey("event")) {
                String event = params.getString("event");
                if (params.containsKey("properties")) {
                    JSONObject properties = params.getJSONObject("properties");
                    Reporter.INSTANCE.trackShuShuEventJson(event, properties.toJSONString());
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Builds a share request from page data. callback, isShowChat, ext and customeColor are
     * optional with empty defaults, and a missing or empty type counts as "image".
     */
    public void handleShare(JSONObject data) {
        if (data == null) {
            return;
        }
        String imageCallbackName = "";
        if (data.containsKey("callback")) {
            imageCallbackName = data.getString("callback");
        }
        String type = data.getString("type");
        if (type == null || type.isEmpty()) {
            type = "image";
        }
        Boolean isShowChat = false;
        if (data.containsKey("isShowChat")) {
            isShowChat = data.getBoolean("isShowChat");
        }
        JSONObject chatExt = null;
        if (data.containsKey("ext")) {
            chatExt = data.getJSONObject("ext");
        }
        String customeColor = "";
        if (data.containsKey("customeColor")) {
            customeColor = data.getString("customeColor");
        }

        // Only urlLink and image are shared; any other type does nothing.
        switch (type) {
            case "urlLink": {
                String linkUrl = data.getString("url");
                String title = data.getString("title");
                String desc = data.getString("desc");
                String icon = data.getString("icon");
                String trackPoint = data.getString("trackPoint");
                UMWeb web = new UMWeb(linkUrl);
                // The icon string is loaded as the thumbnail image for the link card.
                UMImage thumb = new UMImage(this.getActivity(), icon);
                web.setTitle(title);
                web.setDescription(desc);
                web.setThumb(thumb);
                actionHandler.shareWebLink("", web, trackPoint, imageCallbackName, isShowChat, chatExt, customeColor);
                break;
            }
            case "image":
                // Image sharing needs the operating key, which holds the image URL; without it
                // nothing happens.
                if (data.containsKey("operating")) {
                    String imageUrl = data.getString("operating");
                    String trackPoint = data.getString("trackPoint");
                    actionHandler.shareWebLink(imageUrl, null, trackPoint, imageCallbackName, isShowChat, chatExt, customeColor);
                }
                break;
        }
    }


    public void setPageIndex(int index) {
        this.pageIndex = index;
    }

    public void setPageTag(String tag) {
        this.pageTag = tag;
    }

    public void handleThirdPay(JSONObject parser) {
        if (parser == null) {
            return;
        }
        if (actionHandler != null) {
            actionHandler.getDeviceInfo(parser);
        }
    }
    public void handleAchievementGetPop(JSONObject parser) {
        if (actionHandler != null) {
            actionHandler.showAchievementPop(parser);
        }
    }
    public void handleUnmatchAction() {
        actionHandler.onUnbind();
    }
    public void handleOpenCameraPermission(JSONObject parser) {
        if (parser == null) {
            return;
        }
        if (actionHandler != null) {
            actionHandler.requestPermission(parser);
        }
    }
    public void handleReport365Plan(JSONObject parser) {
        if (parser == null) {
            return;
        }
        String missionCode = parser.getString("missionCode");
        if (actionHandler != null) {
            actionHandler.showAlert(missionCode);
        }
    }
    public void handleSharePuzzleResult(JSONObject parser) {
        if (actionHandler != null) {
            actionHandler.playVideo(parser);
        }
    }
    public void handleXiaoMan(JSONObject parser) {
        // Both the params and their extra object must be present.
        if (parser == null || parser.getJSONObject("extra") == null) {
            return;
        }
        int method = parser.getIntValue("method");
        JSONObject extra = parser.getJSONObject("extra");
        String appKey = extra.getString("appKey");
        String placeId = extra.getString("placeId");
        String placeMaterialId = extra.getString("placeMaterialId");
        String materialId = extra.getString("materialId");
        // Method 1 reports the ad event with false; method 2 reports with true and then opens url
        // in XMWebActivity when it is non-empty. Other values, including 0 for a missing method,
        // do nothing.
        if (method == 1) {
            AdvertiseHelper.Companion.getInstance().reportThirdAdEvent(getActivity(), appKey, placeId, placeMaterialId, materialId, false);
        } else if (method == 2) {
            AdvertiseHelper.Companion.getInstance().reportThirdAdEvent(getActivity(), appKey, placeId, placeMaterialId, materialId, true);
            String url = parser.getString("url");
            if (url != null && !TextUtils.isEmpty(url))
                XMWebActivity.Companion.start(getActivity(), url);
        }
    }

    public void handlePunchPay(JSONObject parser) {
        if (parser == null) {
            return;
        }
        if (actionHandler != null) {
            actionHandler.punchPay(parser);
        }
    }

    public void handlePunchTicketPay(JSONObject parser) {
        if (parser == null) {
            return;
        }
        if (actionHandler != null) {
            actionHandler.punchTicketPay(parser);
        }
    }

    public void handleHeartPay(JSONObject parser) {
        if (parser == null) {
            return;
        }
        if (actionHandler != null) {
            actionHandler.copyText(parser);
        }
    }

    public void handleVipTrySuccess(JSONObject parser) {
        if (actionHandler != null) {
            actionHandler.loadUrl(parser);
        }
    }

    public void handleGetUserBasicInfo(JSONObject parser) {

        // Every field is collected before the callback check, so a missing callback discards the
        // result.
        JSONObject resultJson = new JSONObject();
        UserSession appSettings = UserSession.INSTANCE;
        resultJson.put("userId", appSettings.getUserId());
        // Without a MainBean, oUserId is "" and the gold and heart keys are left out.
        if (appSettings.getMainBean() == null) {
            resultJson.put("oUserId", "");
        } else {
            resultJson.put("oUserId", appSettings.getMainBean().getUserIdOther());
            resultJson.put("gold", appSettings.getMainBean().getGold());
            resultJson.put("heart", appSettings.getMainBean().getHeat());
        }
        resultJson.put("pairId", Integer.valueOf(appSettings.getPairId()));
        resultJson.put("av", "1.3.33");
        resultJson.put("token", appSettings.getLoginToken());
        resultJson.put("client", "android");
        resultJson.put("channel", CloserApp.Companion.getTokenValue());
        resultJson.put("device", appSettings.getUuid());
        resultJson.put("telphone", appSettings.getBindPhone());
        // A null parser throws here, and callNativeMethod then passes the action to the base
        // class.
        String callback = parser.getString("callback");
        if (TextUtils.isEmpty(callback)) {
            return;
        }
        // The JSON is passed as an object literal; with callback "onInfo", the page runs
        // onInfo({"userId":...}).
        component.evaluateJavascript(String.format(callback + "(%s)", resultJson.toString()), null);
    }

    public void handleRegisterUserInfoUpdate(JSONObject parser) {
        if (actionHandler != null) {
            actionHandler.registerUserInfoUpdate(parser);
        }
    }

    public void handleChatRelationChange(JSONObject parser) {
        if (actionHandler != null) {
            actionHandler.getContacts(parser);
        }
    }

    public void handleJumpShop(JSONObject parser) {
        if (actionHandler != null) {
            actionHandler.openPage(parser);
        }
    }

    public void handleJumpPage(JSONObject parser) {
        if (actionHandler != null) {
            actionHandler.jumpPage(parser);
        }
    }

    public void handleRefreshShopGold(JSONObject parser) {
        // Each list item is handled by type. gold and heartCoin save num, which reads 0 when
        // missing; dress and furniture reload their shop data; other types are skipped.
        if (parser.containsKey("list")) {
            JSONArray jsonArray = parser.getJSONArray("list");
            for (int i = 0; i < jsonArray.size(); i++) {
                JSONObject json = jsonArray.getJSONObject(i);
                switch (json.getString("type")) {
                    case "gold":
                        int gold = json.getIntValue("num");
                        UserSession.INSTANCE.saveGold(gold);
                        break;
                    case "heartCoin":
                        int heart = json.getIntValue("num");
                        UserSession.INSTANCE.saveHeartCoin(heart);
                        break;
                    case "dress":
                        ShopDressDataHelper.Companion.getInstance().loadDressData();
                        break;
                    case "furniture":
                        ShopDataHelper.Companion.getInstance().loadData();
                        break;
                    default:
                        break;
                }
            }
        }
    }

    public void handleGiftInfo(JSONObject parser) {
        if (parser == null) {
            return;
        }
        // Gold is saved only when present, while both shop data sets are reloaded on every
        // non-null call.
        if (parser.containsKey("gold")) {
            UserSession.INSTANCE.saveGold(parser.getIntValue("gold"));
        }
        ShopDataHelper.Companion.getInstance().loadData();
        ShopDressDataHelper.Companion.getInstance().loadDressData();
    }

    public void handleDressUpBackground(JSONObject parser) {
        if (parser == null) {
            return;
        }
        if (actionHandler != null) {
            actionHandler.checkUpdate(parser);
        }
    }

    public void handleSelectPictures(JSONObject parser) {
        if (actionHandler != null) {
            actionHandler.getNetworkType(parser);
        }
    }

    public void handleFaceRecognition(JSONObject parser) {
        if (parser == null) {
            return;
        }
        if (actionHandler != null) {
            actionHandler.uploadFile(parser);
        }
    }

    public void handlePreloadAd(JSONObject parser) {
        if (parser == null) {
            return;
        }
        if (actionHandler != null) {
            actionHandler.openCamera(parser);
        }
    }

    public void handleJumpHeadFrame(JSONObject parser) {
        if (actionHandler != null) {
            actionHandler.resumeMedia(parser);
        }
    }

    public void handleJumpOpenScreen(JSONObject parser) {
        if (actionHandler != null) {
            actionHandler.setOrientation(parser);
        }
    }

    public void handleH5Activity(JSONObject parser) {
        if (parser == null) {
            return;
        }
        if (actionHandler != null) {
            actionHandler.requestLogin(parser);
        }
    }

    public void handleOtherPurchase(JSONObject parser) {
        if (actionHandler != null) {
            actionHandler.otherPurchase(parser);
        }
    }

    public void handleAliAuthorize(JSONObject parser) {
        if (parser == null) {
            return;
        }
        if (actionHandler != null) {
            actionHandler.writeClipboard(parser);
        }
    }

    public void handleRecoverData(JSONObject params) {
        if (actionHandler != null) {
            actionHandler.startLogin(params);
        }
    }

    public void handleRecoverByPay(JSONObject params) {
        if (actionHandler != null) {
            actionHandler.sendSms(params);
        }
    }

    public void handleWaitToPuzzle() {
        if (actionHandler != null) {
            actionHandler.stopLoadingAnim();
        }
    }

    public void handleJoinQQPrivilege() {
        JSONObject uitnJson = CloserApp.Companion.getQqVipGroupConfig();
        if (uitnJson != null) {
            // Uses the activity at the top of ActivityStack instead of this page's activity and
            // needs the QQ VIP group config to exist.
            HomeViewModel.Companion.getInstance().openQqChat(ActivityStack.INSTANCE.getTopActivity(), uitnJson.getString("uin"));
        }
    }

    public void handleJumpDynamic(JSONObject parser) {
        if (parser == null) {
            return;
        }
        if (actionHandler != null) {
            actionHandler.showTitle(parser);
        }
    }

    public void handleJumpAskQuestion(JSONObject parser) {
        if (actionHandler != null) {
            actionHandler.setTitle(parser);
        }
    }

    public void handleJumpChatCustomBg() {
        if (actionHandler != null) {
            actionHandler.stopLoading();
        }
    }

    public void handleRewardModel(JSONObject parser) {
        if (actionHandler != null) {
            actionHandler.showToast(parser);
        }
    }

    public void handleDownloadFile(JSONObject parser) {
        if (parser == null) {
            return;
        }
        if (actionHandler != null) {
            actionHandler.saveFile(parser);
        }
    }

    public void handleCloseH5Page() {
        finishActivity();
    }

    public void handleNetworkError(JSONObject parser) {
        if (actionHandler != null) {
            actionHandler.onNetworkError(parser);
        }
    }

    public void handleWatchAdvertising(JSONObject parser) {
        if (parser == null) {
            return;
        }
        // Reads the ad request from the operating object; isNoRequest defaults to false when
        // absent.
        if (parser.containsKey("operating")) {
            JSONObject params = parser.getJSONObject("operating");
            String type = params.getString("type");
            String spaceId = params.getString("posId");
            String adCode = params.getString("adCode");
            String platform = params.getString("platform");
            String trackTag = params.getString("source");
            boolean noRequest = false;
            if (params.containsKey("isNoRequest")) {
                noRequest = params.getBoolean("isNoRequest");
            }
            actionHandler.shareWithOptions(type, spaceId, adCode, platform, trackTag, noRequest);
        }
    }

    public void handleJoinQQGroup() {
        actionHandler.joinQQGroup();
    }

    public void handleWechatQqCall(JSONObject parser) {
        // A call that ClickUtil.isFastClick flags is dropped before any params are read.
        if (ClickUtil.isFastClick()) {
            return;
        }
        if (actionHandler != null) {
            String url = "";
            // url, title and content default to "" when absent.
            if (parser.containsKey("url")) {
                url = parser.getString("url");
            }
            String title = "";
            if (parser.containsKey("title")) {
                title = parser.getString("title");
            }
            String content = "";
            if (parser.containsKey("content")) {
                content = parser.getString("content");
            }
            actionHandler.shareTo(url, title, content);
        }
    }

    public void showExploreDialog(String guideId) {
        // Blank, null and "0" ids are ignored. A non-numeric id makes parseInt throw, and that
        // exception reaches the caller.
        if (guideId == null || "".equals(guideId) || "0".equals(guideId)) {
            return;
        }
        TaskManager.Companion.getInstance().requestTaskResult(Integer.parseInt(guideId), new Function1<String, Unit>() {
            @Override
            public Unit invoke(String id) {
                // The result may arrive after the page closed, so the dialog is shown only while
                // the activity is neither finishing nor destroyed.
                if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
                    ExploreRewardDialog dialog = new ExploreRewardDialog(
                            getActivity(),
                            getActivity(),
                            Integer.parseInt(guideId),
                            "",
                            "继续探索",
                            new Function0<Unit>() {
                                @Override
                                public Unit invoke() {
                                    return null;
                                }
                            },
                            new Function0<Unit>() {
                                @Override
                                public Unit invoke() {
                                    return null;
                                }
                            }
                    );
                    dialog.show();
                }
                return null;
            }
        });
    }

    public void handleRefreshVip() {
        // Main data is refreshed, then true is posted on the VIP_PAY_SUCCESS bus.
        RefreshDataUtil.INSTANCE.refreshMainDataOnly(null);
        HiDataBus.with("VIP_PAY_SUCCESS").postValue(true);
    }

    public void handleOpenVip(JSONObject parser) {
        if (actionHandler != null) {
            actionHandler.openVip(parser);
        }
    }

    public void handlePopup(JSONObject parser) {
        if (parser == null) {
            return;
        }
        if (actionHandler != null) {
            actionHandler.setToken(parser);
        }
    }

    public void handleCloseNetworkPop() {
        if (actionHandler != null) {
            actionHandler.hideLoading();
        }
    }

    public void handleLocalSdkSupport(CommonWebView webView, String callbackName) {
        // wechat, qq, weibo and alipay are reported as 1 unconditionally; only wechatpay depends
        // on the device.
        JsonObject params = new JsonObject();
        params.addProperty("wechat", 1);
        params.addProperty("qq", 1);
        params.addProperty("weibo", 1);
        // WeChat pay counts as available only when the app is installed and reports a support API
        // of at least the fixed minimum here.
        boolean isWxPayAvailable = wxApi.isWXAppInstalled() && wxApi.getWXAppSupportAPI() >= 570425345;
        params.addProperty("wechatpay", isWxPayAvailable ? 1 : 0);

        params.addProperty("alipay", 1);
        // Unlike the other callbacks, the JSON is wrapped in single quotes, so the page receives a
        // string and must parse it itself.
        component.evaluateJavascript(String.format(callbackName + "('%s')", params.toString()), null);
    }

    public void handleGetConfig(JSONObject parser) {
        if (parser == null) {
            return;
        }
        // Nothing is sent unless both a non-empty callback and a non-empty key are present.
        if (parser.containsKey("callback")) {
            String callback = parser.getString("callback");
            if (TextUtils.isEmpty(callback)) {
                return;
            }

            if (parser.containsKey("key")) {
                String key = parser.getString("key");
                if (key == null || "".equals(key)) {
                    return;
                }

                // "parent-child" keys read one entry from a config section
                if (key.contains("-")) {
                    // Only the first two parts are used. For example, "share-title" reads the
                    // title entry of the share section, and "a-b-c" reads entry b. "a-" splits to
                    // one element, so nothing is sent.
                    String[] keyArray = key.split("-");
                    if (keyArray.length > 1) {
                        String parentKey = keyArray[0];
                        String subKey = keyArray[1];

                        JSONObject defObj = CloserApp.Companion.getJsonByKey(parentKey);
                        if (defObj == null) return;

                        try {
                            if (defObj.containsKey(subKey)) {
                                Object valueObj = defObj.get(subKey);
                                if (valueObj == null) {
                                    return;
                                }
                                // The value is inserted as its toString text, so objects and
                                // numbers appear as JSON while a string entry appears unquoted.
                                component.evaluateJavascript(String.format(callback + "(%s)", valueObj.toString()), null);
                            }
                        } catch (Exception e) {
                            Logger.error("H5获取配置失败， error：" + e.getMessage() + "---------------");
                        }
                    }
                } else {
                    JSONObject defObj = CloserApp.Companion.getJsonByKey(key);
                    if (defObj == null) {
                        return;
                    }
                    // A key without a dash sends the whole section as JSON.
                    component.evaluateJavascript(String.format(callback + "(%s)", defObj.toJSONString()), null);
                }

            }
        }
    }

    public void handleShareDiaryReport(JSONObject parser) {
        if (parser == null) {
            return;
        }
        if (parser.containsKey("operating")) {
            String jsonStr = parser.getString("operating");
            actionHandler.openExternal(jsonStr);
        }
    }

    public void handleToast(JSONObject parser) {
        if (parser == null) {
            return;
        }
        if (parser.containsKey("msg")) {
            String msg = parser.getString("msg");
            // An empty or null msg shows nothing.
            if (msg == null || msg.isEmpty()) {
                return;
            }
            ToastUtil.INSTANCE.showToast(msg);
        }
    }

    public void handleShareAction(JSONObject parser) {
        if (parser == null) {
            return;
        }
        if (parser.containsKey("operating")) {
            String jsonStr = parser.getString("operating");
            actionHandler.shareImage(jsonStr);
        }
    }

    public void handleUploadImage(JSONObject parser) {
        // A call that ClickUtil.isFastClick flags is dropped.
        if (ClickUtil.isFastClick()) {
            return;
        }
        actionHandler.uploadImage(parser);
    }

    public void handleGetFileCode(JSONObject parser) {
        if (ClickUtil.isFastClick()) {
            return;
        }
        // containsValue matches when any value in the params equals "filecodecallback", whatever
        // its key.
        if (parser != null && parser.containsValue("filecodecallback")) {
            actionHandler.dismissDialog();
        }
    }

    public void handleUploadRecordFile(JSONObject parser) {
        if (ClickUtil.isFastClick()) {
            return;
        }
        // As in handleGetFileCode, this checks for the value "recordfilecallback" under any key,
        // not for a key.
        if (actionHandler != null && parser != null && parser.containsValue("recordfilecallback")) {
            actionHandler.goBack();
        }
    }

    public void handleSendMessage(JSONObject params) {
        if (params == null) {
            return;
        }
        if (actionHandler != null) {
            actionHandler.playSound(params);
        }
    }

    public void handleRechargeHeartCoin(JSONObject params) {
        if (params == null) {
            return;
        }
        if (actionHandler != null) {
            actionHandler.notifyEvent(params);
        }
    }

    public void handleRefreshPunchData() {
        if (actionHandler != null) {
            actionHandler.clearCache();
        }
    }

    public void handlePurchase(JSONObject params) {
        if (actionHandler != null) {
            actionHandler.startPay(params);
        }
    }

}
