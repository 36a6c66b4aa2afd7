// Stand-in for the EaseIM kit's DragCloseHelper: drag a full-screen preview down to close it. The
// child view follows the finger and shrinks; let go past the limit and the listener closes, else it
// springs back. A tap without a drag goes to the click listener.
package com.hyphenate.easeui.utils;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public class DragCloseHelper {
    public interface DragCloseListener {
        boolean intercept();

        void dragStart();

        void dragging(float percent);

        void dragCancel();

        void dragClose(boolean isShareElementMode);
    }

    public interface ClickListener {
        void onClick(View view, boolean isLongClick);
    }

    private final int touchSlop;
    private View parentV;
    private View childV;
    private DragCloseListener dragCloseListener;
    private ClickListener clickListener;
    private boolean shareElementMode;
    private float downX;
    private float downY;
    private boolean dragging;
    private final float maxExitY = 500f;

    public DragCloseHelper(Context context) {
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setShareElementMode(boolean shareElementMode) {
        this.shareElementMode = shareElementMode;
    }

    public void setDragCloseViews(View parentV, View childV) {
        this.parentV = parentV;
        this.childV = childV;
    }

    public void setDragCloseListener(DragCloseListener listener) {
        this.dragCloseListener = listener;
    }

    public void setClickListener(ClickListener listener) {
        this.clickListener = listener;
    }

    /** true when the event was taken for dragging. */
    public boolean handleEvent(MotionEvent event) {
        if (childV == null || (dragCloseListener != null && dragCloseListener.intercept())) {
            dragging = false;
            return false;
        }
        if (event.getPointerCount() > 1) {
            if (dragging) reset(true);
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                dragging = false;
                return false;
            case MotionEvent.ACTION_MOVE: {
                float dy = event.getRawY() - downY;
                float dx = event.getRawX() - downX;
                if (!dragging && dy > touchSlop && Math.abs(dy) > Math.abs(dx)) {
                    dragging = true;
                    if (dragCloseListener != null) dragCloseListener.dragStart();
                }
                if (!dragging) return false;
                float percent = Math.min(1f, Math.max(0f, dy / maxExitY));
                float scale = 1f - percent * 0.3f;
                childV.setTranslationX(dx);
                childV.setTranslationY(dy);
                childV.setScaleX(scale);
                childV.setScaleY(scale);
                if (parentV != null) parentV.setAlpha(1f - percent * 0.8f);
                if (dragCloseListener != null) dragCloseListener.dragging(percent);
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!dragging) {
                    float moved = Math.abs(event.getRawY() - downY) + Math.abs(event.getRawX() - downX);
                    if (event.getActionMasked() == MotionEvent.ACTION_UP && moved < touchSlop && clickListener != null) {
                        clickListener.onClick(childV, false);
                    }
                    return false;
                }
                dragging = false;
                if (event.getRawY() - downY > maxExitY / 2) {
                    if (dragCloseListener != null) dragCloseListener.dragClose(shareElementMode);
                } else {
                    reset(true);
                }
                return true;
            default:
                return dragging;
        }
    }

    private void reset(boolean notify) {
        dragging = false;
        childV.animate().translationX(0).translationY(0).scaleX(1).scaleY(1).setDuration(200).start();
        if (parentV != null) parentV.setAlpha(1f);
        if (notify && dragCloseListener != null) dragCloseListener.dragCancel();
    }
}
