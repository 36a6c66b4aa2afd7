// Stand-in for the Tencent GDT ad SDK (com.qq.e), which no registry here serves: no ad is ever served.
package com.qq.e.ads.splash;

import android.content.Context;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

public class SplashAD {
    private final SplashADListener listener;

    public SplashAD(Context context, String posId, SplashADListener listener, int fetchDelay) {
        this.listener = listener;
    }

    public void fetchAdOnly() {
        AdError.post(() -> listener.onNoAD(AdError.noAd()));
    }

    public void fetchAndShowIn(ViewGroup container) {
        fetchAdOnly();
    }

    public void showAd(ViewGroup container) {
    }
}
