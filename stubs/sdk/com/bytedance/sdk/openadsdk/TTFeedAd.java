// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk), which no registry here serves: no ad is ever served.
package com.bytedance.sdk.openadsdk;

import android.view.View;

/** No instance is ever handed out: the stand-in serves no ad. */
public interface TTFeedAd extends TTNativeAd {
    interface VideoAdListener {
        void onVideoLoad(TTFeedAd ad);

        void onVideoError(int errorCode, int extraCode);

        void onVideoAdStartPlay(TTFeedAd ad);

        void onVideoAdPaused(TTFeedAd ad);

        void onVideoAdContinuePlay(TTFeedAd ad);

        void onProgressUpdate(long current, long duration);

        void onVideoAdComplete(TTFeedAd ad);
    }

    View getAdView();

    void setVideoAdListener(VideoAdListener listener);
}
