// Part of the EaseIM kit stand-in: a chat row laid out in code (time label, avatar, bubble,
// progress and error mark; mirrored for sent messages) for the kit's own message types, which the
// app gives no layouts for. Subclasses fill the bubble.
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public abstract class EaseChatRowPlain extends EaseChatRow {
    protected LinearLayout bubble;

    public EaseChatRowPlain(Context context, boolean isSender) {
        super(context, isSender);
    }

    protected int dp(float v) {
        return (int) (v * getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public void onInflateView() {
        setPadding(dp(12), dp(6), dp(12), dp(6));
        TextView time = new TextView(context);
        time.setTextSize(12);
        time.setTextColor(Color.GRAY);
        time.setGravity(Gravity.CENTER);
        addView(time, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        LinearLayout line = new LinearLayout(context);
        line.setGravity(isSender ? Gravity.END | Gravity.CENTER_VERTICAL : Gravity.START | Gravity.CENTER_VERTICAL);
        ImageView avatar = new ImageView(context);
        GradientDrawable round = new GradientDrawable();
        round.setShape(GradientDrawable.OVAL);
        round.setColor(isSender ? 0xFFFFC0CB : 0xFFB0C4DE);
        avatar.setImageDrawable(round);
        avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
        bubble = new LinearLayout(context);
        bubble.setId(getResources().getIdentifier("bubble", "id", context.getPackageName()));
        bubble.setOrientation(VERTICAL);
        bubble.setPadding(dp(10), dp(8), dp(10), dp(8));
        GradientDrawable shape = new GradientDrawable();
        shape.setCornerRadius(dp(8));
        shape.setColor(isSender ? 0xFFFFE4EC : Color.WHITE);
        bubble.setBackground(shape);
        ProgressBar progress = new ProgressBar(context);
        ImageView status = new ImageView(context);
        GradientDrawable error = new GradientDrawable();
        error.setShape(GradientDrawable.OVAL);
        error.setColor(Color.RED);
        status.setImageDrawable(error);
        LayoutParams avatarParams = new LayoutParams(dp(40), dp(40));
        LayoutParams bubbleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        bubbleParams.setMargins(dp(8), 0, dp(8), 0);
        LayoutParams markParams = new LayoutParams(dp(18), dp(18));
        if (isSender) {
            line.addView(progress, markParams);
            line.addView(status, new LayoutParams(dp(18), dp(18)));
            line.addView(bubble, bubbleParams);
            line.addView(avatar, avatarParams);
        } else {
            line.addView(avatar, avatarParams);
            line.addView(bubble, bubbleParams);
            line.addView(progress, markParams);
            line.addView(status, new LayoutParams(dp(18), dp(18)));
        }
        addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        timeStampView = time;
        userAvatarView = avatar;
        bubbleLayout = bubble;
        progressBar = progress;
        statusView = status;
    }
}
