package android.app.wallpaper;

import android.graphics.Rect;
import android.util.SparseArray;

/**
 * Stand-in for Android 16's WallpaperDescription, which the SDK 35 runtime lacks: Robolectric
 * 4.18.1's wallpaper shadow names it, so without it WallpaperManager fails to load on SDK 35.
 * Only what that shadow calls; nothing in the app uses it.
 */
public final class WallpaperDescription {
    public SparseArray<Rect> getCropHints() {
        return new SparseArray<>();
    }
}
