// Stand-in for the Hyphenate (Easemob) IM SDK's file body base: the local file (path or Uri), its
// remote url, name and size.
package com.hyphenate.chat;

import android.net.Uri;

import com.hyphenate.util.UriUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

public abstract class EMFileMessageBody extends EMMessageBody {
    public enum EMDownloadStatus { DOWNLOADING, SUCCESSED, FAILED, PENDING }

    private String localUrl;
    private String remoteUrl;
    private String fileName;
    private String secret;
    private long fileSize;
    private EMDownloadStatus downloadStatus = EMDownloadStatus.PENDING;

    EMFileMessageBody() {
    }

    EMFileMessageBody(Uri localUri) {
        if (localUri != null) {
            setLocalUrl(localUri.toString());
            fileName = localUri.getLastPathSegment();
            if (localUri.getScheme() == null || "file".equals(localUri.getScheme())) {
                String path = localUri.getPath();
                if (path != null) fileSize = new File(path).length();
            }
        }
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }

    public Uri getLocalUri() {
        return UriUtils.getLocalUriFromString(localUrl);
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public void setRemoteUrl(String remoteUrl) {
        this.remoteUrl = remoteUrl;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getSecret() {
        return secret;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileLength(long fileSize) {
        this.fileSize = fileSize;
    }

    public EMDownloadStatus downloadStatus() {
        return downloadStatus;
    }

    public void setDownloadStatus(EMDownloadStatus status) {
        this.downloadStatus = status;
    }

    void readFile(JSONObject json) {
        localUrl = json.optString("local", null);
        remoteUrl = json.optString("url", null);
        fileName = json.optString("filename", null);
        secret = json.optString("secret", null);
        fileSize = json.optLong("fileSize");
    }

    @Override
    void write(JSONObject json) throws JSONException {
        json.put("local", localUrl);
        json.put("url", remoteUrl);
        json.put("filename", fileName);
        json.put("secret", secret);
        json.put("fileSize", fileSize);
    }
}
