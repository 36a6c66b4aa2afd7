package com.solnevik.webview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import webcore.WebPageBase;

/**
 * The web view inside a WebComponent. Pages call the app through the script object
 * {@link #BRIDGE_NAME}: {@code nativeBridge.callNative(action, paramsJson, extraJson)}; each call
 * is handed, on the main thread, to the component's controller (WebPageBase.callNativeMethod).
 */
public class CommonWebView extends WebView {

    public static final String BRIDGE_NAME = "nativeBridge";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public CommonWebView(Context context) {
        super(context);
        if (!isInEditMode()) {
            addJavascriptInterface(new NativeBridge(), BRIDGE_NAME);
        }
    }

    /** The component this view belongs to. */
    public WebComponent getComponent() {
        Object tag = getTag(R.id.WEB_TAG);
        return tag instanceof WebComponent ? (WebComponent) tag : null;
    }

    public class NativeBridge {
        @JavascriptInterface
        public void callNative(final String action, final String params, final String extra) {
            if (TextUtils.isEmpty(action)) {
                return;
            }
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    WebComponent component = getComponent();
                    WebPageBase controller = component == null ? null : component.getWebInterceptor();
                    if (controller == null) {
                        return;
                    }
                    controller.callNativeMethod(CommonWebView.this, action, parse(params), parse(extra));
                }
            });
        }
    }

    private static JSONObject parse(String json) {
        if (TextUtils.isEmpty(json)) {
            return new JSONObject();
        }
        try {
            JSONObject object = JSON.parseObject(json);
            return object == null ? new JSONObject() : object;
        } catch (Exception e) {
            return new JSONObject();
        }
    }
}
