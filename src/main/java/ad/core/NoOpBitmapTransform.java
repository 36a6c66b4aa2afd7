package ad.core;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

public class NoOpBitmapTransform extends h3.h_2 {
    @Override
    public Bitmap c(@NonNull a3.e_2 pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return toTransform;
    }

    @Override
    public void b(@NonNull MessageDigest messageDigest) {

    }
}
