/*
 * Relays events from a full-screen video ad that is already on screen back to the web page. Each
 * reporting callback reads the web view, JavaScript callback name and request id from the
 * FullScreenAdListener that created this object. It passes them to XMWebView.reportAdEvent, so the
 * load and every later event of one request reach the page under the same id. Video completion and
 * skipping are only logged.
 */
package com.lansavik.belroto.web;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.lansavik.belroto.util.LogUtil;

public class FullScreenAdInteractionListener implements TTFullScreenVideoAd.FullScreenVideoAdInteractionListener{
    /**
     * Only its webView, callbackName and requestId fields are read; nothing here writes to it.
     */
    public final FullScreenAdListener outer;

    /**
     * Constructs a new listener that delegates video-interaction callbacks to the provided FullScreenAdListener.
     *
     * @param outer the parent FullScreenAdListener used to report ad events back to the main flow
     */
    public FullScreenAdInteractionListener(FullScreenAdListener outer) {
        this.outer = outer;
    }

    @Override
    public void onAdShow() {
        LogUtil.INSTANCE.logInfo("XMWebview", "XMWebview======onAdShow");
        // Impression is reported as logType 5.
        XMWebView.reportAdEvent(outer.webView, outer.callbackName, 5, outer.requestId);
    }

    @Override
    public void onAdVideoBarClick() {
        LogUtil.INSTANCE.logInfo("XMWebview", "XMWebview======onAdVideoBarClick");
        XMWebView.reportAdEvent(outer.webView, outer.callbackName, 7, outer.requestId);
    }

    @Override
    public void onAdClose() {
        LogUtil.INSTANCE.logInfo("XMWebview", "XMWebview======onAdClose");
        // Close is reported as 6 every time. No reward state is tracked here, so a skipped video
        // and a finished one produce the same event.
        XMWebView.reportAdEvent(outer.webView, outer.callbackName, 6, outer.requestId);
    }

    @Override
    public void onVideoComplete() {
        LogUtil.INSTANCE.logInfo("XMWebview", "XMWebview======onVideoComplete");
    }

    @Override
    public void onSkippedVideo() {
        LogUtil.INSTANCE.logInfo("XMWebview", "XMWebview======onSkippedVideo");
    }
}
