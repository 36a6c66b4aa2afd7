/*
 * A RecyclerView that scrolls itself by reposting a runnable every 16 ms. Each run scrolls 2
 * pixels on both axes. A touch-down pauses the scrolling, and lifting or cancelling the touch
 * resumes it when autoResume is set. The runnable holds the view only weakly and stops reposting
 * once polling or autoResume is false.
 */
package com.lansavik.belroto.menstruation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;

public class AutoPollRecyclerView extends RecyclerView {


    public AutoPollRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        pollTask = new PollRunnable(this);
    }

    public final long pollInterval = 16;// 毫秒,控制循环速度
    public boolean polling;    // 是否启用循环
    public boolean autoResume; // 是否允许循环
    public PollRunnable pollTask;

    public void startPolling() {
        // Removing the posted task first means repeated starts never leave two post chains running
        // side by side.
        if (polling) {
            stopPolling();
        }
        polling = true;
        autoResume = true;
        postDelayed(pollTask, pollInterval);
    }


    public void stopPolling() {
        polling = false;
        // Clearing the flag also stops a run that has not yet checked it from rescheduling.
        removeCallbacks(pollTask);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (polling) {
                    stopPolling();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (autoResume) {
                    startPolling();
                }
                break;
        }
        // The event still goes to RecyclerView, so the user can drag the list while auto-scroll is
        // paused.
        return super.onTouchEvent(ev);
    }


    public static class PollRunnable implements Runnable {

        public final WeakReference<AutoPollRecyclerView> viewRef;


        public PollRunnable(AutoPollRecyclerView view) {
            this.viewRef = new WeakReference<>(view);
        }

        @Override
        public void run() {
            AutoPollRecyclerView pollView = viewRef.get();
            if (pollView != null && pollView.polling && pollView.autoResume) {
                int scrollSpan = 2; //控制速度
                // 2 px every 16 ms is about 125 px per second on each axis, before any frame
                // delays.
                pollView.scrollBy(scrollSpan, scrollSpan);
                // 继续过一段时间轮询
                pollView.postDelayed(pollView.pollTask, pollView.pollInterval);
            }
        }
    }
}
