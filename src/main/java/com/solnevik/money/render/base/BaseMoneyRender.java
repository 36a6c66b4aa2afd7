/*
 * Base FrameLayout for ad renderers, holding one AdItem. setAdData releases a replaced item, lets
 * the subclass bind the new one and adopts its event listener when none was set, then calls
 * refreshAd. refreshAd reapplies the listener and binds clicks, but only once the view is
 * attached; onAttachedToWindow runs the first refresh for items set earlier. Subclasses control
 * height through getRatio, and visibility changes are reported to the ad.
 */
package com.solnevik.money.render.base;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.solnevik.nui.R;

import style.StyleConfig;

import ad.core.AdEventListener;
import ad.core.AdItem;
import com.lansavik.belroto.util.AppUtil;
import ad.HurtAdapter;

public abstract class BaseMoneyRender extends FrameLayout {

    public AdItem adData;
    public boolean attached = false;
    public boolean autoAspect = false;
    public AdEventListener trackParams;
    public boolean bindClick = true;
    public HurtAdapter params;

    public BaseMoneyRender(Context context){
        super(context);
    }

    public abstract void bindData(AdItem data);

    /**
     * Stored even with no ad yet; refreshAd applies it to the next one.
     */
    public BaseMoneyRender bindTrackParams(AdEventListener params){
        this.trackParams = params;
        if (adData != null){
            adData.setEventListener(trackParams);
        }
        return this;
    }

    public void refreshAd(){
        if (!attached || adData == null) return;
        adData.setEventListener(trackParams);
        onBindAd(adData);
    }

    public void onBindAd(AdItem data) {
        // setNeedBindClick(false) turns off click binding here.
        if (!this.bindClick) return;
        bindClickArea(data);
    }

    /**
     * Clicks go to the nui_ad_click child when the layout has one, otherwise to the whole
     * renderer.
     */
    public void bindClickArea(AdItem data){
        View nuiClickView = findViewById(R.id.nui_ad_click);
        data.bindClick(nuiClickView == null ? this : nuiClickView);
    }

    public void setAdData(AdItem data) {
        if (data == null) return;
        // The same item set again is not released; bindData runs before refreshAd.
        if (this.adData != null && data != adData){
            adData.release();
        }
        this.adData = data;
        bindData(data);
        if (this.trackParams == null && data.getEventListener() != null){
            this.trackParams = data.getEventListener();
        }
        refreshAd();
    }

    public void hideCloseButton(){}

    public abstract BaseMoneyRender applyStyle(StyleConfig style);
    /**
     * 返回比例
     */
    public float getRatio(){
        return 0;
    }

    public void loadVideo(String url){
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Nothing here resets attached, so only the first attach triggers a refresh.
        if (!attached){
            attached = true;
            refreshAd();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A non-zero ratio fixes the height at floor(content width × ratio). Width 1000 with 20
        // padding per side and ratio 0.56 gives 537; padding is not added back to the height.
        float ratio = getRatio();
        if (ratio != 0){
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int realWidth = width - getPaddingLeft() - getPaddingRight();
            int w = (int) Math.floor(realWidth * ratio);
            int exactHeightMeasureSpec = MeasureSpec.makeMeasureSpec(w,MeasureSpec.EXACTLY);
            super.onMeasure(widthMeasureSpec, exactHeightMeasureSpec);
        }else
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 可见性变化时通知广告
     */
    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (adData != null){
            // VISIBLE maps to -2 and any other value to -1. The visibility is that of changedView,
            // which may be an ancestor.
            adData.notifyVisibility(visibility == VISIBLE ? -2 : -1);
        }
    }

    public void setAutoAspect(boolean autoAspect){
        this.autoAspect = autoAspect;
    }

    public void setNeedBindClick(boolean bindClick) {
        this.bindClick = bindClick;
    }

    public void setParams(HurtAdapter params){
        this.params = params;
    }

    @Override
    public void setVisibility(int visibility) {
        // While AppUtil.isVipValid() returns true, visibility changes are dropped.
        if (AppUtil.isVipValid()) return;
        super.setVisibility(visibility);
    }
}
