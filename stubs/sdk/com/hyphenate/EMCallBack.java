// Stand-in for the Hyphenate (Easemob) IM SDK's EMCallBack: the result of a send, login or other call.
package com.hyphenate;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);

    default void onProgress(int progress, String status) {
    }
}
