/*
 * Hosts a WebComponent page and connects it to native code. When the view is created, initWebView
 * picks a WebPageController (the listener's own when one is set), then applies the URL, scroll,
 * tab and external-open settings held in fields and registers two JavaScript bridge objects.
 * Setters store their values in fields and push them to the component only once it exists, so they
 * work before or after view creation. Lifecycle callbacks drive the component through the
 * controller, onActivityResult turns images into Base64 script calls, and most JsBridgeHost
 * methods forward to the JsBridgeCallback listener.
 */
package com.lansavik.belroto.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.lansavik.belroto.CloserApp;
import com.lansavik.belroto.R;
import com.lansavik.belroto.base.BaseActivity;
import com.lansavik.belroto.base.BaseFragment;
import com.lansavik.belroto.util.AppUtil;
import com.lansavik.belroto.util.FileUtil;
import com.lansavik.belroto.util.VipNavigator;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.media.UMWeb;
import com.solnevik.webview.WebComponent;

import java.io.File;
import java.lang.reflect.Field;

import app.dialog.RewardDialog;
import app.mainpage.HomeViewModel;
import plan365.MissionManager;
import config.JsBridgeCallback;
import config.JsBridgeHost;

import tools.BackgroundExecutor;
import tools.ImageCompressor;

public class WebFragment extends BaseFragment implements JsBridgeHost {

    /**
     * Set in onViewCreated from R.id.web_view. It is null before that, and every null check on it
     * guards that window.
     */
    public WebComponent webComponent;

    /**
     * Handed to setUrl together with preserveHistory, either in initWebView or at once by the URL
     * setters.
     */
    public String initialUrl;

    public boolean preserveHistory;

    /**
     * Holds the last URL given to loadUrlWithFlag. initWebView loads it again after setUrl when it
     * is non-empty, and getCurrentUrl returns it while no component exists.
     */
    public String pendingUrl = null;

    public boolean scrollEnabled;

    public boolean bounceEnabled;

    /**
     * When set before initWebView, it supplies the controller through createComponent. Without it,
     * most bridge calls below do nothing.
     */
    public JsBridgeCallback listener;

    /**
     * Passed to the controller's setHttpOpenExternal, in initWebView or immediately by
     * setImmersiveMode.
     */
    public boolean immersiveMode = false;

    /**
     * Default for the needTab fragment argument; initWebView overwrites it when arguments are
     * present.
     */
    public boolean needTab = false;

    /**
     * -1 means the height has not been read yet, or the last read failed.
     */
    public int statusBarHeightCache = -1;

    /**
     * Created in initWebView and null until then, so lifecycle and state methods check it first.
     */
    public WebPageController webInterceptor;

    /**
     * 状态栏bridge 是否会员
     */
    public class StatusBarJsBridge {
        /**
         * Registered as androidJS. It returns the cached pixel height, a freshly read one, or -1
         * after a failed read.
         */
        @JavascriptInterface
        public int getStatusBarHeight() {
            return WebFragment.this.getStatusBarHeight();
        }

        @JavascriptInterface
        public boolean getVipStatus() {
            return AppUtil.INSTANCE.isVipValid();
        }
    }

    /**
     * 跳转小程序bridge
     */
    public class MiniProgramJsBridge {
        /**
         * Registered as android. It builds a launch request for the release build of the named
         * mini program and sends it through a WeChat API created for this call.
         */
        @JavascriptInterface
        public void openLaunchMiniProgram(String username, String path) {
            Context context = requireContext();
            IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
            WXLaunchMiniProgram.Req request = new WXLaunchMiniProgram.Req();
            request.userName = username;
            request.path = path;
            request.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 正式版:0，测试版:1，体验版:2
            api.sendReq(request);
        }

    }

    /**
     * Reads the height once and caches it. The internal dimen class is loaded by reflection, its
     * status_bar_height field yields a resource id, and getDimensionPixelSize converts that id to
     * pixels. On any exception the trace is printed and -1 is returned; the cache stays -1, so the
     * next call tries again.
     */
    public final int getStatusBarHeight() {
        if (statusBarHeightCache != -1) {
            return statusBarHeightCache;
        }
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            // field.get returns a boxed int id; toString followed by parseInt turns it back into a
            // plain int.
            int x = Integer.parseInt(field.get(obj).toString());
            statusBarHeightCache = getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusBarHeightCache;
    }

