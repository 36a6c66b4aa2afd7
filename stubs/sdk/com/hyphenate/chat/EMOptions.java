// Stand-in for the Hyphenate (Easemob) IM SDK's EMOptions: the settings given to EMClient.init.
package com.hyphenate.chat;

public class EMOptions {
    private boolean autoLogin = true;
    private String appKey;

    public void setAutoLogin(boolean autoLogin) {
        this.autoLogin = autoLogin;
    }

    public boolean getAutoLogin() {
        return autoLogin;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getAppKey() {
        return appKey;
    }
}
