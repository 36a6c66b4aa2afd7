// Stand-in for the TopOn ad SDK (com.anythink), which no registry here serves: no ad is ever served.
package com.anythink.nativead.api;

import com.anythink.core.api.AdError;

public interface ATNativeNetworkListener {
    void onNativeAdLoaded();

    void onNativeAdLoadFail(AdError error);
}
