// Stand-in for the Aliyun face verification SDK (com.aliyun.aliyunface), which no registry here serves and which needs a camera: every verification reports failure.
package com.aliyun.aliyunface.api;

public class ZIMResponse {
    public int code;
    public String reason;
    public String msg;

    public ZIMResponse(int code, String reason, String msg) {
        this.code = code;
        this.reason = reason;
        this.msg = msg;
    }
}
