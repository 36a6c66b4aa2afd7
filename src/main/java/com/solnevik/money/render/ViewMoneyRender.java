/*
 * Shows an AdItem's payload view directly inside this renderer; applyStyle ignores the style and
 * returns this unchanged.
 */
package com.solnevik.money.render;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.solnevik.money.render.base.BaseMoneyRender;

import style.StyleConfig;

import ad.core.AdItem;

import views.ViewUtils;

/**
 * AdItem-View直接绘制
 */
public class ViewMoneyRender extends BaseMoneyRender {
    public ViewMoneyRender(Context context) {
        super(context);
    }

    @Override
    public BaseMoneyRender applyStyle(StyleConfig cfg) {
        return this;
    }

    @Override
    public void bindData(AdItem data) {
        // A payload that is not a View leaves the renderer empty; getRatio stays 0, so height
        // follows the measure spec.
        Object adView = data.getPayload();
        if (adView instanceof View) {
            ViewUtils.addView((View) adView, this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

}
