/*
 * Shows one ad as a full card. bindAd copies colors, sizes and image URLs from a PayDialog config
 * into the views found at construction, and takes the content from an AdItem. onLayout then places
 * every child by hand, using bounds that the config supplies. bindAd stores adConfig, adData and
 * skipCallback for later use by onClick and onLayout, so layout does nothing until bindAd has run.
 * The config's clickOnButton flag decides which view takes the "ad_click" tag and where the source
 * tag and skip button go.
 */
package com.solnevik.money.render;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.target.Target;
import com.solnevik.money.widgets.RoundedImageView;
import com.solnevik.money.widgets.SNABorderFrameLayout;
import com.solnevik.money.widgets.SkipView;
import com.solnevik.nad.AdCallbacks;
import com.solnevik.nui.R;

import sna.ActivityTracker;
import sna.PayDialog;

import ad.core.AdItem;

import views.ViewUtils;

import com.lansavik.belroto.util.DimenUtil;

/**
 * SNA广告视图
 */
public class SNARender extends FrameLayout implements View.OnClickListener{
    public TextView titleView;
    public SNABorderFrameLayout adFrame;
    public RoundedImageView backgroundImage;
    public ImageView adButton;
    public ImageView adSourceTag;
    public View skipButton;
    public View clickLayer;

    public SNARender(Context context) {
        this(context,null);
    }

    public SNARender(Context context,AttributeSet attributeSet) {
        super(context,attributeSet);
        initViews(context);
    }

    /**
     * Run by onClick at most once while the skip button stays selected.
     */
    public Runnable skipCallback = null;
    public AdItem adData;

    /**
     * Called from the constructor, so ad_sna must contain the skip button; its click listener is
     * set here.
     */
    public final void initViews(Context context) {
        FrameLayout.inflate(context, R.layout.ad_sna, this);
        titleView = findViewById(R.id.title);
        adFrame = findViewById(R.id.adview);
        backgroundImage = findViewById(R.id.background);
        adButton = findViewById(R.id.adbtn);
        skipButton = findViewById(R.id.adskipbtn);
        clickLayer = findViewById(R.id.click_layer);
        adSourceTag = findViewById(R.id.ad_source_tag);
        skipButton.setOnClickListener(this);
    }

    public PayDialog adConfig;

