/* Stand-in for com.zhihu.matisse.engine.ImageEngine (Matisse): how the picker loads thumbnails and full images. */
package com.zhihu.matisse.engine;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.zhihu.matisse.internal.entity.Item;

public interface ImageEngine {
    void loadThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri);

    void loadImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri);

    /** A preview item's local image at the given size. */
    void loadImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri, Item item);

    void loadGifImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri);

    /** A remote GIF, as a preview shows it. */
    void loadGif(Context context, ImageView imageView, String url);

    /** A remote image, or a remote video's first frame, as a preview shows it. */
    void loadPreview(Context context, ImageView imageView, String url);
}
