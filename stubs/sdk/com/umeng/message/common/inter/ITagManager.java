// Stand-in for the Umeng push SDK (com.umeng.message), which no registry here serves: registering gives no token; tags are kept locally.
package com.umeng.message.common.inter;

public interface ITagManager {
    class Result {
        public String status;
        public String msg;
        public int remain;

        public Result(String status, String msg, int remain) {
            this.status = status;
            this.msg = msg;
            this.remain = remain;
        }
    }
}
