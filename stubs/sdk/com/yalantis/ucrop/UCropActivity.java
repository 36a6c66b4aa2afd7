/*
 * Stand-in for com.yalantis.ucrop.UCropActivity: the crop screen. It shows the image under a
 * frame of the requested aspect ratio (the largest one that fits, centred); dragging moves the
 * image under the frame. "完成" crops what is in the frame, scales it down to the size limit,
 * writes it to the output Uri in the requested format and returns RESULT_OK; "取消" returns
 * RESULT_CANCELED. The screen is built in code.
 */
package com.yalantis.ucrop;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class UCropActivity extends Activity {

    private Bitmap source;
    private CropView cropView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Uri input = intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        source = decode(input);
        if (source == null) {
            setResult(UCrop.RESULT_ERROR, new Intent());
            finish();
            return;
        }
        int barColor = intent.getIntExtra(UCrop.Options.TOOLBAR_COLOR, Color.BLACK);
        int widgetColor = intent.getIntExtra(UCrop.Options.TOOLBAR_WIDGET_COLOR, Color.WHITE);
        getWindow().setStatusBarColor(intent.getIntExtra(UCrop.Options.STATUS_BAR_COLOR, barColor));

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.BLACK);
        LinearLayout bar = new LinearLayout(this);
        bar.setBackgroundColor(barColor);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.addView(button("取消", widgetColor, v -> {
            setResult(RESULT_CANCELED);
            finish();
        }), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView done = button("完成", widgetColor, v -> cropAndFinish());
        done.setId(getResources().getIdentifier("menu_crop", "id", getPackageName()));   // uCrop's own name for its done action
        bar.addView(done, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        float ratioX = intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0);
        float ratioY = intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0);
        float ratio = ratioX > 0 && ratioY > 0 ? ratioX / ratioY : source.getWidth() / (float) source.getHeight();
        cropView = new CropView(this, ratio, intent.getBooleanExtra(UCrop.Options.SHOW_CROP_FRAME, true));
        root.addView(cropView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
    }

    private TextView button(String text, int color, View.OnClickListener click) {
        TextView view = new TextView(this);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(16);
        view.setGravity(Gravity.CENTER);
        int pad = (int) (14 * getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setOnClickListener(click);
        return view;
    }

    private Bitmap decode(Uri uri) {
        if (uri == null) {
            return null;
        }
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        }
    }

    private void cropAndFinish() {
        Intent intent = getIntent();
        Uri output = intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        Rect area = cropView.sourceArea();
        int maxW = intent.getIntExtra(UCrop.EXTRA_MAX_SIZE_X, 0);
        int maxH = intent.getIntExtra(UCrop.EXTRA_MAX_SIZE_Y, 0);
        float scale = 1f;
        if (maxW > 0 && maxH > 0) {
            scale = Math.min(1f, Math.min(maxW / (float) area.width(), maxH / (float) area.height()));
        }
        int w = Math.max(1, Math.round(area.width() * scale));
        int h = Math.max(1, Math.round(area.height() * scale));
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        new Canvas(result).drawBitmap(source, area, new Rect(0, 0, w, h), new Paint(Paint.FILTER_BITMAP_FLAG));
        String formatName = intent.getStringExtra(UCrop.Options.COMPRESSION_FORMAT);
        Bitmap.CompressFormat format = formatName == null ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.valueOf(formatName);
        int quality = intent.getIntExtra(UCrop.Options.COMPRESSION_QUALITY, 90);
        try (OutputStream out = "file".equals(output.getScheme())
                ? new FileOutputStream(output.getPath()) : getContentResolver().openOutputStream(output)) {
            result.compress(format, quality, out);
            setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
        } catch (Exception e) {
            setResult(UCrop.RESULT_ERROR, new Intent());
        }
        finish();
    }

    /** The image fitted to cover the frame; dragging moves it under the frame. */
    private class CropView extends View {
        private final float ratio;
        private final boolean showFrame;
        private final RectF frame = new RectF();
        private final RectF image = new RectF();
        private final Paint framePaint = new Paint();
        private final Paint shade = new Paint();
        private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
        private float lastX;
        private float lastY;

        CropView(Context context, float ratio, boolean showFrame) {
            super(context);
            this.ratio = ratio;
            this.showFrame = showFrame;
            framePaint.setStyle(Paint.Style.STROKE);
            framePaint.setColor(Color.WHITE);
            framePaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
            shade.setColor(0x8C000000);
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            float fw = w * 0.9f;
            float fh = fw / ratio;
            if (fh > h * 0.9f) {
                fh = h * 0.9f;
                fw = fh * ratio;
            }
            frame.set((w - fw) / 2, (h - fh) / 2, (w + fw) / 2, (h + fh) / 2);
            float scale = Math.max(fw / source.getWidth(), fh / source.getHeight());
            float iw = source.getWidth() * scale;
            float ih = source.getHeight() * scale;
            image.set(frame.centerX() - iw / 2, frame.centerY() - ih / 2, frame.centerX() + iw / 2, frame.centerY() + ih / 2);
        }

        /** The part of the source bitmap under the frame. */
        Rect sourceArea() {
            if (image.width() <= 0) {
                int w = source.getWidth();
                int h = source.getHeight();
                int cw = Math.min(w, Math.round(h * ratio));
                int ch = Math.min(h, Math.round(cw / ratio));
                return new Rect((w - cw) / 2, (h - ch) / 2, (w + cw) / 2, (h + ch) / 2);
            }
            float scale = source.getWidth() / image.width();
            Rect r = new Rect(Math.round((frame.left - image.left) * scale), Math.round((frame.top - image.top) * scale),
                    Math.round((frame.right - image.left) * scale), Math.round((frame.bottom - image.top) * scale));
            r.intersect(0, 0, source.getWidth(), source.getHeight());
            return r;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawBitmap(source, null, image, bitmapPaint);
            canvas.drawRect(0, 0, getWidth(), frame.top, shade);
            canvas.drawRect(0, frame.bottom, getWidth(), getHeight(), shade);
            canvas.drawRect(0, frame.top, frame.left, frame.bottom, shade);
            canvas.drawRect(frame.right, frame.top, getWidth(), frame.bottom, shade);
            if (showFrame) {
                canvas.drawRect(frame, framePaint);
            }
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouchEvent(MotionEvent e) {
            if (e.getActionMasked() == MotionEvent.ACTION_MOVE) {
                float dx = e.getX() - lastX;
                float dy = e.getY() - lastY;
                dx = Math.max(frame.right - image.right, Math.min(frame.left - image.left, dx));
                dy = Math.max(frame.bottom - image.bottom, Math.min(frame.top - image.top, dy));
                image.offset(dx, dy);
                invalidate();
            }
            lastX = e.getX();
            lastY = e.getY();
            return true;
        }
    }
}
