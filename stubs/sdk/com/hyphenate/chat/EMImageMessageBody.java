// Stand-in for the Hyphenate (Easemob) IM SDK's image body: the picture, its thumbnail and size.
package com.hyphenate.chat;

import android.net.Uri;

import com.hyphenate.chat.adapter.message.EMAImageMessageBody;
import com.hyphenate.util.UriUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

public class EMImageMessageBody extends EMFileMessageBody {
    private String thumbnailUrl;
    private String thumbnailLocalPath;
    private int width;
    private int height;
    private boolean sendOriginalImage;

    public EMImageMessageBody(File image) {
        super(image == null ? null : Uri.fromFile(image));
    }

    public EMImageMessageBody(Uri imageUri) {
        super(imageUri);
    }

    public EMImageMessageBody(EMAImageMessageBody body) {
        setRemoteUrl(body.remoteUrl);
        thumbnailUrl = body.thumbnailUrl;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public void setThumbnailLocalPath(String path) {
        this.thumbnailLocalPath = path;
    }

    public String thumbnailLocalPath() {
        return thumbnailLocalPath != null ? thumbnailLocalPath : getLocalUrl();
    }

    public Uri thumbnailLocalUri() {
        return UriUtils.getLocalUriFromString(thumbnailLocalPath());
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setSendOriginalImage(boolean original) {
        this.sendOriginalImage = original;
    }

    public boolean isSendOriginalImage() {
        return sendOriginalImage;
    }

    @Override
    void write(JSONObject json) throws JSONException {
        super.write(json);
        json.put("thumb", thumbnailUrl);
        json.put("thumbLocal", thumbnailLocalPath);
        json.put("width", width);
        json.put("height", height);
        json.put("original", sendOriginalImage);
    }

    @Override
    public String toString() {
        return "image:" + getFileName();
    }
}
