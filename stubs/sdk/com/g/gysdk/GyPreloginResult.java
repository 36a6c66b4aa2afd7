// Stand-in for the Getui one-key login SDK (com.g.gysdk), which no registry here serves: one-key login is not available, so every call reports failure and the app falls back to SMS login.
package com.g.gysdk;

public class GyPreloginResult {
    private final String privacyName;
    private final String privacyUrl;

    public GyPreloginResult(String privacyName, String privacyUrl) {
        this.privacyName = privacyName;
        this.privacyUrl = privacyUrl;
    }

    public String getPrivacyName() {
        return privacyName;
    }

    public String getPrivacyUrl() {
        return privacyUrl;
    }
}
