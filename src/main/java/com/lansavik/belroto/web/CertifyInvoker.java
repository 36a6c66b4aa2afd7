/*
 * Takes the result of a certify-id request. A non-empty id starts Aliyun face verification, and a
 * CertifyResultCallback that holds this invoker and the id receives the outcome. An empty id
 * closes the loading dialog and reports the error to the page's named JavaScript function as
 * {status:false,msg}.
 */
package com.lansavik.belroto.web;

import com.alibaba.fastjson.JSONObject;
import com.aliyun.aliyunface.api.ZIMFacadeBuilder;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;


public class CertifyInvoker implements Function2<String, String, Unit> {
    public final WebActivity activity;
    public final String callbackName;

    public CertifyInvoker(WebActivity activity, String callbackName) {
        this.activity = activity;
        this.callbackName = callbackName;
    }

    @Override
    public Unit invoke(String certifyId, String error) {
        if (!certifyId.isEmpty()) {
            if (activity.isFinishing()) {
                // A finishing activity gets no verification and no callback, and its loading
                // dialog is not dismissed.
                return null;
            }
            ZIMFacadeBuilder.create(activity)
                    .verify(certifyId, true, new CertifyResultCallback(this, certifyId));
        } else {
            activity.dismissLoadingDialog();
            if (callbackName != null) { // 执行错误
                JSONObject r = new JSONObject();
                r.put("status", false);
                r.put("msg", error);
                // The JSON text becomes the call's argument, for example
                // cb({"status":false,"msg":"..."}).
                activity.webFragment.webComponent.evaluateJavascript(callbackName + "(" + r + ")", null);
            }
        }
        return null;
    }
}
