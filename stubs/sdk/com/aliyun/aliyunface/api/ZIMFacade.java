// Stand-in for the Aliyun face verification SDK (com.aliyun.aliyunface), which no registry here serves and which needs a camera: every verification reports failure.
package com.aliyun.aliyunface.api;

public class ZIMFacade {
    public static final int CODE_SYSTEM_ERROR = 1001;

    public void verify(String certifyId, boolean useMsgBox, ZIMCallback callback) {
        if (callback != null) {
            callback.response(new ZIMResponse(CODE_SYSTEM_ERROR, "Z1001", "face verification not available"));
        }
    }
}
