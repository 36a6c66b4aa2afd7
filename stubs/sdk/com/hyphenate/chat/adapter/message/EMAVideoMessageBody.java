// Stand-in for the Hyphenate (Easemob) IM SDK's native video body: urls and duration.
package com.hyphenate.chat.adapter.message;

public class EMAVideoMessageBody {
    public final String remoteUrl;
    public final String thumbnailUrl;
    public int duration;

    public EMAVideoMessageBody(String remoteUrl, String thumbnailUrl) {
        this.remoteUrl = remoteUrl;
        this.thumbnailUrl = thumbnailUrl;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
