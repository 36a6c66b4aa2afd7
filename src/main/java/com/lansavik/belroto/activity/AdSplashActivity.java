/*
 * Runs the launch splash screen. It first handles privacy consent and a phone-state permission
 * flow, then creates a SplashAd loader that requests an ad and calls back into the AdListener
 * methods here. onAdResponse reads a numeric style from the response JSON and picks a layout: an
 * inflated native view, a default image splash loaded with Glide with a countdown skip view, a
 * small-logo layout, an in-house member ad, or a plain fallback view. Most exits pass through
 * finishWithResult or finishIfReady, which set RESULT_CHANNEL_CHANGED; declining consent sets
 * RESULT_EXIT; finish() does its work once per start. The loader's scheduled dismissal works as
 * the timeout: errors, missing images and ad clicks set it to three seconds, a loaded image sets
 * it to the ad's own delay, and finish() cancels it.
 */
package com.lansavik.belroto.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.ExplainReasonCallback;
import com.permissionx.guolindev.callback.RequestCallback;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.SDKInitializer;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lansavik.belroto.CloserApp;
import com.lansavik.belroto.R;
import com.lansavik.belroto.bean.AdvertiseBean;
import com.lansavik.belroto.bean.AdxReportBean;
import com.lansavik.belroto.util.UserSession;
import com.lansavik.belroto.util.AppUtil;
import com.lansavik.belroto.util.Reporter;
import com.lansavik.belroto.util.DimenUtil;
import com.solnevik.money.render.SNARender;
import com.solnevik.money.widgets.SkipView;

import com.permissionx.guolindev.request.ExplainScope;

import app.dialog.PermissionDialog;
import app.dialog.PrivacyPolicyDialog;

import app.pay.AdvertiseHelper;

import adx.AdxUtil;
import adx.ItemTouchListener;

import ad.core.AdItem;
import ad.core.AdListener;
import ad.core.ImageLoader;
import ad.core.SplashAd;


import java.lang.reflect.Field;
import java.util.List;
import java.util.Random;

import kotlin.jvm.functions.Function1;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.Unit;

/**
 * 闪屏
 */
