/*
 * Finds the device's WebView user agent once and caches it in a static field. getUserAgent tries
 * the platform static call first, then reflection on two pairs of settings and web view classes,
 * then a temporary WebView. If anything throws past those steps, it stores a fixed string.
 */
package com.lansavik.belroto.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

public final class UserAgentUtils {
    public static String userAgent = "";

    public static String getUserAgent(Context context) {
        try {
            // Only an empty cache triggers a lookup, so a found value is reused by every later
            // call.
            if (TextUtils.isEmpty(userAgent)) {
                // Falls back to reflection and finally to a temporary WebView.
                try {
                    userAgent = getDefaultUserAgent(context);
                } catch (Exception defaultError) {
                    try {
                        userAgent = reflectUserAgent(context, "android.webkit.WebSettings", "android.webkit.WebView");
                    } catch (Exception e) {
                        try {
                            userAgent = reflectUserAgent(context, "android.webkit.WebSettingsClassic", "android.webkit.WebViewClassic");
                        } catch (Exception ex) {
                            // The last real source is a WebView built on the application context,
                            // destroyed once its settings have been read.
                            WebView webView = new WebView(context.getApplicationContext());
                            userAgent = webView.getSettings().getUserAgentString();
                            webView.destroy();
                        }
                    }
                }
            }
        } catch (Throwable e) {
            // Any Throwable from the chain, including errors the inner Exception handlers do not
            // catch, leaves this fixed string as the cached value.
            userAgent = "Mozilla/5.0 (Linux; Android 8.0.0; ONEPLUS A3010 Build/OPR6.170623.013; wv) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/61.0.3163.98 Mobile Safari/537.36";
        }
        return userAgent;
    }

    @TargetApi(17)
    public static String getDefaultUserAgent(Context context) {
        return WebSettings.getDefaultUserAgent(context);
    }

    @SuppressWarnings("unchecked")
    public static String reflectUserAgent(Context context, String settingsKlassStr, String webViewKlassStr) throws Exception {
        Class webSettings = Class.forName(settingsKlassStr);
        Class webView = Class.forName(webViewKlassStr);
        // The constructor takes a Context and the web view type. It is invoked with a null web
        // view, so only the settings object is built.
        Constructor constructor = webSettings.getDeclaredConstructor(Context.class, webView);
        constructor.setAccessible(true);
        Method method = webSettings.getMethod("getUserAgentString");
        String ua = null;
        try {
            ua = (String) method.invoke(constructor.newInstance(context, null));
        } finally {
            // Accessibility is reset even when construction or invocation throws.
            constructor.setAccessible(false);
        }
        return ua;
    }
}
