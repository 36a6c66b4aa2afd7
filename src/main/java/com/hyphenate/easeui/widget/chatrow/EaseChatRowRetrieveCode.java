/*
 * Renders a verification-code message row by choosing the sent or received layout, then showing
 * the code and an expiry time read from message attributes. Send progress drives the progress bar,
 * the error icon and the read-count label. onSetUpView fills the two TextViews bound in
 * onFindViewById, so the layout has to be inflated and bound first. onMessageSuccess registers
 * userUpdateListener so that later ack changes from EaseDingMessageHelper reach onAckUserUpdate.
 */
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.hyphenate.easeui.R;
import com.hyphenate.easeui.manager.EaseDingMessageHelper;
import com.hyphenate.exceptions.HyphenateException;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 找回验证码消息
 */
public class EaseChatRowRetrieveCode extends EaseChatRow {
    private TextView tvCode;
    private TextView tvTime;

    /**
     * 已读未读
     */
    private EaseDingMessageHelper.IAckUserUpdateListener userUpdateListener = list -> onAckUserUpdate(list.size());
    public EaseChatRowRetrieveCode(Context context, boolean isSender) {
        super(context, isSender);
    }

    /**
     * 设置状态
     */
    private void setStatus(int progressBarVisibility, int statusViewVisibility) {
        if (progressBar != null) {
            progressBar.setVisibility(progressBarVisibility);
        }
        if (statusView != null) {
            statusView.setVisibility(statusViewVisibility);
        }
    }

    /**
     * The update is posted to ackedView so the text changes on the UI thread whichever thread
     * calls this; receiver rows leave the label untouched.
     */
    public void onAckUserUpdate(int count) {
        if (ackedView == null) {
            return;
        }
        ackedView.post(() -> {
            if (isSender()) {
                ackedView.setVisibility(View.VISIBLE);
                ackedView.setText(String.format(getContext().getString(R.string.group_ack_read_count), count));
            }
        });
    }
    @Override
    public void onFindViewById() {
        tvCode = findViewById(R.id.tv_code);
        tvTime = findViewById(R.id.tv_time);


    }

    @Override
    public void onInflateView() {
        inflater.inflate(!isSender ? R.layout.ease_row_received_verify_code: R.layout.ease_row_sent_verify_code, this);
    }

    @Override
    public void onMessageCreate() {
        setStatus(View.VISIBLE, View.GONE);
    }

    @Override
    public void onMessageError() {
        setStatus(View.GONE, View.VISIBLE);
    }

    @Override
    public void onMessageInProgress() {
        setStatus(View.VISIBLE, View.GONE);
    }

    @Override
    public void onMessageSuccess() {
        // Success hides both the spinner and the error icon.
        setStatus(View.GONE, View.GONE);

        // 只有发送的钉钉消息，才会有已读未读
        if (isSender() && EaseDingMessageHelper.get().isDingMessage(message)) {
            if (ackedView != null) {
                ackedView.setVisibility(View.VISIBLE);
                int count = message.groupAckCount();
                ackedView.setText(String.format(getContext().getString(R.string.group_ack_read_count), count));
            }
        }

        // This is registered on every successful message, not just ding messages, so the label can
        // be refreshed later.
        EaseDingMessageHelper.get().setUserUpdateListener(message, userUpdateListener);
    }

    @Override
    public void onSetUpView() {
        try {
            // A HyphenateException from either read skips both fields.
            String code = message.getStringAttribute("retrieve_verify_code");
            long time  = message.getLongAttribute("expire_time");
            // A null or empty code leaves tvCode with the text it already had.
            if (null != code && !"".equals(code)){
                tvCode.setText(code);
            }
            // expire_time is taken as seconds and multiplied by 1000 to get the milliseconds the
            // formatter expects. For example, 1 becomes 1000 ms, one second after the epoch, and
            // is printed as yyyy.MM.dd HH:mm:ss in the default time zone.
            if (time>=0) {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss", Locale.CHINA);
                tvTime.setText(simpleDateFormat.format(time*1000));
            }
        } catch (HyphenateException e) {
            e.printStackTrace();
        }
    }
}
