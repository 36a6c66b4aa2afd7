/* Stand-in for com.shizhefei.view.largeimage.factory.BitmapDecoderFactory: where a LargeImageView reads its image from. */
package com.shizhefei.view.largeimage.factory;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public interface BitmapDecoderFactory {
    /** Decodes the image with the given options (inJustDecodeBounds reads only its size). */
    Bitmap decode(BitmapFactory.Options options);
}
