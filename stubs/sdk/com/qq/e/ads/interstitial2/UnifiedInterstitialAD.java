// Stand-in for the Tencent GDT ad SDK (com.qq.e), which no registry here serves: no ad is ever served.
package com.qq.e.ads.interstitial2;

import android.app.Activity;

import com.qq.e.comm.util.AdError;

public class UnifiedInterstitialAD {
    private final UnifiedInterstitialADListener listener;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        AdError.post(() -> listener.onNoAD(AdError.noAd()));
    }

    public void show() {
    }

    public void destroy() {
    }
}
