package com.solnevik.money.widgets;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

/** The skip button of a splash ad: counts the seconds left down on its text. */
public final class SkipView {
    private SkipView() {
    }

    public static void startCountdown(final View view, long millis) {
        if (!(view instanceof TextView) || millis <= 0) return;
        final TextView text = (TextView) view;
        new CountDownTimer(millis, 1000) {
            @Override
            public void onTick(long left) {
                text.setText("跳过 " + ((left + 999) / 1000));
            }

            @Override
            public void onFinish() {
                text.setText("跳过");
            }
        }.start();
    }
}
