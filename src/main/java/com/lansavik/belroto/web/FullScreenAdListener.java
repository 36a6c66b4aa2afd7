/*
 * Receives the load result of one full-screen video ad request made by
 * XMWebView.showFullScreenVideoAd, and carries that request's web view, callback name and request
 * id. A failed load reports logType 11. A successful one shows the ad on the web view's activity,
 * reports 12, and then hands later events to a FullScreenAdInteractionListener built from this
 * object.
 */
package com.lansavik.belroto.web;

import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.lansavik.belroto.util.LogUtil;

public class FullScreenAdListener implements TTAdNative.FullScreenVideoAdListener {
    public final XMWebView webView;
    public final String callbackName;
    public final String requestId;

    public FullScreenAdListener(XMWebView webView, String callbackName, String requestId) {
        this.webView = webView;
        this.callbackName = callbackName;
        this.requestId = requestId;
    }

    @Override
    public void onError(int i, String s) {
        LogUtil.INSTANCE.logInfo("XMWebview", "XMWebview======onError==" + s);
        // The error code and message are only logged; the page just gets 11.
        XMWebView.reportAdEvent(webView, callbackName, 11, requestId);
    }

    @Override
    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
        // The ad is shown as soon as it loads, without waiting for the cache callbacks, which are
        // left empty. The activity is the one stored by XMWebView.setActivity.
        ttFullScreenVideoAd.showFullScreenVideoAd(XMWebView.getActivity(webView), TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
        XMWebView.reportAdEvent(webView, callbackName, 12, requestId);
        ttFullScreenVideoAd.setFullScreenVideoAdInteractionListener(new FullScreenAdInteractionListener(this));
    }

    @Override
    public void onFullScreenVideoCached() {
    }

    @Override
    public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {
    }
}
