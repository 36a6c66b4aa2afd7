// Stand-in for the Hyphenate (Easemob) IM SDK's message body base. Each body writes itself to JSON
// and back, for the history file and the relay.
package com.hyphenate.chat;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class EMMessageBody {
    abstract void write(JSONObject json) throws JSONException;

    static EMMessageBody read(EMMessage.Type type, JSONObject json) {
        switch (type) {
            case TXT: return new EMTextMessageBody(json.optString("msg"));
            case CMD: {
                EMCmdMessageBody b = new EMCmdMessageBody(json.optString("action"));
                b.deliverOnlineOnly(json.optBoolean("onlineOnly"));
                return b;
            }
            case CUSTOM: {
                EMCustomMessageBody b = new EMCustomMessageBody(json.optString("event"));
                JSONObject p = json.optJSONObject("params");
                if (p != null) {
                    java.util.Iterator<String> keys = p.keys();
                    while (keys.hasNext()) {
                        String k = keys.next();
                        b.getParams().put(k, p.optString(k));
                    }
                }
                return b;
            }
            case LOCATION:
                return new EMLocationMessageBody(json.optString("addr"), json.optDouble("lat"), json.optDouble("lng"));
            case IMAGE: {
                EMImageMessageBody b = new EMImageMessageBody((java.io.File) null);
                b.readFile(json);
                b.setThumbnailUrl(json.optString("thumb", null));
                b.setThumbnailLocalPath(json.optString("thumbLocal", null));
                b.setSize(json.optInt("width"), json.optInt("height"));
                b.setSendOriginalImage(json.optBoolean("original"));
                return b;
            }
            case VIDEO: {
                EMVideoMessageBody b = new EMVideoMessageBody();
                b.readFile(json);
                b.setThumbnailUrl(json.optString("thumb", null));
                b.setLocalThumb(json.optString("thumbLocal", null));
                b.setThumbnailSize(json.optInt("width"), json.optInt("height"));
                b.setDuration(json.optInt("length"));
                b.setVideoFileLength(json.optLong("fileLength"));
                return b;
            }
            case VOICE: {
                EMVoiceMessageBody b = new EMVoiceMessageBody(null, json.optInt("length"));
                b.readFile(json);
                return b;
            }
            default: {
                EMNormalFileMessageBody b = new EMNormalFileMessageBody();
                b.readFile(json);
                return b;
            }
        }
    }
}