    /**
     * Called from onViewCreated and needs webComponent to be non-null.
     */
    public final void initWebView() {
        if (getArguments() != null) {
            needTab = getArguments().getBoolean("needTab", needTab);
        }
        // The controller is chosen only here, so a listener set after view creation does not
        // replace it.
        if (listener == null) {
            webInterceptor = new WebPageController(this, null, webComponent);
        } else {
            webInterceptor = listener.createComponent(this, webComponent);
        }
        // The tab flag and initViews are applied before the controller is attached to the
        // component.
        webInterceptor.applyTabEnabled(needTab);
        webInterceptor.initViews();
        webComponent.setWebInterceptor(webInterceptor);
        webComponent.setUrl(initialUrl, preserveHistory);
        webComponent.setScrollFlags(scrollEnabled, bounceEnabled);
        webInterceptor.setHttpOpenExternal(immersiveMode);
        // A URL requested through loadUrl before this view existed, or on an earlier view, is
        // loaded here after setUrl.
        if (!TextUtils.isEmpty(pendingUrl)) {
            webComponent.loadUrl(pendingUrl);
        }
        addJsBridge(new StatusBarJsBridge(), "androidJS");
        addJsBridge(new MiniProgramJsBridge(), "android");
    }


    @SuppressLint("JavascriptInterface")
    public void addJsBridge(Object object, String name) {
        // Without a WebView the object is not registered, and the caller gets no signal of this.
        WebView webView = webComponent.getWebView();
        if (webView != null) {
            webView.addJavascriptInterface(object, name);
        }
    }

    public void resetInterceptor() {
        if (webInterceptor == null) {
            return;
        }
        webInterceptor.retryLoad();
    }


    /**
     * Keeps the current preserveHistory, whereas setUrlAndFlags below replaces it.
     */
    public void setInitialUrl(String url) {
        this.initialUrl = url;
        if (webComponent != null) {
            webComponent.setUrl(url, preserveHistory);
        }
    }

    public void setUrlAndFlags(String url, boolean useHistory) {
        this.initialUrl = url;
        this.preserveHistory = useHistory;
        if (webComponent != null) {
            webComponent.setUrl(url, useHistory);
        }
    }

    public void setScrollFlags(boolean scrollEnabled, boolean bounceEnabled) {
        this.scrollEnabled = scrollEnabled;
        this.bounceEnabled = bounceEnabled;
        if (webComponent != null) {
            webComponent.setScrollFlags(this.scrollEnabled, this.bounceEnabled);
        }
    }

    public void setImmersiveMode(boolean enable) {
        this.immersiveMode = enable;
        if (webInterceptor != null) {
            webInterceptor.setHttpOpenExternal(enable);
        }
    }

    public void setListener(JsBridgeCallback listener1) {
        this.listener = listener1;
    }

    /**
     * Before the view exists this returns pendingUrl, which may be null.
     */
    public String getCurrentUrl() {
        if (webComponent == null) {
            return this.pendingUrl;
        }
        return webComponent.getUrl();
    }

