// Stand-in for the Baidu map SDK (com.baidu.mapapi), which no registry here serves and whose renderer is native: a plain map that keeps what is added to it.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    private static boolean agreePrivacy;

    public static void setAgreePrivacy(Context context, boolean agree) {
        agreePrivacy = agree;
    }

    public static boolean isAgreePrivacy() {
        return agreePrivacy;
    }
}
