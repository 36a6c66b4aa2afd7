package com.solnevik.nad.tt;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTSplashAd;

import ad.core.AdItem;
import ads.Nullable2;

/**
 * Wraps a loaded splash ad whose view is rendered by the SDK itself.
 */
public class TTSplashNativeModel extends AdItem<TTSplashAd> {
    public static final String TAG = "TTSplashNativeModel";

    public TTSplashNativeModel(String mUnitId, TTSplashAd ad) {
        super("JRTTSP", true, mUnitId, ad);
    }

    @Override
    public int getAdType() {
        return 7;
    }

    @Override
    public Drawable getLogo(Resources resources, String sAlternative) {
        return Nullable2.getLogo("JRTT", sAlternative);
    }

    @Override
    public boolean isVideoAd() {
        return false;
    }

    @Override
    public boolean isInvalid() {
        // The item is unusable once no SDK ad is held.
        return nativeAd == null;
    }

    @Override
    public boolean usesSdkView() {
        return true;
    }

    @Override
    public View getAdView(Activity activity, View cameraContent) {
        // The SDK supplies the whole splash view, so cameraContent is not used.
        View splashView = nativeAd.getSplashView();
        return splashView;
    }

    @Override
    public void bindView(View view, View.OnClickListener onClickListener) {
        // A skip and a natural time-over each report their own event first and then -3. A click
        // also ends with -3, after onClicked.
        nativeAd.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                onClicked(view);
                reportEvent(-3);
            }

            @Override
            public void onAdShow(View view, int type) {
                reportEvent(-1001);
            }

            @Override
            public void onAdSkip() {
                //用户点击跳过广告。
                reportEvent(-5);
                reportEvent(-3);
            }

            @Override
            public void onAdTimeOver() {
                reportEvent(-4);//广告展示结束
                reportEvent(-3);
            }
        });
        onViewBound(boundView);
    }

    @Override
    public String getTitle() {
        return "";
    }

    @Override
    public String getDescription() {
        return "";
    }

    @Override
    public String getIconUrl() {
        return "";
    }

    @Override
    public String getImageUrl() {
        return "";
    }
}
