// Stand-in for the Aliyun face verification SDK (com.aliyun.aliyunface), which no registry here serves and which needs a camera: every verification reports failure.
package com.aliyun.aliyunface.api;

import android.content.Context;

public class ZIMFacadeBuilder {
    public static ZIMFacade create(Context context) {
        return new ZIMFacade();
    }
}
