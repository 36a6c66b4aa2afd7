package com.hyphenate.easeui.modules.chat.presenter;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.hyphenate.easeui.R;
import com.hyphenate.easeui.modules.chat.interfaces.EaseChatPrimaryMenuListener;
import com.hyphenate.easeui.modules.chat.interfaces.voice.IVoiceMenu;
import com.hyphenate.util.DensityUtil;

/**
 * Voice input panel. Touches on the mic image go to the listener only when no runtime permission
 * check applies (below API 23) or both entries of permissions are granted.
 */
public class EaseVoiceMenu extends LinearLayout implements IVoiceMenu {
    private TextView tvStatus;
    private ImageView ivVoice;
    private EaseChatPrimaryMenuListener listener;
    private String[] permissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO
    };
    private int PERMISSION_CODE = 0x0F;

    public EaseVoiceMenu(Context context) {
        this(context, null);
    }

    public EaseVoiceMenu(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressLint("ClickableViewAccessibility")
    public EaseVoiceMenu(final Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.ease_widget_voice, this);
        ivVoice = findViewById(R.id.iv_start_voice);
        tvStatus = findViewById(R.id.tv_voice_status);
        ivVoice.setOnTouchListener((view, motionEvent) -> {
            if(Build.VERSION.SDK_INT>=23) {
                // Both permissions must be granted. If either is missing, this touch is not
                // forwarded.
                if ((getContext().checkSelfPermission(permissions[0]) == PackageManager.PERMISSION_GRANTED)
                  && (getContext().checkSelfPermission(permissions[1]) == PackageManager.PERMISSION_GRANTED))  {
                    if(listener != null) {
                        listener.onPressToSpeakBtnTouch(view, motionEvent);
                    }
                }else {
                    // Requesting permissions needs an Activity. With any other context the touch
                    // is not forwarded and falls through to the status updates.
                    if(context instanceof Activity) {
                        ((Activity)context).requestPermissions(permissions, PERMISSION_CODE);
                        // Returning false here refuses the press, so no MOVE or UP follows for
                        // this gesture.
                        return false;
                    }
                }
            }else{
                if(listener != null) {
                    listener.onPressToSpeakBtnTouch(view, motionEvent);
                }
            }
            // The status label changes whether or not a listener is set. Returning true on DOWN
            // keeps MOVE and UP coming.
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    tvStatus.setText("松手发送");
                    return true;
                case MotionEvent.ACTION_MOVE:
                    tvStatus.setText("松手发送");
                    // Y is relative to this view, so moving within 10dp of its top, or above it,
                    // shows the cancel prompt. Each MOVE resets the text first, so sliding back
                    // down restores it.
                    if(motionEvent.getY() < DensityUtil.dip2px(getContext(), 10)) {
                        tvStatus.setText("松手取消发送");
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                    tvStatus.setText("按住说话");
                    return true;
            }
            // Other actions, such as CANCEL, leave the label as it was.
            return false;
        });
    }

    @Override
    public void setEaseChatPrimaryMenuListener(EaseChatPrimaryMenuListener listener) {
        this.listener = listener;
    }
}
