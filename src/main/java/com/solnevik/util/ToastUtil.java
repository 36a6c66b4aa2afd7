/*
 * Shows short text toasts on the main thread, each formatted, styled and placed 60% of the screen
 * height down from the top. Each call first schedules the stored toast to be cancelled 100 ms
 * later, then builds and shows a new one and stores it in the static currentToast.
 */
package com.solnevik.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import text.TextStyler;

public class ToastUtil {

    public static void showToast(final Context context, final Object message, final Object... format) {
        // This runs before the null check, so the old toast is cancelled even when message is
        // null.
        cancelAfterDelay(currentToast);
        if (null == message) return;

        // Off the main thread the toast is built in a posted task, so currentToast still holds the
        // old toast when this method returns.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    setCurrentToast(makeToast(context, message, format));
                }
            });
        } else {
            currentToast = buildToast(context, message, format);
        }
    }

    public static void showToastNow(final Context context, final Object message, final Object... format) {
        cancelAfterDelay(currentToast);
        if (null == message) return;

        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    setCurrentToast(makeToast(context, message, format));
                }
            });
        } else {
            currentToast = buildToast(context, message, format);
        }
    }

    public static Toast currentToast;

    public static Toast setCurrentToast(Toast bean) {
        currentToast = bean;
        return bean;
    }

    public static Toast buildToast(Context context, final Object message, final Object[] format) {
        try {
            Toast toast = new Toast(context);
            // message.toString() is used as a String.format pattern, so "%d new" with format {3}
            // gives "3 new". Any exception returns null, which then replaces currentToast.
            styleToast(context, TextStyler.style(String.format(message.toString(), format)), toast);
            toast.show();
            return toast;
        } catch (Exception e) {
        }
        return null;
    }


    public static Toast makeToast(Context context, final Object message, final Object[] format) {
        return buildToast(context, message, format);
    }

    public static void clearCurrentToast() {
        currentToast = null;
    }

    public static void cancelAfterDelay(final Toast toast) {
        // The toast is passed in as a parameter, so a later change to currentToast does not change
        // which toast gets cancelled.
        if (null != toast) {
            //超过100毫秒，取消
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    toast.cancel();
                }
            }, 100);
        }
    }

    public static void styleToast(Context context, CharSequence message, Toast currentToast) {
        // The layout's root must be a TextView; otherwise the cast throws and buildToast returns
        // null.
        TextView view = (TextView) LayoutInflater.from(context).inflate(R.layout.common_toast_ui, null);
        view.setText(message);
        //设置位置
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int height = wm.getDefaultDisplay().getHeight();
        // The offset is measured from the top, so on a display 1920 pixels high the toast sits
        // 1152 pixels down.
        currentToast.setGravity(Gravity.TOP, 0, (int) (height * 0.6f));

        currentToast.setDuration(Toast.LENGTH_SHORT);
        currentToast.setView(view);
    }
}
