/*
 * Stand-in for com.shizhefei.view.largeimage.LargeImageView, served only as a JitPack build. Shows
 * a very tall (or wide) image at the view's width, decoded with a sample size so that it fits in
 * memory, and scrolls it vertically by dragging.
 */
package com.shizhefei.view.largeimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.shizhefei.view.largeimage.factory.BitmapDecoderFactory;

public class LargeImageView extends View {

    private static final int MAX_DECODED_HEIGHT = 8192;

    private BitmapDecoderFactory factory;
    private Bitmap bitmap;
    private float scrollOffset;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Rect dst = new Rect();
    private final GestureDetector gestures;

    public LargeImageView(Context context) {
        this(context, null);
    }

    public LargeImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LargeImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                scrollOffset = Math.max(0, Math.min(maxOffset(), scrollOffset + dy));
                invalidate();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }
        });
    }

    public void setImage(BitmapDecoderFactory factory) {
        this.factory = factory;
        bitmap = null;
        scrollOffset = 0;
        decodeIfReady();
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        decodeIfReady();
    }

    private void decodeIfReady() {
        if (factory == null || bitmap != null || getWidth() == 0) {
            return;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        factory.decode(bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (bounds.outWidth / (options.inSampleSize * 2) >= getWidth()
                || bounds.outHeight / options.inSampleSize > MAX_DECODED_HEIGHT) {
            options.inSampleSize *= 2;
        }
        bitmap = factory.decode(options);
    }

    private float shownHeight() {
        return bitmap == null ? 0 : bitmap.getHeight() * (getWidth() / (float) bitmap.getWidth());
    }

    private float maxOffset() {
        return Math.max(0, shownHeight() - getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        float height = shownHeight();
        int top = height < getHeight() ? (int) ((getHeight() - height) / 2) : (int) -scrollOffset;
        dst.set(0, top, getWidth(), top + (int) height);
        canvas.drawBitmap(bitmap, null, dst, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(maxOffset() > 0);
        }
        return gestures.onTouchEvent(event);
    }

    @Override
    public boolean canScrollVertically(int direction) {
        return direction < 0 ? scrollOffset > 0 : scrollOffset < maxOffset();
    }
}
