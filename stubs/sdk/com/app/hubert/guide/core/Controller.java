/*
 * Stand-in for com.app.hubert.guide.core.Controller (NewbieGuide): shows a guide's pages one after
 * another over the activity's content, as a dimmed layer with the highlighted views cut out and
 * the page's layout on top. A tap on a highlight runs its click listener and goes on; with
 * everywhereCancelable any tap goes on. After the last page the layer is removed.
 */
package com.app.hubert.guide.core;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.app.hubert.guide.listener.OnGuideChangedListener;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighlightOptions;

import java.util.List;

public class Controller {

    private final Activity activity;
    private final String label;
    private final boolean alwaysShow;
    private final List<GuidePage> pages;
    private final OnGuideChangedListener listener;
    private final SharedPreferences shown;
    private GuideLayout layer;
    private int index = -1;

    public Controller(Activity activity, String label, boolean alwaysShow, List<GuidePage> pages,
                      OnGuideChangedListener listener) {
        this.activity = activity;
        this.label = label;
        this.alwaysShow = alwaysShow;
        this.pages = pages;
        this.listener = listener;
        shown = activity.getSharedPreferences("NewbieGuide", Context.MODE_PRIVATE);
    }

    public void show() {
        if (layer != null || pages.isEmpty() || (!alwaysShow && shown.getBoolean(label, false))) {
            return;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        layer = new GuideLayout(activity);
        content.addView(layer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        shown.edit().putBoolean(label, true).apply();
        if (listener != null) {
            listener.onShowed(this);
        }
        showPage(0);
    }

    private void showPage(int i) {
        index = i;
        GuidePage page = pages.get(i);
        layer.removeAllViews();
        layer.page = page;
        if (page.layoutRes != 0) {
            View view = LayoutInflater.from(activity).inflate(page.layoutRes, layer, false);
            layer.addView(view);
            if (page.onLayoutInflatedListener != null) {
                page.onLayoutInflatedListener.onLayoutInflated(view, this);
            }
        }
        layer.invalidate();
    }

    /** Goes to the next page, or removes the guide after the last one. */
    public void showNext() {
        if (index + 1 < pages.size()) {
            showPage(index + 1);
        } else {
            remove();
        }
    }

    public void remove() {
        if (layer == null) {
            return;
        }
        ViewGroup parent = (ViewGroup) layer.getParent();
        if (parent != null) {
            parent.removeView(layer);
        }
        layer = null;
        if (listener != null) {
            listener.onRemoved(this);
        }
    }

    private class GuideLayout extends FrameLayout {
        GuidePage page;
        private final Paint dim = new Paint();
        private final Paint clear = new Paint(Paint.ANTI_ALIAS_FLAG);

        GuideLayout(Context context) {
            super(context);
            setWillNotDraw(false);
            setClickable(true);
            setLayerType(LAYER_TYPE_SOFTWARE, null);
            dim.setColor(0xB3000000);
            clear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }

        private RectF rectOf(View view) {
            int[] here = new int[2];
            int[] there = new int[2];
            getLocationInWindow(here);
            view.getLocationInWindow(there);
            Rect r = new Rect(0, 0, view.getWidth(), view.getHeight());
            r.offset(there[0] - here[0], there[1] - here[1]);
            return new RectF(r);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawRect(0, 0, getWidth(), getHeight(), dim);
            if (page != null) {
                for (View view : page.highlights) {
                    canvas.drawRect(rectOf(view), clear);
                }
            }
            super.onDraw(canvas);
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getActionMasked() != MotionEvent.ACTION_UP || page == null) {
                return true;
            }
            for (int i = 0; i < page.highlights.size(); i++) {
                if (rectOf(page.highlights.get(i)).contains(event.getX(), event.getY())) {
                    HighlightOptions options = page.highlightOptions.get(i);
                    if (options != null && options.onClickListener != null) {
                        options.onClickListener.onClick(page.highlights.get(i));
                    }
                    showNext();
                    return true;
                }
            }
            if (page.everywhereCancelable) {
                showNext();
            }
            return true;
        }
    }
}
