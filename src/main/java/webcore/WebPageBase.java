package webcore;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.solnevik.webview.CommonWebView;
import com.solnevik.webview.WebComponent;

/**
 * The controller of one WebComponent: it gets the page's load events, title and native calls
 * from the web view, and decides what the screen does with them. Subclasses override the hooks
 * they need; the defaults load http(s) links in place, hand other schemes to the system, and keep
 * the title view up to date.
 */
public abstract class WebPageBase {

    public WebComponent component;
    public View rootView;
    public View contentView;
    public View notchLayer;
    public View customLayer;
    public TextView titleView;
    public View closeView;
    public String cachedUrl;
    public boolean firstLoaded = false;
    public boolean loadFailed = false;

    public WebPageBase(WebComponent component) {
        this.component = component;
        this.contentView = component;
    }

    public abstract Activity getActivity();

    public abstract String getHomeUrl();

    public abstract String getUserId();

    public abstract String getCustomUrl(String targetUrl);

    public String transformUrl(String url) {
        return url;
    }

    /** Sets up the web view once it exists (settings, clients). */
    public void configureWebView(CommonWebView webView) {
    }

    public void onWebViewCreated(CommonWebView webView) {
    }

    /** A call from the page's script; the answer goes back to the script. */
    public Object callNativeMethod(CommonWebView webView, String action, JSONObject params, JSONObject extra) {
        return null;
    }

    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        if (url == null || url.startsWith("http://") || url.startsWith("https://")) {
            return false;
        }
        openUrl(getActivity(), url, false);
        return true;
    }

    /** Opens a link the web view can't show itself (another app's scheme) through the system. */
    public void openUrl(Context context, String url, boolean newTask) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            if (newTask) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception ignored) {
        }
    }

    public void onPageStarted(WebView webView, String url, Bitmap favicon) {
        loadFailed = false;
        onLoadingChanged(url, true);
    }

    public void onPageFinished(WebView webView, String url) {
        onLoadingChanged(url, false);
        if (!loadFailed) {
            firstLoaded = true;
            onPageReady(url);
        }
        onUrlUpdated(url);
    }

    public void onPageCommitVisible(WebView webView, String url) {
    }

    public void onProgressChanged(WebView webView, int progress) {
    }

    public void onReceivedTitle(WebView webView, String title) {
        onTitleChanged(title);
    }

    public void onTitleChanged(String title) {
        if (titleView != null && !TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
    }

    public void clearTitleIfHidden(WebView webView) {
    }

    /** True when the error was dealt with here; otherwise the web view cancels the load. */
    public boolean onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error) {
        return false;
    }

    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        loadFailed = true;
        onPageLoadFailed(description);
    }

    public void onPageReady(String url) {
    }

    public void onPageLoadFailed(String message) {
    }

    public void onLoadingChanged(String url, boolean loading) {
    }

    public void onUrlUpdated(String url) {
    }

    public void onShareRequest(Context context, String shareTitle, String shareContent, String shareUrl) {
    }

    public void onChildAttached(WebChild child) {
    }

    public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void finishActivity() {
        Activity activity = getActivity();
        if (activity != null) activity.finish();
    }

    public boolean canGoBack() {
        return component != null && component.canGoBack();
    }

    public void goBackInWebView() {
        if (component != null) component.goBack();
    }

    public boolean hasFirstLoaded() {
        return firstLoaded;
    }

    /** Loads the page again after a failure. */
    public void retryLoad() {
        if (component != null) component.reload();
    }

    public void reset() {
        firstLoaded = false;
        loadFailed = false;
    }
}
