// Stand-in for android-gif-drawable (pl.droidsonroids.gif), which no registry here serves and which decodes in native code: a GIF shows its image plainly and keeps its running state.
package pl.droidsonroids.gif;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

/** Draws the image it wraps, still, and keeps whether it is running. */
public class GifDrawable extends Drawable implements Animatable {
    private final Drawable image;
    private boolean running = true;

    public GifDrawable(Drawable image) {
        this.image = image;
    }

    @Override
    public void start() {
        running = true;
    }

    @Override
    public void stop() {
        running = false;
    }

    public void pause() {
        running = false;
    }

    /** Back to the first frame; a still image has only that one. */
    public void reset() {
        invalidateSelf();
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void draw(Canvas canvas) {
        if (image != null) {
            image.draw(canvas);
        }
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        if (image != null) {
            image.setBounds(bounds);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        return image == null ? -1 : image.getIntrinsicWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return image == null ? -1 : image.getIntrinsicHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        if (image != null) {
            image.setAlpha(alpha);
        }
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        if (image != null) {
            image.setColorFilter(colorFilter);
        }
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
