// Stand-in for the EaseIM kit's EaseEvent: what changed (message, contact, ...), posted on the
// app's event bus.
package com.hyphenate.easeui.model;

import java.io.Serializable;

public class EaseEvent implements Serializable {
    public enum TYPE { GROUP, CONTACT, MESSAGE, CHAT_ROOM, NOTIFY, ACCOUNT }

    public String event;
    public TYPE type;
    public String message;

    public EaseEvent() {
    }

    public EaseEvent(String event, TYPE type) {
        this.event = event;
        this.type = type;
    }

    public static EaseEvent create(String event, TYPE type) {
        return new EaseEvent(event, type);
    }

    public boolean isMessageChange() {
        return type == TYPE.MESSAGE;
    }

    public boolean isContactChange() {
        return type == TYPE.CONTACT;
    }

    public boolean isNotifyChange() {
        return type == TYPE.NOTIFY;
    }
}
