/*
 * Declares the operations of a tracking and advertising backend: session and account setup, ad
 * fetching and display, orders and payment, push registration and several kinds of event
 * reporting. Most operations take an EventCallback as their last argument, and the String getters
 * that take one also return a value directly. getAppId, getContext, release and the configuration
 * setters take no callback. Because this is an interface, every method is implicitly public and
 * abstract, whether or not the modifier is written.
 */
package app.resources;

import android.app.Activity;
import android.content.Context;

import java.util.Map;

public interface Tracker {
    public void cancelOrder(String orderId, EventCallback eventCallback);

    public void checkUpdate(Context context, EventCallback eventCallback);

    /**
     * fetchAd, fetchConfig, loadAd, playAd and showAd are all keyed by placementId plus
     * AdConstants.AdType; playAd and showAd also take a scene string.
     */
    public void fetchAd(String placementId, AdConstants.AdType adType, EventCallback eventCallback);

    public void fetchConfig(String placementId, AdConstants.AdType adType, EventCallback eventCallback);

    public String getAppId(Context context);

    public Context getContext();

    public String getDeviceId(Context context, EventCallback eventCallback);

    public String getSessionId(Context context, EventCallback eventCallback);

    public String getToken(Context context, EventCallback eventCallback);

    public String getVersion(Context context, EventCallback eventCallback);

    public void initialize(Activity activity, EventCallback eventCallback);

    public void loadAd(String placementId, AdConstants.AdType adType, EventCallback eventCallback);

    public void login(String userId, EventCallback eventCallback);

    public void openPage(Activity activity, String pageName, String extra, EventCallback eventCallback);

    public void playAd(String placementId, AdConstants.AdType adType, String scene, EventCallback eventCallback);

    /**
     * Unlike the other Activity-related methods, this one takes an ActivityTracker rather than an
     * Activity.
     */
    public void processPayment(ActivityTracker tracker, EventCallback eventCallback);

    public void queryOrder(String orderId, EventCallback eventCallback);

    public void refreshState(EventCallback eventCallback);

    public void registerPush(Context context, String token, EventCallback eventCallback);

    public void release();

    public void reportError(Context context, Throwable throwable, EventCallback eventCallback);

    /**
     * name, category, code, label, value is the shared argument order for reportMetric, sendEvent,
     * sendMessage and sendRecord. sendEvent adds EventParams and sendRecord adds extra and count
     * before the callback.
     */
    public void reportMetric(String name, String category, int code, String label, String value, EventCallback eventCallback);

    public void requestPermission(Activity activity, EventCallback eventCallback);

    public void sendEvent(String name, String category, int code, String label, String value, EventParams eventParams, EventCallback eventCallback);

    public void sendFeedback(String content, String contact, String extra, EventCallback eventCallback);

    public void sendMessage(String name, String category, int code, String label, String value, EventCallback eventCallback);

    public void sendRecord(String name, String category, int code, String label, String value, String extra, int count, EventCallback eventCallback);

    /**
     * Here label comes before code, the reverse of the methods above, so positional arguments
     * cannot be copied between these call sites unchanged.
     */
    public void sendTimedEvent(String name, String category, String label, int code, int duration, EventCallback eventCallback);

    public void setChannel(String channel);

    public void setDebugMode(boolean debug);

    public void setProperty(String key, Object value);

    public void setUserId(String userId, String extra, EventCallback eventCallback);

    public void showAd(String placementId, AdConstants.AdType adType, String scene, EventCallback eventCallback);

    public void startSession(Context context, String id, String key, String channel, EventCallback callback);

    public void submitOrder(String orderId, String productId, EventParams params, EventCallback callback);

    /**
     * This has no public modifier, which changes nothing, since interface methods are public
     * anyway.
     */
    void bindAccount(Context context, String id, String type, EventCallback callback);

    void purchase(String orderId, EventParams params, EventCallback callback);

    /**
     * Uses the same label-before-code order as sendTimedEvent, with count as the int argument.
     */
    public void sendCountEvent(String name, String category, String label, int count, EventCallback callback);

    public void submitRequest(Context context, String data, EventCallback callback);

    /**
     * Both map-based methods take extra attributes as Map<String, Object>; trackValueEvent also
     * carries a double value.
     */
    public void trackCustomEvent(Context context, String name, String category, Map<String, Object> map, EventCallback callback);

    public void trackValueEvent(Context context, String name, String category, Map<String, Object> map, double value, EventCallback callback);
}