public class AdSplashActivity extends FragmentActivity implements AdListener {
    public static final String TAG = "FuckSplash";
    public static boolean sFirstLaunch = true;
    /**
     * Process-wide cache of the status bar height in pixels. -1 means not yet resolved, and it
     * stays -1 when the reflective lookup in getStatusBarHeight fails.
     */
    public static int statusBarHeight = -1;
    public SNARender splashRender = null;
    public View adContainer = null;
    public Animation fadeInAnimation;
    public View downloadBar;
    public View topBar;
    /**
     * Set by the first setupSplash call so the loader is created only once, even though onRestart
     * and the permission result both call setupSplash.
     */
    public boolean splashStarted = false;
    public boolean visible = false;
    /**
     * Chooses between two flows. In the ad flow a loader is created and Back and Home are
     * swallowed; in the top-bar flow there is a plain skip button.
     */
    public boolean allowSkip = true;
    /**
     * When true, finish() neither cancels the loader's pending dismissal nor overrides the exit
     * transition.
     */
    public boolean finishImmediately = false;
    public ViewGroup sdkContainer = null;
    public View skipView;
    public int lastStyle = -1;
    public boolean adShown = false;
    /**
     * Set by onAdClick. onRestart reads it, so coming back to the splash after an ad click closes
     * it.
     */
    public boolean adClicked = false;
    /**
     * Guard the two ViewStubs, which can be inflated only once because a stub removes itself from
     * its parent when inflated.
     */
    public boolean nativeInflated = false;
    public boolean normalInflated = false;
    /**
     * Makes finish() run its body once; onStart clears it again.
     */
    public boolean finishing = false;
    public ImageView splashImage;
    public SplashAd adLoader;
    /**
     * Tracks resume and pause so a loader created later in setupSplash starts with the right
     * foreground state.
     */
    public boolean inForeground = false;
    /**
     * Non-null while the phone-state permission flow is open. During that time onRestart returns
     * early, and the permission result clears it and starts the splash.
     */
    public PermissionDialog permissionHelper;
    public View adTipsView;
    public ImageView sloganImage;
    public View sloganImageVip;
    public View clipImageView;
    public ViewStub normalStub;
    public ViewStub nativeStub;
    public View fallbackView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must come before super.onCreate and setContentView, because a window feature cannot be
        // requested after content has been added.
        setupFullscreenWindow();
        super.onCreate(savedInstanceState);
        splashStarted = false;
        setContentView(R.layout.module_splash_activity);
        clipImageView = findViewById(R.id.clipimageview);
        // Either starts the splash at once or shows the consent dialog first.
        checkPrivacyAndStart();

    }

    @Override
    public void onStart() {
        super.onStart();
        // Re-arms finish() for this start.
        finishing = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        visible = true;
        inForeground = true;
        if (adLoader != null) {
            adLoader.onResume();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        visible = false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In the ad flow Back and Home are consumed so a key press cannot leave the splash;
        // otherwise the default handling applies.
        if ((keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) && allowSkip)
            return true;
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish() {

        visible = false;
        // Repeated calls, for example a dismiss timer firing after a skip tap, return here so the
        // activity finishes only once.
        if (finishing)
            return;
        finishing = true;
        // Leaves without cancelling the loader's pending dismissal or overriding the transition.
        if (finishImmediately) {
            super.finish();
            return;
        }
        if (adLoader != null) {
            // Cancels the pending dismissal so a scheduled finish does not fire after this one.
            adLoader.cancelDismiss();
        }
        // The top-bar flow exits sliding right, while the ad flow fades out.
        if (!allowSkip) {
            super.finish();
            overridePendingTransition(R.anim.fade_in, R.anim.slide_out_right);
        } else {
            super.finish();
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        Log.d("ktx", "splash  onRestart  goAdDetail====" + adClicked);
        // While permissionHelper is set, starting the splash is left to the permission result,
        // which clears the field and calls startSplash.
        if (permissionHelper != null) {

            return;
        }
        // setupSplash returns at once if it already ran, so repeated restarts do not reload the
        // ad.
        if (UserSession.INSTANCE.isHasAgree()) {
            setupSplash();
        }
        // Returning after an ad click closes the splash with the bare RESULT_CHANNEL_CHANGED
        // result.
        if (adClicked) {
            finishWithResult("", null);
        }
    }

    /**
     * Always sets RESULT_CHANNEL_CHANGED and then finishes. An intent with target and report bean
     * is attached only when there is something to pass: target "" with a null bean attaches none,
     * while a non-empty target or a non-null bean attaches one. target must be non-null when
     * adxReportBean is null, since isEmpty is called on it.
     */
    public final void finishWithResult(String target, AdxReportBean adxReportBean) {

        if (adxReportBean == null && target.isEmpty()) {
            setResult(SplashActivity.RESULT_CHANNEL_CHANGED);
        } else {
            Intent intent = new Intent();
            intent.putExtra("adx", adxReportBean);
            intent.putExtra("target", target);
            setResult(SplashActivity.RESULT_CHANNEL_CHANGED, intent);
        }
        finish();
    }

    /**
     * 开屏页广告响应
     */
    @Override
    public void onAdResponse(@Nullable AdItem adItem, @Nullable JSONObject data) {
        // The recommend label is shown only when recommendation is disabled; later branches may
        // hide it again.
        TextView tvAdv = findViewById(R.id.tv_recommend);
        boolean isRecommendEnabled = AppUtil.INSTANCE.isRecommendEnabled();
        if (!isRecommendEnabled) {
            tvAdv.setVisibility(View.VISIBLE);
        }
        adShown = true;
        if (adItem != null) {
            adItem.notifyLoaded();
        }
        // Null data and a missing style key both fall to -1, the fallback branch.
        int style = data == null ? -1 : data.optInt("style", -1);
        // Member ads (style 5) are reported inside showVipAd instead, which tells adx and in-house
        // items apart.
        if (style != 5 && adItem != null)
            Reporter.INSTANCE.trackUiLaunch("开屏", adItem.provider);

        // Style routing: 2 native, 1 default image (for example delay 2.5 shows it for 2500 ms), 3
        // and 4 small logo over the SDK container, 5 member ad, -2 and -1 fallback view, anything
        // else only hides the label.
        if (style == 2) {
            // 显示原生广告
            hideSystemUi();
            showNativeAd(adItem, data);
        } else if (style == 1) {
            showNormalSplash(adItem, data);
        } else if (style == 3 || style == 4) {
            // 小Logo 图像
            View space = findViewById(R.id.top_space);
            ViewGroup.LayoutParams lp = space.getLayoutParams();
            // Clamped to 0 because getStatusBarHeight returns -1 when its lookup failed.
            lp.height = Math.max(0, getStatusBarHeight());
            space.setLayoutParams(lp);
            space.setVisibility(View.VISIBLE);
            if (sdkContainer != null && sdkContainer.getVisibility() != View.VISIBLE) {
                sdkContainer.setVisibility(View.VISIBLE);
            }
            if (sloganImage != null) {
                sloganImage.setVisibility(View.VISIBLE);
            }
        } else if (style == 5) {
            //显示会员广告信息
            try {
                tvAdv.setVisibility(View.GONE);
                // A missing splashData key throws JSONException, which is treated as a dismissal
                // so the splash still closes.
                showVipAd((AdvertiseBean.ListBean) data.get("splashData"));
            } catch (JSONException e) {
                e.printStackTrace();
                onAdDismissed();
            }
        } else {
            if (style == -2) {
                //不显示广告
                if (sloganImage != null) {
                    sloganImage.setVisibility(View.VISIBLE);
                }
                if (fallbackView != null) {
                    fallbackView.setVisibility(View.VISIBLE);
                    // The selected flag makes the close report fire once per view even on repeated
                    // taps. Each tap still dismisses, and the finishing guard absorbs repeated
                    // finishes.
                    fallbackView.setOnClickListener(view -> {
                        if (!view.isSelected() && adItem != null) {
                            view.setSelected(true);
                            adItem.reportClose(0);
                        }
                        onAdDismissed();
                    });
                }
            } else if (style == -1) {
                // Same fallback tap handling as style -2, but the slogan image is not revealed
                // here.
                if (fallbackView != null) {
                    fallbackView.setVisibility(View.VISIBLE);
                    fallbackView.setOnClickListener(view -> {
                        if (!view.isSelected() && adItem != null) {
                            view.setSelected(true);
                            adItem.reportClose(0);
                        }
                        onAdDismissed();
                    });
                }
            } else {
                tvAdv.setVisibility(View.GONE);
            }
        }
        // Runs for every style. sloganImageVip is assigned only in setupSplash, which also creates
        // the loader that delivers this callback.
        sloganImageVip.setVisibility(View.GONE);
        clipImageView.setVisibility(View.GONE);
    }

    public void hideSystemUi() {
        // Hides the navigation bar in sticky immersive mode for the native ad.
        // setSystemUiVisibility replaces the whole flag set, so the layout flags from
        // setupFullscreenWindow are dropped.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    @Override
    public void onPause() {
        super.onPause();
        inForeground = false;
        if (adLoader != null) {
            adLoader.onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy() called");
        if (adLoader != null) {
            adLoader.destroy();
        }
    }

    @Override
    public void onAdStart() {

    }

    @Override
    public void onAdDismissed() {
        finishWithResult("", null);
    }

    @Override
    public void onAdError(int code) {
        // An error does not finish directly; resetTimeout schedules dismissal in three seconds.
        resetTimeout();
    }

    public final void setupFullscreenWindow() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        // Clears the translucent bars and lays content out under the status bar. The layouts then
        // add the status bar inset back themselves, using getStatusBarHeight.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        View decorView = window.getDecorView();
        int options = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        decorView.setSystemUiVisibility(options);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Opaque black in ARGB.
        window.setStatusBarColor(0xff000000);
    }

    public final void setupSplash() {
        // Later calls return here. The first call looks up the shared views and starts either the
        // ad loader or the top-bar flow.
        if (splashStarted)
            return;
        splashStarted = true;
        normalStub = findViewById(R.id.stub_splash_normal);
        nativeStub = findViewById(R.id.stub_splash_native);
        topBar = findViewById(R.id.topbar);
        adContainer = findViewById(R.id.a);
        downloadBar = findViewById(R.id.downloadbar);
        findViewById(R.id.clipimageview).setEnabled(allowSkip); // 开屏图片容器
        sloganImage = findViewById(R.id.slogan_image); //默认加载的开屏
        sloganImageVip = findViewById(R.id.slogan_image_vip); //会员广告展示的开屏
        adTipsView = findViewById(R.id.ad_tips);
        fadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_in);

        if (allowSkip) {
            sdkContainer = findViewById(R.id.sdk_container);
            // The loader gets the SDK container to render into and this activity as its
            // AdListener, so responses and errors arrive in onAdResponse and onAdError.
            adLoader = new SplashAd(this, "NAD_SPLASH", sdkContainer, this);
            // Passes the state kept by onResume and onPause, since the loader may be created after
            // onResume has already run.
            adLoader.setForeground(inForeground);
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) sdkContainer.getLayoutParams();
            // Pushes the SDK container below the status bar, which the fullscreen layout draws
            // over.
            p.topMargin = getStatusBarHeight();
            sdkContainer.setLayoutParams(p);
            System.out.println("开始去请求广告了  111");
            adLoader.loadAndShow(this);
            // Kept invisible rather than gone until a response arrives; onAdResponse then hides
            // it.
            sloganImageVip.setVisibility(View.INVISIBLE);
        } else {
            topBar.setVisibility(View.VISIBLE);
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) topBar.getLayoutParams();
            // Only a non-zero margin from the layout is replaced with the status bar height; a
            // zero margin is left as designed.
            if (lp.topMargin != 0) {
                lp.topMargin = getStatusBarHeight();
                topBar.setLayoutParams(lp);
            }
            findViewById(R.id.skip).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The top-bar skip finishes directly, without setting a result at this point.
                    finish();
                }
            });
        }
    }

    /**
     * 显示原生开屏广告
     */
    public final void showNativeAd(final AdItem adItem, final JSONObject data) {
        // The stub is inflated only for the first native response; later calls reuse splashRender.
        if (!nativeInflated) {
            splashRender = (SNARender) nativeStub.inflate();
        }
        nativeInflated = true;
        data.optBoolean("skip", true);
        data.optDouble("delay", 3.0);
        data.optDouble("vdelay", 4.0);

        adItem.notifyRendered();

        int tp = data.has("tp") ? data.optInt("tp") : -1;
        if (tp != -1) {
            if (tp == 7) {
                new Random().nextInt(3);
            }
            adItem.notifyRendered();
        }
        // Native ads get the fixed three-second dismissal.
        resetTimeout();
    }

    public final void showNormalSplash(final AdItem adItem, final JSONObject data) {
        // 启动默认样式
        boolean allowSkip = (data != null) && data.optBoolean("skip", true);
        // Seconds to milliseconds: delay 2.5 gives 2500, a missing delay gives the default 3000,
        // and null data gives 0.
        final long delay = (data == null) ? 0 : (long) (1000 * data.optDouble("delay", 3.0));
        if (!normalInflated) {
            View splashView = normalStub.inflate();
            View splash_p = splashView.findViewWithTag("normalP");
            int pad = splash_p.getPaddingTop();
            // Top padding is moved to the status bar height only when the layout padded it, the
            // values differ and the lookup succeeded. Left, right and bottom padding are taken
            // from the inflated root, not from splash_p.
            if (pad > 0 && pad != getStatusBarHeight() && getStatusBarHeight() > 0) {
                splash_p.setPadding(
                        splashView.getPaddingLeft(),
                        getStatusBarHeight(),
                        splashView.getPaddingRight(),
                        splashView.getPaddingBottom()
                );
            }
            skipView = splashView.findViewById(R.id.skip);
            float screenHeight = DimenUtil.getScreenHeight(this);
            float screenWidth = DimenUtil.getScreenWidth(this);
            float scaleH = screenHeight / screenWidth;

            // On screens taller than 1.8:1 the skip view is raised. For 2340x1080, scaleH is about
            // 2.167 and offset about 1.389; with 90dp at density 3 (270 px) the bottom margin is
            // about 375 px. At 16:9 or less the layout margin stays.
            if (scaleH > 1.8) {
                float offset = scaleH + 1.0F - 1.77777F;
                int margin = (int) (offset * DimenUtil.dp2px(this, 90f));
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) skipView.getLayoutParams();
                layoutParams.bottomMargin = margin;
                skipView.setLayoutParams(layoutParams);
            }

            splashImage = splashView.findViewById(R.id.splash_image);
        }
        normalInflated = true;

        // The backup URL is used when the primary is empty. With neither, no image is requested
        // and the splash falls back to the three-second dismissal.
        String imgUrl = adItem.getImageUrl();
        if (TextUtils.isEmpty(adItem.getImageUrl())) {
            imgUrl = adItem.getBackupImageUrl();
        }
        if (TextUtils.isEmpty(imgUrl)) {
            resetTimeout();
            return;
        }

        boolean finalAllowSkip = allowSkip;
        // The image skips the memory cache, keeps the decoded resource in the disk cache and loads
        // at immediate priority.
        Glide.with(this).load(imgUrl).skipMemoryCache(true).priority(Priority.IMMEDIATE).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(
                new DrawableImageViewTarget(splashImage, false) {

                    // Finishes first, then reports the close once; the selected flag stops
                    // repeated taps from reporting again.
                    private void onSkipClicked(AdItem adItem, View view) {
                        AdSplashActivity.finishIfAllowed(AdSplashActivity.this);
                        if (!view.isSelected()) {
                            view.setSelected(true);
                            adItem.reportClose(0);
                        }
                    }

                    // In the ad flow a tap opens the ad and pushes dismissal three seconds out.
                    // Otherwise a tap toggles the top bar.
                    private void onAdClicked(AdItem adItem, View view) {
                        if (AdSplashActivity.this.allowSkip) {
                            adItem.onClicked(view);
                            AdSplashActivity.extendTimeout(AdSplashActivity.this);
                        } else {
                            AdSplashActivity.toggleTopBar(AdSplashActivity.this);
                        }
                    }

                    // Schedules dismissal after the ad's own delay and, in the ad flow, reports
                    // the image as exposed.
                    private void startDismissTimer() {
                        if (adLoader != null) {
                            adLoader.scheduleDismiss(delay);
                        }
                        if (AdSplashActivity.this.allowSkip) {
                            adItem.reportExposure(AdSplashActivity.this.splashImage);
                        }
                    }

                    private void setupSkip() {
                        if (AdSplashActivity.this.skipView != null) {
                            // The countdown uses the same delay as the dismissal, so the skip
                            // timer and the dismiss timer start with equal lengths.
                            SkipView.startCountdown(AdSplashActivity.this.skipView, delay);
                            AdSplashActivity.this.skipView.setVisibility(finalAllowSkip ? View.VISIBLE : View.INVISIBLE);
                            AdSplashActivity.this.skipView.setOnClickListener(e -> onSkipClicked(adItem, e));
                        }
                        splashImage.setOnClickListener(e -> onAdClicked(adItem, e));
                    }

                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        // In the ad flow a late image is dropped when the loader is no longer
                        // active, so no new dismiss timer, exposure or click handling is set up.
                        if (adLoader != null && !adLoader.isActive() && AdSplashActivity.this.allowSkip) {
                            //超时了并且允许跳过了
                            return;
                        }
                        // Cancelled before startDismissTimer so the earlier timeout cannot cut the
                        // ad's delay short.
                        if (adLoader != null)
                            adLoader.cancelDismiss();
                        super.onResourceReady(resource, transition);
                        // Hides the placeholder clip image once the ad image is in place.
                        AdSplashActivity.this.findViewById(R.id.clipimageview).setVisibility(View.INVISIBLE);
                        AdSplashActivity.showSloganImageAfterLoad(AdSplashActivity.this);
                        startDismissTimer();
                        setupSkip();
                    }
                }
        );

    }

    @Override
    public void onBackPressed() {
        /* Avoid using Back key.*/
        if (!UserSession.INSTANCE.isHasAgree()) {
            // Back does nothing until privacy is agreed.
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onAdProgress(String eventName, int progress) {
        // Only progress value 3 reveals the slogan image; other values are ignored.
        if (progress == 3) {
            if (sloganImage != null) {
                sloganImage.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onAdClick() {
        adClicked = true;
    }

    public final int getStatusBarHeight() {
        // Shared across instances. A failed lookup leaves -1, so each later call tries again.
        if (statusBarHeight != -1)
            return statusBarHeight;
        try {
            // Reads the platform's internal status_bar_height resource id by reflection and
            // resolves it to pixels. Any failure is printed and -1 is returned.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusBarHeight;
    }

    public final void resetTimeout() {
        if (adLoader != null) {
            // Three seconds, in the same millisecond unit that showNormalSplash passes.
            adLoader.scheduleDismiss(3000);
        }
    }

    public final void finishIfReady() {
        // Acts only in the ad flow with a loader. Otherwise it does nothing, so dismiss timers,
        // AdActionListener and DismissRunnable cannot close a top-bar splash.
        if (adLoader != null && allowSkip) {
            adLoader.cancelDismiss();
            // The result is set without an intent, as finishWithResult does for an empty target.
            setResult(SplashActivity.RESULT_CHANNEL_CHANGED);
            finish();
        }
    }

    public final void toggleTopBarAnimated() {
        if (topBar == null)
            return;
        // Both bars toggle together, and topBar's visibility decides the direction; the download
        // bar is optional.
        if (topBar.getVisibility() == View.VISIBLE) {
            topBar.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_out_to_top));
            if (downloadBar != null)
                downloadBar.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_out_to_bottom));
            topBar.setVisibility(View.INVISIBLE);
            if (downloadBar != null)
                downloadBar.setVisibility(View.INVISIBLE);
        } else {
            topBar.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_in_from_top));
            if (downloadBar != null)
                downloadBar.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_in_from_bottom));
            topBar.setVisibility(View.VISIBLE);
            if (downloadBar != null)
                downloadBar.setVisibility(View.VISIBLE);
        }
    }

    public final void checkPrivacyAndStart() {
        if (!UserSession.INSTANCE.isHasAgree()) {
            // The dialog result drives the first-run path. Confirming records consent for the map
            // and location SDKs and the session, then moves on to permissions; declining records
            // refusal and exits with RESULT_EXIT.
            PrivacyPolicyDialog dialog = new PrivacyPolicyDialog(AdSplashActivity.this, new Function1<Boolean, Unit>() {
                @Override
                public Unit invoke(Boolean isConfirm) {
                    if (isConfirm) {
                        SDKInitializer.setAgreePrivacy(CloserApp.Companion.getContext(), true);
                        LocationClient.setAgreePrivacy(true);
                        UserSession.INSTANCE.setHasAgree(true);
                        AdSplashActivity.this.setResult(SplashActivity.RESULT_CHANNEL_CHANGED);
                        // the phone-state permission is explained and asked next; its result starts the splash
                        requestPhoneStatePermission();
                    } else {
                        SDKInitializer.setAgreePrivacy(CloserApp.Companion.getContext(), false);
                        LocationClient.setAgreePrivacy(false);
                        UserSession.INSTANCE.setHasAgree(false);
                        setResult(SplashActivity.RESULT_EXIT);
                        finish();
                    }
                    return null;
                }
            });
            dialog.show();
        } else {
            setupSplash();
        }
    }

    /**
     * 请求权限
     */
    public final void requestPhoneStatePermission() {
        // On Q and later the link report is sent before asking; below Q it is sent from the
        // permission result, so each flow reports once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            AdvertiseHelper.Companion.getInstance().reportExpandLink(1);

        }

        // Setting permissionHelper here makes onRestart wait for the permission result instead of
        // starting the splash.
        permissionHelper = new PermissionDialog(this, false, this::onPermissionsCallback);
        // Accepting and declining the explanation dialog both lead to the same system request.
        permissionHelper.setListener(this::onPermissionsFallback);
        permissionHelper.showPermissionArray(Manifest.permission.READ_PHONE_STATE);
    }

    /**
     * 允许授权
     */
    private Unit onPermissionsCallback() {
        requestPermissions();
        return null;
    }

    /**
     * 拒绝授权
     */
    private void onPermissionsFallback() {
        requestPermissions();
    }

    /**
     * 请求权限
     */
    public final void requestPermissions() {
        // Above API 29 the phone-number permission is requested along with phone state.
        String[] _permission = Build.VERSION.SDK_INT > 29 ? new String[]{
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_PHONE_NUMBERS
        } : new String[]{
                Manifest.permission.READ_PHONE_STATE
        };

        PermissionX.init(AdSplashActivity.this)
                .permissions(_permission)
                .onExplainRequestReason(new ExplainReasonCallback() {
                    @Override
                    public void onExplainReason(ExplainScope scope, List<String> deniedList) {
                    }
                }).request(new RequestCallback() {
                    @Override
                    public void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
                        // The splash starts whatever was granted. permissionHelper is cleared
                        // first so onRestart no longer defers.
                        permissionHelper = null;
                        AdSplashActivity.startSplash(AdSplashActivity.this);
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                            AdvertiseHelper.Companion.getInstance().reportExpandLink(1);
                        }
                    }
                });
    }

    /**
     * 默认开屏页展示
     */
    public final void setChannelLogo() {
        sloganImage = (ImageView) findViewById(R.id.slogan_image);
        String deviceId = AppUtil.INSTANCE.getDeviceIdSafe(this);
        // Three device ids get their own logo; any other id keeps the layout's default image.
        switch (deviceId) {
            case "3312":
                sloganImage.setImageResource(R.drawable.logo_sg_img);
                break;
            case "3310":
                sloganImage.setImageResource(R.drawable.logo_ppzs_img);
                break;
            case "3307":
                sloganImage.setImageResource(R.drawable.logo_360_img);
                break;
        }
    }

    /**
     * 显示会员广告信息
     */
    public final void showVipAd(final AdvertiseBean.ListBean item) {
        // The impression event goes through trackEventOnce. The launch events below are split by
        // whether the item carries an adx bean.
        Reporter.INSTANCE.trackEventOnce("OpenScreen.ADC.IM", "adprovider", "sampleco", "adid", item.getId() + "");
        final ImageView vipImg = (ImageView) this.findViewById(R.id.ad_vip_img);
        vipImg.setVisibility(View.VISIBLE);
        com.bumptech.glide.Glide.with(this).load(item.getImage()).into(vipImg);
        // A config flag chooses the tap target: the ad_tips overlay when the hot zone is on,
        // otherwise the image itself.
        if (CloserApp.Companion.isAdxEnabled("openScreen_hotZone_isOpen")) {
            FrameLayout layout = findViewById(R.id.ad_tips);
            layout.setVisibility(View.VISIBLE);
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    handleAdItemClick(item, vipImg);
                }
            });
        } else {
            vipImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    handleAdItemClick(item, vipImg);
                }
            });
        }
        if (item.getAdx() != null) {
            // Posted so the image has been measured first. Its size is converted to dp for the adx
            // report, and the touch listener is added only after that report.
            vipImg.post(new Runnable() {
                @Override
                public void run() {
                    Reporter.INSTANCE.trackUiLaunch("开屏", "adx");
                    Reporter.INSTANCE.trackShuShuEvent("ad_event", "action", "广告展示", "ad_scenario", "开屏", "ad_type", "开屏", "ad_provider", "adx", "ad_id", item.getId() + "");
                    AdxUtil.INSTANCE.reportAction(AdSplashActivity.this, item.getAdx(), DimenUtil.pxToDp(AdSplashActivity.this, vipImg.getMeasuredWidth()), DimenUtil.pxToDp(AdSplashActivity.this, vipImg.getMeasuredHeight()), 1, false);
                    //设置触摸事件
                    vipImg.setOnTouchListener(new ItemTouchListener());
                }
            });
        } else {
            Reporter.INSTANCE.trackUiLaunch("开屏", "自家广告");
            Reporter.INSTANCE.trackShuShuEvent("ad_event", "action", "广告展示", "ad_scenario", "开屏", "ad_type", "开屏", "ad_provider", "自家广告", "ad_id", item.getId() + "");
        }
    }

    /**
     * 点击广告处理
     */
    public final void handleAdItemClick(final AdvertiseBean.ListBean item, ImageView vipImg) {
        // Zero-delay dismissal; the finishWithResult call below reaches finish(), which cancels
        // pending dismissal. adLoader must be non-null here, which setupSplash ensures only in the
        // ad flow.
        adLoader.scheduleDismiss(0);
        Reporter.INSTANCE.trackEvent("OpenScreen.ADC.CK", "adprovider", "sampleco", "adid", item.getId() + "");
        if (item.getAdx() != null) {
            // The measured pixel size is stored on the adx bean before the bean travels back in
            // the result intent.
            item.getAdx().setWidth(vipImg.getMeasuredWidth());
            item.getAdx().setHeight(vipImg.getMeasuredHeight());
            Reporter.INSTANCE.trackUiClick("开屏", "adx");
            Reporter.INSTANCE.trackShuShuEvent("ad_event", "action", "点击广告", "ad_scenario", "开屏", "ad_type", "开屏", "ad_provider", "adx", "ad_id", item.getId() + "");
        } else {
            Reporter.INSTANCE.trackUiClick("开屏", "自家广告");
            Reporter.INSTANCE.trackShuShuEvent("ad_event", "action", "点击广告", "ad_scenario", "开屏", "ad_type", "开屏", "ad_provider", "自家广告", "ad_id", item.getId() + "");
        }
        // If building the result throws, for example for a null target with no adx bean, the
        // splash still finishes with the bare result.
        try {
            finishWithResult(item.getTarget(), item.getAdx());
        } catch (Exception e) {
            e.printStackTrace();
            finishWithResult("", null);
        }
    }

    /**
     * These static helpers forward to instance methods so inner classes, the listener and the
     * runnable can reach them through an activity reference.
     */
    public static void startSplash(AdSplashActivity activity) {
        activity.setupSplash();
    }

    /**
     * Returns the dialog it stored, so it can be assigned and used in one expression.
     */
    public static PermissionDialog setPermissionHelper(AdSplashActivity activity, PermissionDialog dialog) {
        activity.permissionHelper = dialog;
        return dialog;
    }

    public static void performAdItemClick(AdSplashActivity activity, AdvertiseBean.ListBean item, ImageView view) {
        activity.handleAdItemClick(item, view);
    }

    public static void finishIfAllowed(AdSplashActivity activity) {
        activity.finishIfReady();
    }

    public static void showSloganImageAfterLoad(AdSplashActivity activity) {
        activity.showSloganImage();
    }

    public static ImageView getSplashImage(AdSplashActivity activity) { return activity.splashImage; }

    public static View getSkipView(AdSplashActivity activity) { return activity.skipView; }

    public static void extendTimeout(AdSplashActivity activity) {
        activity.resetTimeout();
    }

    public static void toggleTopBar(AdSplashActivity activity) {
        activity.toggleTopBarAnimated();
    }

    public final void showSloganImage() {
        if (sloganImage != null) {
            sloganImage.setVisibility(View.VISIBLE);
        }
    }

}
