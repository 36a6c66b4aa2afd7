/*
 * Takes the face-verification response and moves the work to the activity's UI thread. It does
 * this by posting a CertifyResultTask that carries the response and the certify id.
 */
package com.lansavik.belroto.web;

import com.aliyun.aliyunface.api.ZIMCallback;
import com.aliyun.aliyunface.api.ZIMResponse;

public class CertifyResultCallback implements ZIMCallback {
    public final CertifyInvoker invoker;
    public final String certifyId;

    public CertifyResultCallback(CertifyInvoker invoker, String certifyId) {
        this.invoker = invoker;
        this.certifyId = certifyId;
    }

    @Override
    public boolean response(ZIMResponse response) {
        invoker.activity.runOnUiThread(new CertifyResultTask(this, response));
        return true;
    }
}
