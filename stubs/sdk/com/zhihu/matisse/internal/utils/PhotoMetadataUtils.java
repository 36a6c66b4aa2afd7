/* Stand-in for com.zhihu.matisse.internal.utils.PhotoMetadataUtils (the app's build of Matisse): the size a picked image is shown at. */
package com.zhihu.matisse.internal.utils;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;

import java.io.InputStream;

public final class PhotoMetadataUtils {

    private PhotoMetadataUtils() {
    }

    /** The image's size, narrowed to the screen's width; the screen's size when the image can't be read. */
    public static Point getBitmapSize(Uri uri, Context context) {
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        int screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, options);
        } catch (Exception e) {
            return new Point(screenWidth, screenHeight);
        }
        if (options.outWidth <= 0 || options.outHeight <= 0) return new Point(screenWidth, screenHeight);
        if (options.outWidth <= screenWidth) return new Point(options.outWidth, options.outHeight);
        return new Point(screenWidth, Math.max(1, options.outHeight * screenWidth / options.outWidth));
    }
}
