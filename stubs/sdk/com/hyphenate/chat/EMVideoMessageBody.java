// Stand-in for the Hyphenate (Easemob) IM SDK's video body: the video, its thumbnail and duration.
package com.hyphenate.chat;

import android.net.Uri;

import com.hyphenate.chat.adapter.message.EMAVideoMessageBody;
import com.hyphenate.util.UriUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class EMVideoMessageBody extends EMFileMessageBody {
    private String thumbnailUrl;
    private String localThumb;
    private int thumbnailWidth;
    private int thumbnailHeight;
    private int duration;
    private long videoFileLength;

    EMVideoMessageBody() {
    }

    public EMVideoMessageBody(Uri videoUri, String thumbPath, int duration, long videoFileLength) {
        super(videoUri);
        this.localThumb = thumbPath;
        this.duration = duration;
        this.videoFileLength = videoFileLength;
    }

    public EMVideoMessageBody(EMAVideoMessageBody body) {
        setRemoteUrl(body.remoteUrl);
        thumbnailUrl = body.thumbnailUrl;
        duration = body.duration;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getLocalThumb() {
        return localThumb;
    }

    public void setLocalThumb(String localThumb) {
        this.localThumb = localThumb;
    }

    public Uri getLocalThumbUri() {
        return UriUtils.getLocalUriFromString(localThumb);
    }

    public void setThumbnailSize(int width, int height) {
        thumbnailWidth = width;
        thumbnailHeight = height;
    }

    public int getThumbnailWidth() {
        return thumbnailWidth;
    }

    public int getThumbnailHeight() {
        return thumbnailHeight;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public long getVideoFileLength() {
        return videoFileLength != 0 ? videoFileLength : getFileSize();
    }

    public void setVideoFileLength(long length) {
        this.videoFileLength = length;
    }

    @Override
    void write(JSONObject json) throws JSONException {
        super.write(json);
        json.put("thumb", thumbnailUrl);
        json.put("thumbLocal", localThumb);
        json.put("width", thumbnailWidth);
        json.put("height", thumbnailHeight);
        json.put("length", duration);
        json.put("fileLength", videoFileLength);
    }
}
