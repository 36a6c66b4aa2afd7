/*
 * Wraps one TTFeedAd as an AdItem so shared ad code can read its text, images and style and attach
 * it to a view. adView supplies the SDK's own view for video ads, and bindView then registers the
 * root, its click target and that view with the SDK, forwarding clicks to the caller and shows as
 * state -1001. adView must run before bindView for the video view to be clickable, because
 * bindView reads the field adView sets.
 */
package com.solnevik.nad.tt;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.solnevik.nad.AdCallbacks;

import ad.core.AdItem;
import ad.core.AdLog;

import java.util.ArrayList;
import java.util.List;

public class TTNativeModel extends AdItem<TTFeedAd> {


    public TTNativeModel(TTFeedAd nativeAd, String reqId) {
        // Passes "JRTT" as the label and the caller's reqId (the channel, when built by
        // TTNativeAdModule), with the feed ad as data.
        super("JRTT", true, reqId, nativeAd);
    }

    @Override
    public String getTitle() {
        return data.getTitle();
    }

    @Override
    public String getDescription() {
        return data.getDescription();
    }

    @Override
    public String getIconUrl() {
        return data.getIcon().getImageUrl();
    }

    @Override
    public boolean isDownloadAd() {
        return data.getInteractionType() == 4;
    }

    @Override
    public boolean checkRef() {
        // True when there is no wrapped ad.
        return data == null;
    }

    @Override
    public boolean hasVideoView() {
        return isVideo();
    }

    @Override
    public boolean isSdkAd() {
        return true;
    }

    @Override
    public String getImageUrl() {
        // Returns the URL of the first non-null, valid image, or an empty string when none
        // qualifies.
        List<TTImage> tts = data.getImageList();
        TTImage image;
        for (int i = 0; i < tts.size(); i++) {
            image = tts.get(i);
            if (image != null && image.isValid()) {
                return image.getImageUrl();
            }
        }
        return "";
    }

    @Override
    public int adStyle() {
        // Image mode 5 maps to style 6; other modes fall back to AdItem's default.
        return data.getImageMode() == 5 ? 6 : super.adStyle();
    }

    public View adView;

    @Override
    public View adView(Activity activity, View box2Root) {

        // Only video ads supply a view; otherwise the field is cleared so bindView does not
        // register a view left from an earlier call.
        if (isVideo()) {
            adView = data.getAdView();
            return adView;
        }
        adView = null;
        return null;
    }

    @Override
    public void bindView(View root, final View.OnClickListener clickListener) {
        // A child tagged ad_click becomes the click target; otherwise the whole root is used.
        View clickRoot = root.findViewWithTag("ad_click");
        if (clickRoot == null) {
            clickRoot = root;
        }

        if (data == null || !(root instanceof ViewGroup)) {
            return;
        }
        // Earlier touch listeners are removed from both views before the SDK registers them.
        root.setOnTouchListener(null);
        clickRoot.setOnTouchListener(null);
        //可以被点击的view
        List<View> clickViewList = new ArrayList<>();
        if (adView != null) {
            clickViewList.add(adView);
        }
        clickViewList.add(clickRoot);

        // Exposure is reported at bind time, before the SDK's onAdShow arrives.
        reportExposure(clickRoot);
        //注册可点击的view，同一列表也作为创意点击的view
        data.registerViewForInteraction((ViewGroup) root, clickViewList, clickViewList, new TTNativeAd.AdInteractionListener() {
            // Clicks update this model first, then reach the caller's listener if one was given.
            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
                TTNativeModel.this.onClicked(view);
                if (clickListener != null) {
                    clickListener.onClick(view);
                }
                if (AdCallbacks.DEBUG) {
                    AdLog.log("AD CLICK:%s", ad.getTitle());
                }
            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {
                if (AdCallbacks.DEBUG)
                    AdLog.log("AD onAdCreativeClick:%s", ad.getTitle());
                // Creative clicks are handled exactly like ordinary clicks.
                onAdClicked(view, ad);
            }

            @Override
            public void onAdShow(TTNativeAd ad) {
                if (AdCallbacks.DEBUG)
                    AdLog.log("AD SHOW:%s", ad.getTitle());
                TTNativeModel.this.notifyState(-1001);
            }
        });


        data.setVideoAdListener(new TTFeedAd.VideoAdListener() {
            @Override
            public void onVideoAdPaused(TTFeedAd ad) {

            }

            @Override
            public void onVideoAdContinuePlay(TTFeedAd ad) {

            }

            @Override
            public void onProgressUpdate(long l, long l1) {

            }

            @Override
            public void onVideoAdStartPlay(TTFeedAd ad) {

            }

            @Override
            public void onVideoAdComplete(TTFeedAd ad) {

            }

            @Override
            public void onVideoError(int i, int i1) {

            }

            @Override
            public void onVideoLoad(TTFeedAd ad) {

            }
        });
    }

    @Override
    public Object reportExposure(View clickRoot) {
        super.reportExposure(clickRoot);
        // Sets isAppCollectImp after the base class records the exposure, then hands back
        // clickRoot.
        isAppCollectImp = true;
        return clickRoot;
    }
}