    /**
     * 执行居中布局载下
     */
    public final void layoutCentered(View child, ActivityTracker bounds) {
        // Width is forced to the bounds width while height is left unspecified, so the child picks
        // its own height. The box is then centered on the bounds and grown by one pixel on each
        // side. Example: bounds centered at (100, 50) with width 200, and a measured height of 40,
        // give layout(-1, 29, 201, 71).
        child.measure(
                MeasureSpec.makeMeasureSpec(bounds.width(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(bounds.height(), MeasureSpec.UNSPECIFIED)
        );
        int cx = bounds.centerX();
        int cy = bounds.centerY();
        int w = child.getMeasuredWidth();
        int h = child.getMeasuredHeight();
        child.layout(
                cx - w / 2 - 1,
                cy - h / 2 - 1,
                cx + w / 2 + 1,
                cy + h / 2 + 1
        );
    }

    /**
     * Measures the child at exactly the bounds size and writes the same size into its
     * LayoutParams, so a later parent measure pass asks for that size too.
     */
    public final void layoutFixedSize(View child, ActivityTracker bounds){
        child.measure(
                MeasureSpec.makeMeasureSpec(bounds.width(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(bounds.height(), MeasureSpec.EXACTLY)
        );
        ViewGroup.LayoutParams params = child.getLayoutParams();
        if (params != null){
            params.width = bounds.width();
            params.height = bounds.height();
        }
        child.layout(bounds.left(),bounds.top(),bounds.right(),bounds.bottom());
    }


    /**
     * Always returns true. The closing requestLayout makes onLayout position the new content from
     * this config; config and adConfig are the same object here.
     */
    public boolean bindAd(Activity act, AdItem adData, PayDialog config, boolean showAdText, long delay, Runnable skipCallback){
        this.skipCallback = skipCallback;
        this.adData = adData;
        this.adConfig = config;
        adFrame.setBorder(config.getCornerRadius(),adConfig.borderColor);
        titleView.setTextColor(adConfig.titleColor);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP,adConfig.getTitleSize());
        skipButton.setVisibility(showAdText ? VISIBLE : INVISIBLE);
        SkipView.startCountdown(skipButton, delay);

        if (config.roundCorners) {
            backgroundImage.setCornerRadius(config.getCornerRadius());
        }
        // The background bypasses Glide's memory and disk caches and is decoded at its original
        // size; onLayout later scales it through the config's image matrix.
        Glide.with(getContext())
                .load(adConfig.backgroundUrl)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .priority(Priority.IMMEDIATE)
                .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                .sizeMultiplier(1.0f)
                .into(backgroundImage);

        //加载图标
        Glide.with(getContext())
                .load(adConfig.getIconUrl(adData.getIconKey()))
                .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .priority(Priority.HIGH)
                .into(adButton);

        titleView.setText(adData.getShortTitle(true));
        AdCallbacks.showAdSourceTag(getContext(),adData,adSourceTag,config.clickOnButton ? "lt" : "lf");
        setTag("gdt_wrapper");
        // Exactly one view gets the "ad_click" tag: the button when clickOnButton is set,
        // otherwise the full click layer.
        if (config.clickOnButton)
            adButton.setTag("ad_click");
        else
            clickLayer.setTag("ad_click");

        // Ads that supply their own view fill adFrame with it. Others get a center-cropped
        // ImageView whose image Glide caches on disk, unlike the background and icon.
        if (adData.isViewAd()){
            ViewUtils.addView(adData.adView(act,null),adFrame,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        }else {
            //使用ImageView
            ImageView imageView = new ImageView(act);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ViewUtils.addView(imageView,adFrame,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
            Glide.with(getContext())
                    .load(adData.getImageUrl(false))
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .priority(Priority.HIGH)
                    .into(imageView);
        }
        adData.bindClick(this);

        // Moves the source tag out of this layout into adFrame's top-left corner, inset by half
        // the corner radius; a radius of 24 gives 12-pixel margins. removeViewInLayout makes no
        // layout request of its own, and the requestLayout below covers it.
        if (config.clickOnButton){
            removeViewInLayout(adSourceTag);
            FrameLayout.LayoutParams fp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            fp.leftMargin = fp.topMargin = (int) (config.getCornerRadius() / 2.0F);
            fp.gravity = Gravity.LEFT | Gravity.TOP;
            adFrame.addView(adSourceTag,fp);
        }
        setVisibility(VISIBLE);
        requestLayout();
        return true;
    }

    @Override
    public void onClick(View view) {
        // The selected state marks a skip already handled, so repeated taps do nothing. With no
        // callback set the tap is ignored and the button stays unselected.
        if (view == skipButton && !view.isSelected()){
            if (skipCallback != null){
                view.setSelected(true);
                skipCallback.run();
                if (adData != null)
                    adData.notifyVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Does not call the FrameLayout implementation; every child is placed here. The config is
     * given the current size before any of its bounds or its image matrix is read.
     */
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        PayDialog config = adConfig;
        if (config == null) return;
        config.setSize(getWidth(),getHeight());

        //布局背景图
        backgroundImage.setScaleType(ImageView.ScaleType.MATRIX);
        backgroundImage.setImageMatrix(adConfig.imageMatrix);
        backgroundImage.layout(0,0,getWidth(),getHeight());

        //布局标题
        layoutCentered(titleView,adConfig.titleBounds);

        //布局广告UI
        layoutFixedSize(adFrame,adConfig.adBounds);

        //布局广告按钮
        layoutFixedSize(adButton,adConfig.buttonBounds);
        // With clickOnButton the skip button is collapsed to an empty rectangle, and the click
        // layer covers only the button bounds.
        if (adConfig.clickOnButton){
            skipButton.layout(0,0,0,0);
            layoutFixedSize(clickLayer,adConfig.buttonBounds);
        }else{
            // Otherwise the source tag sits at bottom left and the skip button at bottom right,
            // both ending bottomOffset above the bottom edge and sized by the last measure pass.
            // With a height of 1920, an offset of 270 and a skip button 50 high, the button spans
            // 1600 to 1650.
            adSourceTag.layout(0,getHeight() - bottomOffset - adSourceTag.getMeasuredHeight(),adSourceTag.getMeasuredWidth(),getHeight() - bottomOffset);
            skipButton.layout(getWidth() - skipButton.getMeasuredWidth(),getHeight() - bottomOffset - skipButton.getMeasuredHeight(),getWidth(),getHeight() - bottomOffset);
            if (clickLayer != null)
                clickLayer.layout(0,0,getWidth(),getHeight() - bottomOffset);
        }
    }

    /**
     * Field initializers run after the FrameLayout constructor returns, so getContext() is usable
     * here; 90 dp is converted to pixels once per instance.
     */
    public final int bottomOffset = DimenUtil.dp2px(getContext(),90.0F);
}
