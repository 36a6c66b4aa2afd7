package ad.core;

import com.alibaba.fastjson.JSONObject;

/**
 * What a screen hears about one reward video. The ad managers report through the notify
 * methods; each event reaches every name the screens override for it (the on* methods, which do
 * nothing here).
 */
public abstract class RewardCallback {

    /** An ad was loaded and can be shown (handed to AdRewardManager.showRewardVideo). */
    public final void notifyLoaded(Object ad) {
        onAdLoaded(ad);
        onAdResult(ad);
        onRequestSuccess(ad);
        onLoadSuccess(ad);
    }

    /** No ad could be loaded or played. */
    public final void notifyLoadFailed() {
        onAdFailed();
        onAdError();
        onRequestFailed();
        onLoadFail();
        onLoadFailed();
        onAdLoadFailed();
    }

    public final void notifyShown() {
        onAdShow();
        onShow();
        onImpression();
        onAdStart();
    }

    public final void notifyClosed() {
        onAdClose();
        onAdClosed();
        onClose();
        onAdCleared();
    }

    public final void notifySkipped() {
        onSkip();
        onSkippedVideo();
    }

    /** The outcome of a showing: whether it was shown, whether the reward was earned. */
    public final void notifyReward(boolean shown, boolean rewarded, JSONObject extra) {
        onReward(shown, rewarded, extra);
        onRewardGranted(shown, rewarded, extra);
        onVideoSuccess(shown, rewarded, extra);
        onRewardFinished(shown, rewarded, extra);
        onRewarded(shown, rewarded, extra);
        onRewardVerify(shown, rewarded, extra);
        onRewardResult(shown, rewarded, extra);
        onShowSuccess(shown, rewarded, extra);
        onLoadResult(shown, rewarded, extra);
        onVideoComplete(shown, rewarded, extra);
    }

    public final void notifyCompleted() {
        onComplete();
        onVideoComplete();
    }

    public final void notifyVideoError() {
        onVideoError();
        onError();
    }

    public <T> void onAdLoaded(T ad) {}
    public <T> void onAdResult(T ad) {}
    public <T> void onRequestSuccess(T ad) {}
    public <T> void onLoadSuccess(T ad) {}

    public void onAdFailed() {}
    public void onAdError() {}
    public void onRequestFailed() {}
    public void onLoadFail() {}
    public void onLoadFailed() {}
    public void onAdLoadFailed() {}

    public void onAdShow() {}
    public void onShow() {}
    public void onImpression() {}
    public void onAdStart() {}
    public void onAdClick() {}

    public void onAdClose() {}
    public void onAdClosed() {}
    public void onClose() {}
    public void onAdCleared() {}

    public void onSkip() {}
    public void onSkippedVideo() {}

    public void onReward(boolean shown, boolean rewarded, JSONObject extra) {}
    public void onRewardGranted(boolean shown, boolean rewarded, JSONObject extra) {}
    public void onVideoSuccess(boolean shown, boolean rewarded, JSONObject extra) {}
    public void onRewardFinished(boolean shown, boolean rewarded, JSONObject extra) {}
    public void onRewarded(boolean shown, boolean rewarded, JSONObject extra) {}
    public void onRewardVerify(boolean shown, boolean rewarded, JSONObject extra) {}
    public void onRewardResult(boolean shown, boolean rewarded, JSONObject extra) {}
    public void onShowSuccess(boolean shown, boolean rewarded, JSONObject extra) {}
    public void onLoadResult(boolean shown, boolean rewarded, JSONObject extra) {}
    public void onVideoComplete(boolean shown, boolean rewarded, JSONObject extra) {}

    public void onComplete() {}
    public void onVideoComplete() {}
    public void onVideoError() {}
    public void onError() {}
    public void onFinish() {}

    /** An ad event for reports: type, platform, sub-platform, event name and its data. */
    public void onAdEvent(String type, String platform, String subPlatform, String event, JSONObject ext) {}
}
