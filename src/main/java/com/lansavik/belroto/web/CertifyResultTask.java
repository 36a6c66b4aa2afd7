/*
 * Reports one face-verification response to the page on the UI thread. Nothing happens while the
 * activity is finishing. Otherwise the loading dialog is dismissed, and a set callback name
 * receives either {status:true, certifyId} after clearCache, or {status:false, msg}.
 */
package com.lansavik.belroto.web;

import com.alibaba.fastjson.JSONObject;
import com.aliyun.aliyunface.api.ZIMResponse;

public class CertifyResultTask implements Runnable {
    public final CertifyResultCallback callback;
    public final ZIMResponse response;

    public CertifyResultTask(CertifyResultCallback callback, ZIMResponse response) {
        this.callback = callback;
        this.response = response;
    }

    @Override
    public void run() {
        if (callback.invoker.activity.isFinishing()) {
            return;
        }
        callback.invoker.activity.dismissLoadingDialog();
        // Only a non-null response with code 1000 counts as success. A null response takes the
        // error branch, so invokeFaceErrorMessage can receive null.
        if (response != null && 1000 == response.code) {
            if (callback.invoker.callbackName != null) {
                callback.invoker.activity.clearCache();
                JSONObject r = new JSONObject();
                r.put("status", true);
                r.put("certifyId", callback.certifyId);
                callback.invoker.activity.webFragment.webComponent.evaluateJavascript(callback.invoker.callbackName + "(" + r + ")", null);
            }
        } else { // 执行错误
            if (callback.invoker.callbackName != null) {
                JSONObject r = new JSONObject();
                r.put("status", false);
                r.put("msg", WebActivity.invokeFaceErrorMessage(callback.invoker.activity, response));
                callback.invoker.activity.webFragment.webComponent.evaluateJavascript(callback.invoker.callbackName + "(" + r + ")", null);
            }
        }
    }
}
