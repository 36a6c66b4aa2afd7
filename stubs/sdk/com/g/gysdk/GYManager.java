// Stand-in for the Getui one-key login SDK (com.g.gysdk), which no registry here serves: one-key login is not available, so every call reports failure and the app falls back to SMS login.
package com.g.gysdk;

import android.os.Handler;
import android.os.Looper;

public class GYManager {
    public static final int CODE_NOT_AVAILABLE = 30000;
    private static final GYManager INSTANCE = new GYManager();

    public static GYManager getInstance() {
        return INSTANCE;
    }

    /** False: no pre-login ever succeeds. */
    public boolean isPreLoginResultValid() {
        return false;
    }

    /** Null: no pre-login ever succeeds. */
    public GyPreloginResult getPreLoginResult() {
        return null;
    }

    public void ePreLogin(int timeout, GyCallBack callBack) {
        fail(callBack);
    }

    public void login(int timeout, Object themeConfig, GyCallBack callBack) {
        fail(callBack);
    }

    private static void fail(final GyCallBack callBack) {
        if (callBack == null) {
            return;
        }
        final GYResponse response = new GYResponse(false, CODE_NOT_AVAILABLE,
                "{\"errorCode\":" + CODE_NOT_AVAILABLE + ",\"errorMsg\":\"one-key login not available\"}", null);
        new Handler(Looper.getMainLooper()).post(() -> callBack.onFailed(response));
    }
}