    public void reload() {
        if (webComponent != null) {
            webComponent.reload();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The component is paused and the controller's onDestroyView runs only when both exist;
        // onResume mirrors this with checkActivityType.
        if (webInterceptor != null) {
            if (webComponent != null) {
                webComponent.onPause();
                webInterceptor.onDestroyView();
            }
        }
    }

    public void dispatchBackPress() {
        if (webInterceptor != null) {
            webInterceptor.handleBackPressed();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webInterceptor != null) {
            if (webComponent != null) {
                webComponent.onResume();
                webInterceptor.checkActivityType();
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webInterceptor == null) {
            return;
        }
        if (webComponent == null) {
            return;
        }
        // unregisterWxApp runs before the component is destroyed. Nothing happens if either object
        // was never created.
        webInterceptor.unregisterWxApp();
        webComponent.destroy();
    }

    public void resetBridgeState() {
        if (webInterceptor == null) {
            return;
        }
        webInterceptor.reset();
    }

    public void loadUrl(String url) {
        loadUrlWithFlag(url, false);
    }


    public void loadUrlWithFlag(String url, boolean skipHistory) {
        // Recorded even while the component exists, so a later initWebView on a new view loads it
        // again.
        this.pendingUrl = url;
        if (webComponent != null) {
            webComponent.loadUrl(url, skipHistory);
        }
    }

    public String getWebTitle() {
        if (webComponent == null) {
            return "";
        }
        return webComponent.getWebTitle();
    }

    @Override
    public boolean canGoBack() {
        if (webComponent == null) {
            return false;
        }
        return webComponent.canGoBack();
    }

    public boolean isBridgeReady() {
        // False before initWebView, and until the controller reports its first load.
        return webInterceptor != null && webInterceptor.hasFirstLoaded();
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_web;
    }

    @Override
    public void initData() {}

    @Override
    public void initView() {}

    public void scrollToTop() {
        if (webComponent != null) {
            // Calls the page's triggerScrollTop function.
            webComponent.evaluateJavascript("triggerScrollTop()", null);
        }
    }

    /**
     * 使用 web_view 作为内容面板
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        webComponent = view.findViewById(R.id.web_view);
        initWebView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Calls onAppWillLoad or onAppDispear on the page. Any Throwable from the call is
        // swallowed so that visibility changes never fail.
        try {
            if (webComponent != null) {
                webComponent.evaluateJavascript(isVisibleToUser ? "onAppWillLoad()" : "onAppDispear()", null);
            }
        } catch (Throwable ignored) {
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (null == webComponent) {
            return;
        }
        // The first three branches decide on requestCode and data alone. For 104 and 69, null data
        // falls through to the final else. For 104, the picked file's path is compressed on the
        // background executor and sent to filecodecallback.
        if (requestCode == 104 && null != data) {
            String path = FileUtil.INSTANCE.getPathFromUri(data.getData(), getContext());
            if (!TextUtils.isEmpty(path)) {
                BackgroundExecutor.EXECUTOR.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The component height is passed to compressToBase64, and the result
                            // is placed inside single quotes in the script.
                            String imgData = ImageCompressor.compressToBase64(path, webComponent.getHeight());
                            webComponent.evaluateJavascript(String.format("filecodecallback('%s')", imgData), null);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        } else if (requestCode == 206) {
            try {
                // For 206 the host must be a WebActivity; a failed cast or decode is caught and
                // printed below. Decoding and JPEG compression run on the calling thread, and
                // Base64 encoding runs on the executor.
                Uri cameraUri = ((WebActivity) getActivity()).getCameraUri();
                Bitmap cameraBitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), cameraUri);
                final byte[] cameraData = ImageCompressor.compressBitmap(cameraBitmap, Bitmap.CompressFormat.JPEG);
                BackgroundExecutor.EXECUTOR.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Base64.DEFAULT breaks lines, and the class strips carriage returns,
                            // newlines and any '|'. For example, 100 bytes give 136 characters
                            // with a break after 76, which becomes one 136-character line fit for
                            // the quoted script.
                            String photoData = new String(Base64.encode(cameraData, Base64.DEFAULT)).replaceAll("[\r|\n]", "");
                            webComponent.evaluateJavascript(String.format("filecodecallback('%s')", photoData), null);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == 69 && null != data) {
            try {
                // For 69 the crop result is read from this cache file. If the file is missing,
                // nothing is sent to the page.
                File cropFile = new File(getActivity().getCacheDir(), "cropPuzzleImage.jpeg");
                if (cropFile.exists()) {
                    Bitmap picBitmap = BitmapFactory.decodeFile(cropFile.getAbsolutePath());
                    final byte[] picData = ImageCompressor.compressBitmap(picBitmap, Bitmap.CompressFormat.JPEG);
                    BackgroundExecutor.EXECUTOR.execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                String cropData = new String(Base64.encode(picData, Base64.DEFAULT)).replaceAll("[\r|\n]", "");
                                // uploadImageBack receives a full data URL with a jpg base64
                                // prefix, unlike filecodecallback, which gets bare Base64.
                                webComponent.evaluateJavascript(String.format("uploadImageBack('%s')", "data:image/jpg;base64," + cropData), null);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Any other code, and 104 or 69 without data, goes to the component's own handler.
            webComponent.onActivityResult(getActivity(), requestCode, resultCode, data);
        }
    }

    /**
     * From here on, each bridge method forwards its arguments to listener and does nothing while
     * listener is null, except where noted.
     */
    @Override
    public void openPage(JSONObject args) {
        if (listener != null) listener.openPage(args);
    }

    @Override
    public void closePage(JSONObject args) {
        if (listener != null) listener.closePage(args);
    }

    @Override
    public void finishActivity() {
        if (listener != null) listener.finishActivity();
    }

    @Override
    public void hideLoading() {
        if (listener != null) listener.hideLoading();
    }

    @Override
    public void showToast(JSONObject args) {
        if (listener != null) listener.showToast(args);
    }

    @Override
    public void showToast2(JSONObject args) {
        if (listener != null) listener.showToast2(args);
    }

    @Override
    public void copyText(JSONObject args) {
        if (listener != null) listener.copyText(args);
    }

    @Override
    public void notifyEvent(JSONObject args) {
        if (listener != null) listener.notifyEvent(args);
    }

    @Override
    public void clearCache() {
        if (listener != null) listener.clearCache();
    }

    @Override
    public void shareContent(JSONObject args) {
        if (listener != null) listener.shareContent(args);
    }

    @Override
    public void shareTo(String platform, String url, String title) {
        // All three values are passed through unchanged; null values are not checked here.
        if (listener != null) listener.shareTo(platform, url, title);
    }

    @Override
    public void shareWithOptions(String url, String title, String icon, String desc, String channel, boolean useIcon) {
        if (listener != null) listener.shareWithOptions(url, title, icon, desc, channel, useIcon);
    }

    @Override
    public void pickImage(JSONObject args) {
        if (listener != null) listener.pickImage(args);
    }

    @Override
    public void uploadImage(JSONObject args) {
        if (listener != null) listener.uploadImage(args);
    }

    @Override
    public void saveImage(JSONObject args) {
        if (listener != null) listener.saveImage(args);
    }

    @Override
    public void checkUpdate(JSONObject args) {
        if (listener != null) listener.checkUpdate(args);
    }

    @Override
    public void getUserInfo(JSONObject args) {
        if (listener != null) listener.getUserInfo(args);
    }

    @Override
    public void startLogin(JSONObject args) {
        if (listener != null) listener.startLogin(args);
    }

    @Override
    public void refresh() {
        if (listener != null) listener.refresh();
    }

    @Override
    public void setTitle(JSONObject args) {
        if (listener != null) listener.setTitle(args);
    }

    @Override
    public void showTitle(JSONObject args) {
        if (listener != null) listener.showTitle(args);
    }

    @Override
    public void hideTitle() {
        if (listener != null) listener.hideTitle();
    }

    @Override
    public void onBridgeEvent() {
        if (listener != null) listener.onBridgeEvent();
    }

    @Override
    public void getDeviceInfo(JSONObject args) {
        if (listener != null) listener.getDeviceInfo(args);
    }

    @Override
    public void vibrate() {
        if (listener != null) listener.vibrate();
    }

    @Override
    public void playSound(JSONObject args) {
        if (listener != null) listener.playSound(args);
    }

    @Override
    public void openCamera(JSONObject args) {
        if (listener != null) listener.openCamera(args);
    }

    @Override
    public void scanQrCode(JSONObject args) {
        if (listener != null) listener.scanQrCode(args);
    }

    @Override
    public void makePhoneCall(String number) {
        // Works without a listener. ACTION_DIAL opens the dialer with the number filled in but
        // does not place the call; for example, "123" becomes tel:123.
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
    }

    @Override
    public void sendSms(JSONObject args) {
        if (listener != null) listener.sendSms(args);
    }

    @Override
    public void startPay(JSONObject args) {
        if (listener != null) listener.startPay(args);
    }

    @Override
    public void otherPurchase(JSONObject args) {
        if (listener != null) listener.otherPurchase(args);
    }

    @Override
    public void punchPay(JSONObject args) {
        if (listener != null) listener.punchPay(args);
    }

    @Override
    public void punchTicketPay(JSONObject args) {
        if (listener != null) listener.punchTicketPay(args);
    }

    @Override
    public void openVip(JSONObject args) {
        if (listener != null) listener.openVip(args);
    }

    @Override
    public void uploadFile(JSONObject args) {
        if (listener != null) listener.uploadFile(args);
    }

    @Override
    public void requestPermission(JSONObject args) {
        if (listener != null) listener.requestPermission(args);
    }

    @Override
    public void dismissDialog() {
        if (listener != null) listener.dismissDialog();
    }

    @Override
    public void getContacts(JSONObject args) {
        if (listener != null) listener.getContacts(args);
    }

    @Override
    public void getLocation(JSONObject args) {
        if (listener != null) listener.getLocation(args);
    }

    @Override
    public void openMap(JSONObject args) {
        if (listener != null) listener.openMap(args);
    }

    @Override
    public void getNetworkType(JSONObject args) {
        if (listener != null) listener.getNetworkType(args);
    }

    @Override
    public void onBack() {
        if (listener != null) listener.onBack();
    }

    @Override
    public void reloadPage() {
        // Maps to the listener's reload, not to this fragment's reload of the component.
        if (listener != null) listener.reload();
    }

    @Override
    public void stopLoading() {
        if (listener != null) listener.stopLoading();
    }

    @Override
    public void goBack() {
        if (listener != null) listener.goBack();
    }

    @Override
    public void readClipboard(JSONObject args) {
        if (listener != null) listener.readClipboard(args);
    }

    @Override
    public void writeClipboard(JSONObject args) {
        if (listener != null) listener.writeClipboard(args);
    }

    @Override
    public void saveFile(JSONObject args) {
        if (listener != null) listener.saveFile(args);
    }

    @Override
    public void openApp(JSONObject args) {
        if (listener != null) listener.openApp(args);
    }

    @Override
    public void checkInstalledApp(JSONObject args) {
        if (listener != null) listener.checkInstalledApp(args);
    }

    @Override
    public void playVideo(JSONObject args) {
        if (listener != null) listener.playVideo(args);
    }

    @Override
    public void setOrientation(JSONObject args) {
        if (listener != null) listener.setOrientation(args);
    }

    @Override
    public boolean isOnline() {
        // Reports offline when there is no listener.
        if (listener != null) return listener.isOnline();
        return false;
    }

    /**
     * The page's achievementGetPop: the achievement's reward popup (its id, name, gold_change and
     * point_change, as the server names an achievement's reward), claimed through TaskManager.
     */
    @Override
    public void showAchievementPop(JSONObject args) {
        // Skips the call when args is null or the host is not a BaseActivity, since RewardDialog
        // needs one.
        if (args == null || !(getActivity() instanceof BaseActivity)) return;
        // getIntValue returns 0 for a missing key, so an absent point_change or gold_change shows
        // as 0. The closing callback does nothing.
        new RewardDialog((BaseActivity) getActivity(), true, args.getIntValue("point_change"), args.getIntValue("id"), true,
                RewardDialog.TYPE_SPECIAL, args.getString("name"), args.getIntValue("gold_change"), 0, 0, "", null, () -> kotlin.Unit.INSTANCE).show();
    }

    /** The page's jumpPage: the app's screen or web page of the link it names. */
    @Override
    public void jumpPage(JSONObject args) {
        // A missing url key passes null to navigate.
        if (args != null) VipNavigator.navigate(getActivity(), args.getString("url"));
    }

    /** The page's joinQQGroup: QQ's page for joining the group the online config names (its key and uin). */
    @Override
    public void joinQQGroup() {
        JSONObject group = CloserApp.Companion.getQqGroupConfig();
        // Nothing opens when the app has no group config.
        if (group != null) HomeViewModel.Companion.getInstance().openQqQrCode(getActivity(), group.getString("key"), group.getString("uin"));
    }

    /** The page's report365plan: the 365 plan's mission of that code reported done. */
    @Override
    public void showAlert(String missionCode) {
        // A null code is ignored.
        if (missionCode != null) MissionManager.Companion.getInstance().reportMission(getActivity(), missionCode, 3, null);
    }

    @Override
    public void onUnbind() {
        // Unbinding clears cookies through the listener.
        if (listener != null) listener.clearCookies();
    }

    @Override
    public void setBarTitle(String title) {
        if (listener != null) listener.setBarTitle(title);
    }

    @Override
    public void setBarColor(String color) {
        if (listener != null) listener.setBarColor(color);
    }

    @Override
    public void setStatusBar(JSONObject args) {
        if (listener != null) listener.setStatusBar(args);
    }

    @Override
    public void pauseMedia() {
        if (listener != null) listener.pauseMedia();
    }

    @Override
    public void resumeMedia(JSONObject args) {
        if (listener != null) listener.resumeMedia(args);
    }

    @Override
    public void stopLoadingAnim() {
        // Has the same effect as hideLoading.
        if (listener != null) listener.hideLoading();
    }

    @Override
    public void setToken(JSONObject args) {
        if (listener != null) listener.setToken(args);
    }

    @Override
    public void setCookie(String cookie) {
        if (listener != null) listener.setCookie(cookie);
    }

    @Override
    public void requestLogin(JSONObject args) {
        if (listener != null) listener.requestLogin(args);
    }

    @Override
    public void openExternal(String url) {
        if (listener != null) listener.openExternal(url);
    }

    @Override
    public void launchMiniProgram(JSONObject args) {
        if (listener != null) listener.launchMiniProgram(args);
    }

    @Override
    public void shareWebLink(String webPageUrl, UMWeb umWeb, String title, String description, Boolean openMiniProgram, JSONObject miniProgramInfo, String path) {
        // All seven arguments are passed through unchanged, including the UMWeb object and the
        // mini-program info.
        if (listener != null) listener.shareWebLink(webPageUrl, umWeb, title, description, openMiniProgram, miniProgramInfo, path);
    }

    /**
     * closeAll does nothing, so a page's request to close everything is ignored.
     */
    @Override
    public void closeAll() {
    }
}
