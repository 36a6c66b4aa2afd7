// Stand-in for the EaseIM kit's event posted when a love-list row is tapped.
package com.hyphenate.easeui;

public class LoveEventClickEvent {
    private final String strMsg;
    private final int eventId;

    public LoveEventClickEvent(String strMsg, int eventId) {
        this.strMsg = strMsg;
        this.eventId = eventId;
    }

    public String getStrMsg() {
        return strMsg;
    }

    public int getEventId() {
        return eventId;
    }
}
