// Stand-in for the Hyphenate (Easemob) IM SDK's native voice body: url and length in seconds.
package com.hyphenate.chat.adapter.message;

public class EMAVoiceMessageBody {
    public final String remoteUrl;
    public final int length;

    public EMAVoiceMessageBody(String remoteUrl, int length) {
        this.remoteUrl = remoteUrl;
        this.length = length;
    }
}
