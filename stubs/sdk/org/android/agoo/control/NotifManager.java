// Stand-in for the Umeng/Taobao agoo push channel (org.android.agoo), which no registry here serves: tokens are kept, never reported.
package org.android.agoo.control;

import android.content.Context;

public class NotifManager {
    private Context context;
    private String token;
    private String tokenType;

    public void init(Context context) {
        this.context = context;
    }

    public void reportThirdPushToken(String token, String type, boolean force) {
        this.token = token;
        this.tokenType = type;
    }

    public String getToken() {
        return token;
    }

    public String getTokenType() {
        return tokenType;
    }
}
