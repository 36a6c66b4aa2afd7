// Stand-in for the EaseIM kit's event posted when an activity row is tapped.
package com.hyphenate.easeui;

public class CustomActivityEvent {
    private final String strMsg;
    private final String linkUrl;

    public CustomActivityEvent(String strMsg, String linkUrl) {
        this.strMsg = strMsg;
        this.linkUrl = linkUrl;
    }

    public String getStrMsg() {
        return strMsg;
    }

    public String getLinkUrl() {
        return linkUrl;
    }
}
