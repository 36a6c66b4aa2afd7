/*
 * Base for card ads built from AdItem fields. The constructor inflates nui_render_base, which
 * holds a ViewStub for the card body and a close page overlay with close and open-VIP buttons. A
 * subclass calls setContentLayout once to inflate its body, and bindViews then looks up the title,
 * description and icon views by tag. bindData fills only the views that were found, and applyStyle
 * recolors them from a StyleConfig. The close icon, the page's close button and a true value on
 * vipObserver all lead to closePage.
 */
package com.solnevik.money.render.base;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.ImageViewCompat;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.solnevik.nad.AdCallbacks;
import com.solnevik.nui.R;

import vip.VipHelper;

import ad.core.AdItem;

import style.StyleConfig;

import java.util.Locale;

/**
 * 数据类广告渲染基类
 */
public abstract class BaseDataMoneyRender extends BaseMoneyRender implements View.OnClickListener {



    public TextView titleView;
    public TextView descView;
    public TextView visitorView;
    public ImageView platformIcon;
    public ImageView adFlagIcon;
    public ImageView adCloseIcon;
    public ImageView adImageView;

    public BaseDataMoneyRender(Context context) {
        super(context);
        LayoutInflater.from(getContext()).inflate(R.layout.nui_render_base,this,true);
        contentStub = findViewById(R.id.money_content_view);
        rootView = findViewById(R.id.root);
        pageView = findViewById(R.id.close_page);
        // The close page starts fully transparent; animatePageVisibility sets its alpha and
        // visibility later.
        pageView.setAlpha(0.0F);
        ((TextView) findViewById(R.id.close_page_text)).setText(VipHelper.getCloseText());
        findViewById(R.id.close_real).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closePage();
            }
        });
        // Registers this renderer with VipHelper before opening the VIP screen.
        findViewById(R.id.open_vip).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openVipPage(BaseDataMoneyRender.this);
                VipHelper.openVip(getContext(),false);
            }
        });
    }

    /**
     * Subclasses may override this; the default empty direction is passed to getPlatformDrawable
     * in bindData.
     */
    public String getIconDirection(){
        return "";
    }

    @Override
    public void hideCloseButton() {
        if (adCloseIcon != null)
            adCloseIcon.setVisibility(INVISIBLE);
    }

    /**
     * Null when no params are set, "小卡" when params.isSmall() is true, otherwise "大卡".
     */
    public String getStyleString(){
        if (params == null) return null;
        if (params.isSmall()) return "小卡";
        return "大卡";
    }

    @Override
    public void bindData(AdItem adItem) {
        // The ad receives contentView, which is still null if setContentLayout was never called.
        // The close page is then hidden at once, without animation.
        adItem.setContentView(contentView);
        animatePageVisibility(GONE,false);

        if (titleView != null){
            titleView.setText(adItem.getTitle());
        }
        if (descView != null){
            descView.setText(adItem.getDescription());
        }
        if (platformIcon != null){
            platformIcon.setImageDrawable(adItem.getPlatformDrawable(getResources(),getIconDirection()));
        }
        if (adCloseIcon != null){
            // The close icon shows only when the ad type is not 1 and
            // AdCallbacks.isAdCloseEnabled() is true; the listener is attached only when it shows.
            boolean shouldShowClose = !((adItem.getAdType() == 1) || !AdCallbacks.isAdCloseEnabled());
            adCloseIcon.setVisibility(shouldShowClose ? VISIBLE : INVISIBLE);
            if (adCloseIcon.getVisibility() == VISIBLE )
                adCloseIcon.setOnClickListener(this);
        }
        if (adFlagIcon != null){
            adFlagIcon.setVisibility((adItem.getAdType() == 1) ? INVISIBLE : VISIBLE);
        }

        if (visitorView != null){
            setVisitorCount(adItem,visitorView);
        }
        if (adImageView != null){
            // Image loading errors are swallowed, so a failed image leaves the rest of the card
            // bound.
            try{
                loadAdImage(adItem,adImageView);
            }catch (Throwable e){
                //忽略加载异常
            }
        }
    }

    public abstract void loadAdImage(AdItem data,ImageView iv);


    public ViewGroup rootView;
    /**
     * A zero in any StyleConfig field means that part is left unchanged. Color fields are resource
     * ids resolved through getColor. The tint mode is set on both icons whatever the config holds.
     */
    @Override
    public BaseDataMoneyRender applyStyle(StyleConfig cfg) {
        if (adCloseIcon != null && cfg.closeIcon != 0){
            adCloseIcon.setImageResource(cfg.closeIcon);
        }
        if (adFlagIcon != null && cfg.adFlagIcon != 0){
            adFlagIcon.setImageResource(cfg.adFlagIcon);
        }
        if (descView != null && cfg.descColor != 0){
            descView.setTextColor(getResources().getColor(cfg.descColor));
        }
        if (titleView != null && cfg.titleColor !=0){
            titleView.setTextColor(getResources().getColor(cfg.titleColor));
        }
        if (visitorView != null && cfg.visitorColor != 0){
            visitorView.setTextColor(getResources().getColor(cfg.visitorColor));
        }
        if (adCloseIcon != null){
            ImageViewCompat.setImageTintMode(adCloseIcon, PorterDuff.Mode.SRC_ATOP);
        }
        if (adFlagIcon != null){
            ImageViewCompat.setImageTintMode(adFlagIcon,PorterDuff.Mode.SRC_ATOP);
        }
        if (rootView != null && cfg.backgroundRes != 0){
            rootView.setBackgroundResource(cfg.backgroundRes);
        }
        return this;
    }

    @Override
    public void onClick(View v) {
        if (adData == null) return;
        if (v == adCloseIcon){
            closePage();
        }
    }

    public static void openVipPage(BaseDataMoneyRender render) {
        render.showVipDialog();
    }

    /**
     * The context must be a LifecycleOwner; if it is not, the cast fails, the error is printed and
     * nothing is registered.
     */
    public final void showVipDialog(){
        try{
            VipHelper.observe((LifecycleOwner) getContext(),this);
        }catch (Throwable e){
            e.printStackTrace();
        }
    }

    /**
     * ViewStub.inflate works only once, because the stub leaves its parent, so call this once per
     * renderer; bindViews runs on the result.
     */
    public void setContentLayout(int layoutId){
        contentStub.setLayoutResource(layoutId);
        contentView = contentStub.inflate();
        bindViews(contentView);
    }

    public View contentView;
    public ViewStub contentStub;
    /**
     * Views missing from the layout come back null, and bindData skips them. The image view is
     * found by id rather than by tag.
     */
    public  void bindViews(View contentView){
        titleView = contentView.findViewWithTag("title");
        descView =  contentView.findViewWithTag("desc");
        platformIcon =  contentView.findViewWithTag("platform");
        adFlagIcon  = contentView.findViewWithTag("adflag");
        adCloseIcon =  contentView.findViewWithTag("adclose");
        visitorView = contentView.findViewWithTag("visitor");
        adImageView = contentView.findViewById(R.id.nui_ad_image);

    }

    /**
     * Counts of 10000 and up are shown in units of 10000 with one decimal: 12345 gives "1.2万人浏览"
     * and 9999 gives "9999人浏览".
     */
    public void setVisitorCount(AdItem data,TextView visitorView){
        int visitCount = data.getViewCount();
        if (visitCount >= 10000){
            visitorView.setText(String.format(Locale.CHINA,"%.1f万人浏览",visitCount / 10000f));
        }else{
            visitorView.setText(String.format(Locale.CHINA,"%d人浏览",visitCount));
        }
    }

    /**
     * Created during construction, so it posts to the looper of the thread that built the
     * renderer.
     */
    public Handler handler = new Handler();
    public Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            if (pageView != null){
                animatePageVisibility(GONE,true);
            }
        }
    };

    public final void cancelAutoHide() {
        try{
            handler.removeCallbacks(hideRunnable);
        }catch (Throwable e){}
    }

    /**
     * Only a true value closes the page; null and false are ignored.
     */
    public Observer<Boolean> vipObserver = new Observer<Boolean>() {
        @Override
        public void onChanged(Boolean aBoolean) {
            if (aBoolean != null && aBoolean){
                closePage();
            }
        }
    };

    /**
     * Does nothing until an ad is set. Otherwise it stops VIP observation, reports VISIBLE to the
     * ad and drops any pending auto-hide.
     */
    public void closePage(){
        if (adData == null) return;
        removeLifecycleObserver();
        adData.notifyVisibility(View.VISIBLE);
        cancelAutoHide();
    }

    public final void scheduleAutoHide() {
        //5s后隐藏
        try{
            // Posts hideRunnable 5000 ms later; cancelAutoHide removes every pending post of it.
            handler.postDelayed(hideRunnable,5000);
        }catch (Throwable e){}
    }

    public final void removeLifecycleObserver(){
        try{
            VipHelper.unobserve((LifecycleOwner) getContext(),this);
        }catch (Throwable e){
            e.printStackTrace();
        }
    }

    public View pageView;

    public final void animatePageVisibility(final int visibility,boolean animated) {
        if (pageView == null) return;
        final float alpha = visibility == VISIBLE ? 1.0f : 0.0f;
        // The old listener is cleared before cancel, because cancel fires onAnimationCancel.
        // Without this, a previous fade-out would set its visibility after this call.
        pageView.animate().setListener(null);
        pageView.animate().cancel();
        if (!animated){
            pageView.setVisibility(visibility);
            pageView.setAlpha(alpha);
        }else{
            ViewPropertyAnimator animator = pageView.animate();
            animator.alpha(alpha).setDuration(300);
            // A fade-out sets the final visibility only when the 300 ms animation ends or is
            // cancelled, then clears its own listener. A fade-in makes the page visible at once so
            // the alpha change can be seen.
            if (visibility != VISIBLE) {
                animator.setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        getPageView(BaseDataMoneyRender.this).setVisibility(visibility);
                        getPageView(BaseDataMoneyRender.this).animate().setListener(null);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        super.onAnimationCancel(animation);
                        getPageView(BaseDataMoneyRender.this).setVisibility(visibility);
                        getPageView(BaseDataMoneyRender.this).animate().setListener(null);
                    }
                });
                animator.start();
            } else {
                animator.setListener(null);
                animator.start();
                pageView.setVisibility(visibility);
            }
        }
    }

    /**
     * Lets the anonymous listener reach pageView through the renderer instance.
     */
    public static View getPageView(BaseDataMoneyRender render) {
        return render.pageView;
    }

    public static void setPageVisibility(BaseDataMoneyRender render,int status,boolean isAnimated){
        render.animatePageVisibility(status,isAnimated);
    }
}
