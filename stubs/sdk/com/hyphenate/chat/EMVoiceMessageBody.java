// Stand-in for the Hyphenate (Easemob) IM SDK's voice body: the recording and its length in seconds.
package com.hyphenate.chat;

import android.net.Uri;

import com.hyphenate.chat.adapter.message.EMAVoiceMessageBody;

import org.json.JSONException;
import org.json.JSONObject;

public class EMVoiceMessageBody extends EMFileMessageBody {
    private final int length;

    public EMVoiceMessageBody(Uri voiceUri, int length) {
        super(voiceUri);
        this.length = length;
    }

    public EMVoiceMessageBody(EMAVoiceMessageBody body) {
        setRemoteUrl(body.remoteUrl);
        this.length = body.length;
    }

    public int getLength() {
        return length;
    }

    @Override
    void write(JSONObject json) throws JSONException {
        super.write(json);
        json.put("length", length);
    }
}
