// Stand-in for the Umeng share/sign-in SDK (com.umeng.socialize), which no registry here serves: no platform app is installed, sign-in reports an error and sharing reports failure.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;

/** Keeps the image source it is given (URL, resource, bytes, file or bitmap). */
public class UMImage extends BaseMediaObject {
    public enum CompressStyle {
        SCALE, QUALITY
    }

    private final Object source;
    public CompressStyle compressStyle = CompressStyle.SCALE;
    public Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;

    public UMImage(Context context, String url) {
        source = url;
    }

    public UMImage(Context context, int resId) {
        source = resId;
    }

    public UMImage(Context context, byte[] bytes) {
        source = bytes;
    }

    public UMImage(Context context, File file) {
        source = file;
    }

    public UMImage(Context context, Bitmap bitmap) {
        source = bitmap;
    }

    public Object getSource() {
        return source;
    }

    /** The image's URL, or null when it was not given by URL. */
    public String toUrl() {
        return source instanceof String ? (String) source : null;
    }
}
