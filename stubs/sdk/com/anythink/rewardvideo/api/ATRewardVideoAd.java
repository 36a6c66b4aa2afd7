// Stand-in for the TopOn ad SDK (com.anythink), which no registry here serves: no ad is ever served.
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.AdError;

import java.util.Map;

public class ATRewardVideoAd {
    private ATRewardVideoListener listener;

    public ATRewardVideoAd(Context context, String placementId) {
    }

    public void setAdListener(ATRewardVideoListener listener) {
        this.listener = listener;
    }

    public void setLocalExtra(Map<String, Object> extra) {
    }

    public boolean isAdReady() {
        return false;
    }

    public void load() {
        final ATRewardVideoListener l = listener;
        if (l != null) {
            AdError.post(() -> l.onRewardedVideoAdFailed(AdError.noFill()));
        }
    }

    public void load(Context context) {
        load();
    }

    public void show(Activity activity) {
    }
}
