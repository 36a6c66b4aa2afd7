// Stand-in for the Getui one-key login SDK (com.g.gysdk), which no registry here serves: one-key login is not available, so every call reports failure and the app falls back to SMS login.
package com.g.gysdk;

public interface GyCallBack {
    void onSuccess(GYResponse response);

    void onFailed(GYResponse response);
}
