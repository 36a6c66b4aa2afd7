// Stand-in for the Hyphenate (Easemob) IM SDK's command body: an action that listeners get through
// onCmdMessageReceived, never shown in a conversation.
package com.hyphenate.chat;

import org.json.JSONException;
import org.json.JSONObject;

public class EMCmdMessageBody extends EMMessageBody {
    private final String action;
    private boolean deliverOnlineOnly;

    public EMCmdMessageBody(String action) {
        this.action = action;
    }

    public String action() {
        return action;
    }

    public void deliverOnlineOnly(boolean onlineOnly) {
        this.deliverOnlineOnly = onlineOnly;
    }

    public boolean isDeliverOnlineOnly() {
        return deliverOnlineOnly;
    }

    @Override
    void write(JSONObject json) throws JSONException {
        json.put("action", action);
        json.put("onlineOnly", deliverOnlineOnly);
    }

    @Override
    public String toString() {
        return "cmd:\"" + action + "\"";
    }
}
