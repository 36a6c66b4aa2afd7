// Stand-in for the Hyphenate (Easemob) IM SDK's custom body: an event name with string params.
package com.hyphenate.chat;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class EMCustomMessageBody extends EMMessageBody {
    private String event;
    private Map<String, String> params = new HashMap<>();

    public EMCustomMessageBody(String event) {
        this.event = event;
    }

    public String event() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public void setParams(Map<String, String> params) {
        this.params = params == null ? new HashMap<>() : params;
    }

    @Override
    void write(JSONObject json) throws JSONException {
        json.put("event", event);
        json.put("params", new JSONObject(params));
    }

    @Override
    public String toString() {
        return "custom:\"" + event + "\"";
    }
}
