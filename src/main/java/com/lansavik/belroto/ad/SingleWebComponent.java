/*
 * Embeds a WebComponent that also acts as its own JsBridgeHost, where every bridge and navigation
 * callback is an empty body or a fixed return value. The constructor builds a WebPageController
 * only for an Activity context and installs it with setWebInterceptor. loadUrl(String) needs that
 * controller, because it passes each URL through transformUrl before loading. loadContent skips
 * the controller and hands HTML straight to the underlying WebView.
 */
package com.lansavik.belroto.ad;

import android.app.Activity;
import android.content.Context;
import android.net.http.SslError;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.lansavik.belroto.web.WebPageController;
import com.umeng.socialize.media.UMWeb;
import com.solnevik.webview.WebComponent;

import config.JsBridgeHost;

public class SingleWebComponent extends WebComponent implements JsBridgeHost {

    /**
     * Public so subclasses can configure the controller after super() returns; it is null whenever
     * the context was not an Activity.
     */
    public WebPageController webInterceptor;

    public SingleWebComponent(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // A non-Activity context leaves webInterceptor null. loadUrl then drops every URL, and
        // subclasses must check for null before using it.
        if (context instanceof Activity) {
            // The anonymous subclass leaves every page callback empty, so page ready, load
            // failure, URL updates and finish requests from the controller do nothing here.
            webInterceptor = new WebPageController(this, null, this) {
                @Override
                public boolean onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    // The handler is never called in this override; what returning false means is
                    // decided by WebPageController.
                    return false;
                }

                @Override
                public void onPageReady(String url) {

                }

                @Override
                public void onPageLoadFailed(String url) {

                }

                @Override
                public void finishActivity() {

                }

                @Override
                public void onUrlUpdated(String url) {
                }
            };
            setWebInterceptor(webInterceptor);
        }
    }

    @Override
    public Activity getActivity() {
        // The cast throws ClassCastException when the view was built with a non-Activity context,
        // which is the same case that leaves webInterceptor null.
        return (Activity) getContext();
    }

    @Override
    public void loadUrl(String url) {
        // TextUtils.isEmpty is true for both null and "", so loadUrl(null) and loadUrl("") return
        // without loading; a valid URL is also dropped while webInterceptor is null.
        if (!TextUtils.isEmpty(url) && webInterceptor != null) {
            super.loadUrl(webInterceptor.transformUrl(url));
        }
    }

    @Override
    public void loadContent(String html, String mimeType, String encoding) {
        // Needs no interceptor, so inline HTML still loads for a non-Activity context where
        // loadUrl(String) would do nothing.
        getWebView().loadData(html, mimeType, encoding);
    }

    @Override
    public void setCookie(String url) {

    }

    @Override
    public boolean canGoBack() {
        // Always false, so callers that check canGoBack before goBack never step back through
        // history in this view.
        return false;
    }

    @Override
    public void onBack() {

    }

    @Override
    public void goBack() {

    }

    @Override
    public boolean isOnline() {
        // Reports false unconditionally, whatever the real network state.
        return false;
    }

    @Override
    public void closeAll() {

    }

    @Override
    public void refresh() {

    }

    @Override
    public void reload() {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void clearCache() {

    }

    @Override
    public void setBarTitle(String s) {

    }

    @Override
    public void setBarColor(String color) {

    }

    /**
     * This empty finishActivity belongs to the bridge host and is a different method from the
     * controller's finishActivity override in the constructor.
     */
    @Override
    public void finishActivity() {

    }

    @Override
    public void showTitle(JSONObject json) {

    }

    @Override
    public void hideTitle() {

    }

    @Override
    public void requestPermission(JSONObject json) {

    }

    @Override
    public void startLogin(JSONObject json) {

    }

    @Override
    public void getUserInfo(JSONObject json) {

    }

    @Override
    public void setToken(JSONObject json) {

    }

    @Override
    public void startPay(JSONObject json) {

    }

    @Override
    public void playVideo(JSONObject json) {

    }

    /**
     * Unlike loadUrl(String), this bridge overload ignores its JSON, so script-side requests to
     * load a URL have no effect.
     */
    @Override
    public void loadUrl(JSONObject json) {

    }

    @Override
    public void openPage(JSONObject json) {

    }

    @Override
    public void closePage(JSONObject json) {

    }

    @Override
    public void playSound(JSONObject json) {

    }

    @Override
    public void stopLoadingAnim() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void vibrate() {

    }

    @Override
    public void scanQrCode(JSONObject json) {

    }

    /**
     * Share requests from the page are dropped; none of the arguments, including hasImg, are read.
     */
    @Override
    public void shareWithOptions(String jsonStr, String source, String imgUrl, String platform, String webLinkUrl, boolean hasImg) {

    }

    @Override
    public void checkUpdate(JSONObject json) {

    }

    @Override
    public void pickImage(JSONObject json) {

    }

    @Override
    public void saveImage(JSONObject json) {

    }

    @Override
    public void showAlert(String s) {

    }

    @Override
    public void openExternal(String url) {

    }

    @Override
    public void getNetworkType(JSONObject json) {

    }

    @Override
    public void getDeviceInfo(JSONObject json) {

    }

    @Override
    public void writeClipboard(JSONObject json) {

    }

    @Override
    public void shareContent(JSONObject json) {

    }

    @Override
    public void pauseMedia() {

    }

    @Override
    public void requestLogin(JSONObject json) {

    }

    @Override
    public void setStatusBar(JSONObject json) {


    }

    @Override
    public void setOrientation(JSONObject json) {

    }

    @Override
    public void readClipboard(JSONObject json) {

    }

    @Override
    public void openApp(JSONObject json) {

    }

    @Override
    public void openFile(JSONObject json) {

    }

    @Override
    public void saveFile(JSONObject json) {

    }

    @Override
    public void openMap(JSONObject json) {

    }

    @Override
    public void getContacts(JSONObject json) {

    }

    @Override
    public void sendSms(JSONObject json) {

    }

    @Override
    public void notifyEvent(JSONObject json) {

    }

    @Override
    public void copyText(JSONObject json) {

    }

    @Override
    public void handleJsCall(JSONObject json) {

    }

    @Override
    public void handleJsMessage(JSONObject json) {

    }

    @Override
    public void shareTo(String url, String title, String description) {

    }

    @Override
    public void dismissDialog() {

    }

    @Override
    public void resumeMedia(JSONObject json) {

    }

    /**
     * This form of share is also ignored, and nothing is sent back to the page.
     */
    @Override
    public void shareWebLink(String url, UMWeb jsonStr, String source, String imgUrl, Boolean title, JSONObject json, String webLinkUrl) {

    }

    @Override
    public void openCamera(JSONObject json) {

    }

    /**
     * Nothing is released on unbind, so the controller stays installed for as long as the view
     * exists.
     */
    @Override
    public void onUnbind() {

    }
}
