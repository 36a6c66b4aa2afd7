/*
 * Reacts to ad events for one splash ad item by event type. Types 2 and 0 mark the event's own
 * item as rendered, type 3 finishes the activity only when the bound item auto-closes, type -3
 * always finishes it, and other types are ignored.
 */
package com.lansavik.belroto.activity;

import ad.core.AdEventListener;
import ad.core.AdItem;

public class AdActionListener implements AdEventListener {

    public final AdSplashActivity activity;

    public final AdItem adItem;

    public AdActionListener(AdSplashActivity activity, AdItem adItem) {
        this.activity = activity;
        this.adItem = adItem;
    }

    @Override
    public void onAdEvent(String eventName, String sessionId, int eventType, AdItem extraInfo) {
        if (eventType == 2) {
            extraInfo.notifyRendered();
        } else if (eventType == 3) {
            if (adItem.isAutoClose())
                AdSplashActivity.finishIfAllowed(activity);
        } else if (eventType == -3) {
            AdSplashActivity.finishIfAllowed(activity);
        } else if (eventType == 0) {
            extraInfo.notifyRendered();
        }
    }
}
