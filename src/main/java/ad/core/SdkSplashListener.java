package ad.core;

import com.solnevik.nad.AdCallbacks;

/**
 * Hands a network's own splash events to the launch screen: a failure ends the splash with no ad,
 * an exposure shows it as drawn by the network, a click or close goes on as the screen's own.
 */
public class SdkSplashListener implements AdCallbacks.AdCallback {
    public final String type;
    public final String name;
    public final String key;
    public final AdListener listener;

    public SdkSplashListener(String type, String name, String key, AdListener listener) {
        this.type = type;
        this.name = name;
        this.key = key;
        this.listener = listener;
    }

    @Override
    public void fail(int code) {
        listener.onAdError(SplashAd.ERROR_NO_AD);
    }

    @Override
    public void report(String requestId, String source, String channel, int event, AdItem item) {
        if (event == 2) {
            listener.onAdProgress(name, SplashAd.STYLE_SDK);
        } else if (event == 3) {
            listener.onAdClick();
        } else if (event == -3 || event == 0) {
            listener.onAdDismissed();
        } else if (event == -101) {
            listener.onAdError(SplashAd.ERROR_NO_AD);
        }
    }
}
