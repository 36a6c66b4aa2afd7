/*
 * Shows an ad's web URL or HTML in a WebComponent that fills the renderer. Its size comes from a
 * fixed height-to-width ratio chosen for banner or non-banner use.
 */
package com.solnevik.money.render;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.solnevik.money.render.base.BaseDataMoneyRender;
import com.solnevik.nad.AdCallbacks;
import com.solnevik.webview.WebComponent;

import ad.core.AdItem;

/**
 * 自渲染
 */
public class WebMoneyRender extends BaseDataMoneyRender {
    public WebMoneyRender(Context context,boolean isBannerAd) {
        super(context);
        // The base onMeasure reads this as height over width: a banner 1000 pixels wide becomes
        // 560 pixels high.
        ratio = isBannerAd ? 0.56f : 0.24383561f;
        webView = AdCallbacks.getHelper().createWebComponent(context);
        // With no component the renderer stays empty, and bindData does nothing.
        if (webView == null) return;
        addView(webView,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public WebComponent webView;
    public final float ratio;

    @Override
    public float getRatio() {
        return ratio;
    }


    @Override
    public void loadAdImage(AdItem data, ImageView iv) {

    }

    @Override
    public void bindData(AdItem data) {
        //加载内容
        if (webView != null && !TextUtils.isEmpty(data.getWebUrl())) {
            // Values starting with http are loaded as a URL; anything else is passed in as UTF-8
            // HTML markup.
            if (data.getWebUrl().startsWith("http"))
                webView.loadUrl(data.getWebUrl());
            else
                webView.loadContent(data.getWebUrl(), "text/html", "utf-8");
        }
    }

}
