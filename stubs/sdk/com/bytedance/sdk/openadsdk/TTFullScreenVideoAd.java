// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk), which no registry here serves: no ad is ever served.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

/** No instance is ever handed out: the stand-in serves no ad. */
public interface TTFullScreenVideoAd {
    interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener);

    void showFullScreenVideoAd(Activity activity, TTAdConstant.RitScenes scenes, String customScene);
}
