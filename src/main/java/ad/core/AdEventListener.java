package ad.core;

/**
 * What an ad reports: its network, its position, the event (1 loaded, 2 shown, 3 clicked, 0 or -5
 * skipped, -3 closed, -100..-102 request, sent, failed) and the ad.
 */
public interface AdEventListener {
    void onAdEvent(String type, String eventType, int code, AdItem item);
}
