/*
 * Forwards exposure (event 2) and click (event 3) of a splash native ad to the splash callback
 * held by the NativeAdListener that created it, using that listener's request id and channel;
 * other events are dropped.
 */
package com.solnevik.nad.gdt;

import ad.core.AdEventListener;
import ad.core.AdItem;

public class AdActionListener implements AdEventListener {
    public final NativeAdListener outer;
    public final GDTV2NativeModel model;

    public AdActionListener(NativeAdListener outer, GDTV2NativeModel model) {
        this.outer = outer;
        this.model = model;
    }

    @Override
    public void onAdEvent(String requestId, String ecpm, int rawEvent, AdItem model) {
        if (outer.callback != null) {
            if (rawEvent == 2) {
                // Reports this.model, the model given at construction, not the model argument.
                outer.callback.report(outer.requestId, GDTV2NativeAdModule.getSourceOnExpose(outer.module), outer.config.getChannel(), 2, this.model);
            } else if (rawEvent == 3) {
                outer.callback.report(outer.requestId, GDTV2NativeAdModule.getSourceOnClick(outer.module), outer.config.getChannel(), 3, this.model);
            }
        }
    }
}
