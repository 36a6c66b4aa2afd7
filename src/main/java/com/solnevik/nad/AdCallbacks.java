package com.solnevik.nad;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.lansavik.belroto.ad.self_ad.SelfNativeSplashAdModule;
import com.solnevik.nad.gdt.GDTPLNativeAdModule;
import com.solnevik.nad.gdt.GDTSplashMixModule;
import com.solnevik.nad.gdt.GDTV2NativeAdModule;
import com.solnevik.nad.topon.ToponSplashAdModule;
import com.solnevik.nad.tt.TTExpressModule;
import com.solnevik.nad.tt.TTNativeAdModule;
import com.solnevik.nad.tt.TTSplashNativeAdModule;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import ad.core.AdBridge;
import ad.core.AdConfig;
import ad.core.AdException;
import ad.core.AdItem;
import ad.core.AdListener;
import ad.core.AdRequestCallback;
import ad.core.RewardCallback;

/**
 * The ad modules of the networks, by name (GDTV2, JRTT, TOPON, YLSPAD...), and requests handed to
 * them. A network whose module is not registered is off: its requests fail at once with no ad.
 */
public final class AdCallbacks {

    /** What a network's own splash reports: a failure code, or an event of one request. */
    public interface AdCallback {
        void fail(int code);

        void report(String requestId, String source, String channel, int event, AdItem item);
    }

    private static final AdCallbacks INSTANCE = new AdCallbacks();
    private static final Map<String, AdModule> MODULES = new LinkedHashMap<>();

    static {
        // The networks this app carries, each under its module's source name.
        for (AdModule module : new AdModule[]{new GDTSplashMixModule(), new GDTV2NativeAdModule(), new GDTPLNativeAdModule(),
                new TTNativeAdModule(), new TTSplashNativeAdModule(), new TTExpressModule(), new ToponSplashAdModule(), new SelfNativeSplashAdModule()}) {
            register(module.source, module);
        }
    }
    private static AdBridge helper;
    /** Logs what the ad modules do (loads, shows, clicks). */
    public static boolean DEBUG = false;

    private AdCallbacks() {
    }

    public static AdCallbacks getInstance() {
        return INSTANCE;
    }

    public static void register(String name, AdModule module) {
        MODULES.put(name.toUpperCase(), module);
    }

    public static void setHelper(AdBridge bridge) {
        helper = bridge;
    }

    /** The app's side of the ad SDK (web views for web ads); null until the app sets it. */
    public static AdBridge getHelper() {
        return helper;
    }

    public static boolean isEnabled(String name) {
        return name != null && MODULES.containsKey(name.toUpperCase());
    }

    public static AdModule getModule(String name, boolean enabledOnly) {
        return name == null ? null : MODULES.get(name.toUpperCase());
    }

    public static Collection<AdModule> getModules() {
        return MODULES.values();
    }

    /** A request's status (REQ, REQ.S, REQ.F) under the loader's key, for the ad log. */
    public static void reportStatus(String key, String posId, String provider, String status) {
        ad.core.AdLog.log("%s %s %s %s", key, provider, posId, status);
    }

    /** An ad event for the ad log (a network's splash: no ad, shown, clicked). */
    public static void report(String event, String value) {
        ad.core.AdLog.log("%s %s", event, value);
    }

    public static boolean isAdCloseEnabled() {
        return true;
    }

    /** Marks the network of an ad on its source tag ("lt"/"lf" corner). */
    public static void showAdSourceTag(Context context, AdItem item, View tag, String corner) {
        if (tag != null) tag.setVisibility(item == null ? View.GONE : View.VISIBLE);
    }

    public void requestAd(Activity activity, String name, String posId, int count, AdRequestCallback callback, String source, JSONObject args) {
        AdModule module = getModule(name, true);
        if (module == null) {
            callback.notifyError(name, -1, new AdException("no ad module " + name));
            return;
        }
        module.loadAd2(activity, source, posId, name, count, callback, args);
    }

    public void requestAds(Activity activity, String name, String appId, String posId, int count, AdRequestCallback callback, JSONObject args) {
        requestAd(activity, name, posId, count, callback, name, args);
    }

    /** A network's own splash in container; without its module the listener hears there is none. */
    public void showSplash(Activity activity, ViewGroup container, String key, String name, AdCallback callback) {
        AdModule module = getModule(name, true);
        if (module == null) {
            callback.fail(-1);
            return;
        }
        module.loadSplashAd(activity, container, AdConfig.from(new org.json.JSONObject()), callback, key);
    }

    /** Reward videos through the ad modules; without one no ad is shown and nothing is earned. */
    public void requestReward(Activity activity, String name, String appId, String posId, JSONObject data, RewardCallback callback) {
        AdModule module = getModule(name, true);
        if (module == null) {
            callback.notifyLoadFailed();
            callback.notifyReward(false, false, data);
            return;
        }
        module.reportNoAd(activity, name, posId, data, callback);
    }

    public void loadRewardVideo(Activity activity, String ttPosId, String gdtPosId, String adId, JSONObject data, RewardCallback callback) {
        requestReward(activity, ttPosId != null ? "JRTT" : "GDT", adId, ttPosId != null ? ttPosId : gdtPosId, data, callback);
    }
}
