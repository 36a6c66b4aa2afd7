package ad.core;

import org.json.JSONObject;

/**
 * What a launch-screen ad (SplashAd) tells its screen.
 */
public interface AdListener {
    /** The ad to show and how (its "style", "skip" and "delay"); a null ad when it shows itself. */
    void onAdResponse(AdItem adItem, JSONObject data);

    void onAdStart();

    void onAdDismissed();

    /** No ad: -1 none to show, -2 the request failed. */
    void onAdError(int code);

    /** The network that shows the ad itself, and the style it shows in. */
    void onAdProgress(String eventName, int progress);

    void onAdClick();
}
