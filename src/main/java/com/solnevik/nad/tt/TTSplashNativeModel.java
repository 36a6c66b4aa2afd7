/*
 * Wraps one loaded splash ad as a view-based ad item whose view is the SDK's own splash view. It
 * carries no title, description, icon or image URL, and it counts as invalid once its ad is null.
 * bindView links the SDK's interaction callbacks to the item's state notifications and reports
 * exposure as soon as it is called.
 */
package com.solnevik.nad.tt;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTSplashAd;

import ad.core.AdItem;
import core.AdContext;

public class TTSplashNativeModel extends AdItem<TTSplashAd> {
    public static final String TAG = "TTSplashNativeModel";

    public TTSplashNativeModel(String mUnitId, TTSplashAd ad) {
        super("JRTTSP", true, mUnitId, ad);
    }

    @Override
    public int adStyle() {
        return 7;
    }

    @Override
    public Drawable getPlatformDrawable(Resources resources, String sAlternative) {
        // The logo is looked up by a key other than this item's source string, and resources is
        // not used.
        return AdContext.getLogo("JRTT", sAlternative);
    }

    @Override
    public boolean isVideo() {
        return false;
    }

    @Override
    public boolean isInvalid() {
        return data == null;
    }

    @Override
    public boolean isViewAd() {
        return true;
    }

    @Override
    public View adView(Activity activity, View cameraContent) {
        // Both arguments are ignored; the view belongs to the SDK ad, so data must be non-null
        // (see isInvalid).
        return data.getSplashView();
    }

    @Override
    public void bindView(View view, View.OnClickListener onClickListener) {
        data.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                // Click, skip and time-over each end with notifyState(-3), after their own
                // notification.
                onClicked(view);
                notifyState(-3);
            }

            @Override
            public void onAdShow(View view, int type) {
                notifyState(-1001);
            }

            @Override
            public void onAdSkip() {
                //用户点击跳过广告。
                notifyState(-5);
                notifyState(-3);
            }

            @Override
            public void onAdTimeOver() {
                notifyState(-4);//广告展示结束
                notifyState(-3);
            }
        });
        reportExposure(view);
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
