/*
 * Wraps one ad request as an RxJava OnSubscribe. Each subscription sends a request event, asks
 * AdCallbacks for one ad and, through the nested callback, emits the network's config JSON with
 * the loaded items added, or an error. The JSON passed in is written to directly, so the caller's
 * config entry gains the result keys.
 */
package ad.core;

import android.app.Activity;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.config.EventReporter;
import com.solnevik.nad.AdCallbacks;
import rx.Observable;
import rx.Subscriber;

public class AdRequestSource implements Observable.OnSubscribe<JSONObject> {

    private final SplashAd splash;
    private final String name;
    private final String key;
    private final Activity activity;
    private final JSONObject adData;

    public AdRequestSource(SplashAd splash, String name, String key, Activity activity, JSONObject json) {
        this.splash = splash;
        this.name = name;
        this.key = key;
        this.activity = activity;
        this.adData = json;
    }

    @Override
    public void call(final Subscriber<? super JSONObject> subscriber) {
        subscriber.onStart();
        com.alibaba.fastjson.JSONObject args = new com.alibaba.fastjson.JSONObject();
        args.put("req_from", "splash");
        EventReporter.INSTANCE.sendEvent("OpenScreen.ADC.REQ", "adprovider", name, "adid", key);
        // Asks for exactly one ad. The callback is tagged with the splash type and key, and the
        // trailing label is the network name prefixed with "splash_".
        AdCallbacks.getInstance().requestAd(activity,
                name, key, 1, new SplashLoadCallback("kaiping", subscriber).setKey("ADC.NativeSplash"), "splash_" + name, args);
    }

    /**
     * Bridges the network's load callbacks to the subscriber, reading name and key from the
     * enclosing source for its events.
     */
    public class SplashLoadCallback extends AdRequestCallback {
        private final Subscriber subscriber;

        public SplashLoadCallback(String splashType, Subscriber subscriber) {
            super(splashType);
            this.subscriber = subscriber;
        }

        @Override
        public void onError(String source, int errorCode, Exception err) {
            EventReporter.INSTANCE.sendEvent("OpenScreen.ADC.REQF", "adprovider", name, "adid", key);
            // The error goes to the subscriber; in SplashAd.createAdObservable it becomes a null
            // item, which lets the next bidder be tried.
            subscriber.onError(err);
            subscriber.onCompleted();
        }

        @Override
        public void onLoaded(final String source, List<AdItem> data) {
            // A null or empty list counts as no fill and goes through onError with a "noContent"
            // exception, so it also sends the REQF event.
            if (data != null && !data.isEmpty()) {
                try {
                    // The list itself is stored as a value, so readers must take it back with opt
                    // and a cast, as SplashAd.requestAds does; a failed put is reported as an
                    // error instead of emitting.
                    adData.put("data-data", data);
                    adData.put("data-source", source);
                } catch (JSONException e) {
                    onError(source, 1, e);
                    return;
                }
                subscriber.onNext(adData);
                subscriber.onCompleted();
            } else {
                onError(source, 1, new RuntimeException("noContent"));
            }
        }
    }
}
