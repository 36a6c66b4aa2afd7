// Stand-in for the TopOn ad SDK (com.anythink), which no registry here serves: no ad is ever served.
package com.anythink.core.api;

public class AdError {
    private final String code;
    private final String desc;

    public AdError(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    public String getPlatformCode() {
        return "";
    }

    public String getPlatformMSG() {
        return "";
    }

    @Override
    public String toString() {
        return "code[" + code + "],desc[" + desc + "]";
    }

    /** The error every load of this stand-in reports: "no fill". */
    public static AdError noFill() {
        return new AdError("4001", "no ad: ad SDK not available");
    }

    /** Runs the callback on the main thread, as the SDK delivers its callbacks. */
    public static void post(Runnable r) {
        new android.os.Handler(android.os.Looper.getMainLooper()).post(r);
    }
}
