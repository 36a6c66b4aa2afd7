// Stand-in for the Hyphenate (Easemob) IM SDK's native image body: the remote and thumbnail urls.
package com.hyphenate.chat.adapter.message;

public class EMAImageMessageBody {
    public final String remoteUrl;
    public final String thumbnailUrl;

    public EMAImageMessageBody(String remoteUrl, String thumbnailUrl) {
        this.remoteUrl = remoteUrl;
        this.thumbnailUrl = thumbnailUrl;
    }
}
