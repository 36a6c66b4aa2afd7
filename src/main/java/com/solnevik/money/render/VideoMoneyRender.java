/*
 * Shows a video ad. The constructor fills the base stub with nui_render_video, bindViews finds the
 * container and click view by tag, and bindData puts the AdItem's own view into that container.
 * onBindAd binds clicks to the whole renderer without checking the base class's bindClick flag.
 */
package com.solnevik.money.render;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.solnevik.money.render.base.BaseDataMoneyRender;
import com.solnevik.nui.R;

import views.ViewUtils;

import ad.core.AdItem;

/**
 * 视频广告
 */
public class VideoMoneyRender extends BaseDataMoneyRender {

    public VideoMoneyRender(Context context) {
        super(context);
        setContentLayout(R.layout.nui_render_video);
    }

    @Override
    public void onBindAd(AdItem data) {
        data.bindClick(this);
    }

    @Override
    public void bindData(AdItem data) {
        // Without a container found by tag, neither the base binding nor the ad view happens.
        if (videoContainer == null) return;
        super.bindData(data);
        // The previous view is passed in, and the returned one replaces it.
        videoView = data.adView((Activity) getContext(),videoView);
        ViewUtils.addView(videoView,videoContainer,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void loadVideo(String videoUrl) {
        ViewUtils.playVideo(videoContainer,videoUrl);
    }

    @Override
    public void bindViews(View contentView) {
        super.bindViews(contentView);
        videoContainer = (ViewGroup) contentView.findViewWithTag("container");
        clickView = contentView.findViewWithTag("ad_click");
    }

    @Override
    public void loadAdImage(AdItem data, ImageView iv) {

    }

    public View videoView;
    public ViewGroup videoContainer;
    public View clickView;
}
