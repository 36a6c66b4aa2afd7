package com.solnevik.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import webcore.ResultCallback;
import webcore.WebPageBase;

/**
 * The web engine of the app's H5 screens: a FrameLayout around one {@link CommonWebView}
 * (android.webkit.WebView). A controller ({@link WebPageBase}) set with setWebInterceptor gets the
 * page's events and script calls; this class loads pages, runs scripts and keeps the history.
 */
public class WebComponent extends FrameLayout {

    /** How long a page may take to answer the back check before back goes on without it. */
    private static final long BACK_CHECK_TIMEOUT_MS = 300;

    protected CommonWebView webView;
    protected WebPageBase webInterceptor;
    private String pendingUrl;
    private boolean keepHistory = true;
    private boolean clearHistoryOnFinish = false;
    private boolean tabEnabled = false;
    private String webTitle = "";
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public WebComponent(Context context) {
        this(context, null);
    }

    public WebComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
        webView = new CommonWebView(context);
        webView.setTag(R.id.WEB_TAG, this);
        addView(webView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public WebView getWebView() {
        return webView;
    }

    public WebPageBase getWebInterceptor() {
        return webInterceptor;
    }

    /** Joins the controller to the web view and loads a page that was asked for before. */
    public void setWebInterceptor(WebPageBase interceptor) {
        this.webInterceptor = interceptor;
        if (interceptor == null) {
            return;
        }
        interceptor.component = this;
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return webInterceptor.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                webInterceptor.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (clearHistoryOnFinish) {
                    clearHistoryOnFinish = false;
                    view.clearHistory();
                }
                webInterceptor.onPageFinished(view, url);
            }

            @Override
            public void onPageCommitVisible(WebView view, String url) {
                webInterceptor.onPageCommitVisible(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                webInterceptor.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                if (!webInterceptor.onReceivedSslError(view, handler, error)) {
                    handler.cancel();
                }
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                webInterceptor.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                webTitle = title == null ? "" : title;
                webInterceptor.onReceivedTitle(view, title);
            }
        });
        interceptor.configureWebView(webView);
        interceptor.onWebViewCreated(webView);
        if (!TextUtils.isEmpty(pendingUrl)) {
            loadUrl(pendingUrl);
        }
    }

    /** The page this component opens with; loaded at once when the controller is set. */
    public void setUrl(String url, boolean keepHistory) {
        this.keepHistory = keepHistory;
        this.pendingUrl = url;
        if (webInterceptor != null && !TextUtils.isEmpty(url)) {
            loadUrl(url, !keepHistory);
        }
    }

    public void setScrollFlags(boolean scrollEnabled, boolean bounceEnabled) {
        webView.setVerticalScrollBarEnabled(scrollEnabled);
        webView.setOverScrollMode(bounceEnabled ? View.OVER_SCROLL_ALWAYS : View.OVER_SCROLL_NEVER);
    }

    public void setTabEnabled(boolean enabled) {
        this.tabEnabled = enabled;
    }

    public void loadUrl(String url) {
        loadUrl(url, false);
    }

    /** Loads a page through the controller's transformUrl; clearHistory forgets the pages before it. */
    public void loadUrl(String url, boolean clearHistory) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (webInterceptor == null) {
            pendingUrl = url;
            return;
        }
        clearHistoryOnFinish = clearHistory;
        webView.loadUrl(webInterceptor.transformUrl(url));
    }

    /** Shows markup (an ad's HTML) instead of a page. */
    public void loadContent(String data, String mimeType, String encoding) {
        webView.loadDataWithBaseURL(null, data, mimeType, encoding, null);
    }

    public void evaluateJavascript(String script, ValueCallback<String> callback) {
        if (TextUtils.isEmpty(script)) {
            return;
        }
        webView.evaluateJavascript(script, callback);
    }

    /**
     * Asks the page whether it handles back itself ("1"); a page with no answer lets back go on.
     */
    public void checkBackIntercepted(final ResultCallback<String> callback) {
        final boolean[] answered = {false};
        final ValueCallback<String> once = new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                if (answered[0]) return;
                answered[0] = true;
                callback.onResult(value == null ? null : value.replace("\"", ""));
            }
        };
        webView.evaluateJavascript("(typeof onAppBack === 'function') ? onAppBack() : 0", once);
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                once.onReceiveValue(null);
            }
        }, BACK_CHECK_TIMEOUT_MS);
    }

    /** Steps back in the page history; false when there is none. */
    public boolean handleBack() {
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    public boolean canGoBack() {
        return webView.canGoBack();
    }

    public void goBack() {
        webView.goBack();
    }

    public void reload() {
        webView.reload();
    }

    public String getUrl() {
        String url = webView.getUrl();
        return url == null ? pendingUrl : url;
    }

    public String getWebTitle() {
        String title = webView.getTitle();
        return TextUtils.isEmpty(title) ? webTitle : title;
    }

    public void onResume() {
        webView.onResume();
    }

    public void onPause() {
        webView.onPause();
    }

    public void destroy() {
        removeView(webView);
        webView.destroy();
    }

    public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        return webInterceptor != null && webInterceptor.onActivityResult(activity, requestCode, resultCode, data);
    }
}
