/*
 * Runnable that finishes the given splash activity through finishIfAllowed, which acts only when
 * its loader exists and skipping is allowed.
 */
package com.lansavik.belroto.activity;

public class DismissRunnable implements Runnable {

    public final AdSplashActivity activity;

    public DismissRunnable(AdSplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AdSplashActivity.finishIfAllowed(this.activity);
    }
}
