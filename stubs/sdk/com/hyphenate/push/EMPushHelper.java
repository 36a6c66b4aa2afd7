// Stand-in for the Easemob push helper (com.hyphenate.push), which no registry here serves: no push token is ever registered.
package com.hyphenate.push;

import android.util.Log;

/** Keeps the last token and error the push receivers report; no server is told. */
public class EMPushHelper {
    private static final EMPushHelper INSTANCE = new EMPushHelper();
    private EMPushType pushType = EMPushType.NORMAL;
    private String pushToken;

    public static EMPushHelper getInstance() {
        return INSTANCE;
    }

    public synchronized void onReceiveToken(EMPushType type, String token) {
        pushType = type;
        pushToken = token;
    }

    public void onErrorResponse(EMPushType type, long resultCode) {
        Log.w("EMPushHelper", type + " push registration failed: " + resultCode);
    }

    public synchronized EMPushType getPushType() {
        return pushType;
    }

    public synchronized String getPushToken() {
        return pushToken;
    }
}
