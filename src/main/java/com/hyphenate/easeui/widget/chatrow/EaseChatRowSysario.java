/*
 * Renders a row whose text and bubble background come from two message attributes. The layout is
 * inflated by sender side, and the views are found before onSetUpView fills them. Send-state
 * callbacks toggle the progress bar and status icon through setStatus. On a successful send, a
 * listener created in the constructor is registered with EaseDingMessageHelper, and each ack
 * update it receives posts the acked-user count onto ackedView for sender rows.
 */
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.hyphenate.easeui.R;
import com.hyphenate.easeui.manager.EaseDingMessageHelper;
import com.hyphenate.easeui.widget.EaseImageView;
import com.hyphenate.exceptions.HyphenateException;

/**
 * Row for sysario messages. "title" gives the text and the integer "type" picks the bubble
 * background.
 */
public class EaseChatRowSysario extends EaseChatRow {
    private TextView tvTitle;
    private EaseImageView ivBubble;
    private EaseDingMessageHelper.IAckUserUpdateListener userUpdateListener;


    public EaseChatRowSysario(Context context, boolean isSender) {
        super(context, isSender);
        userUpdateListener = (l)->{
            onAckUserUpdate(l.size());
        };
    }

    @Override
    public void onInflateView() {
        // When isSender is false the received layout is inflated; when it is true, the sent one.
        inflater.inflate(!isSender ? R.layout.ease_row_received_sysario : R.layout.ease_row_send_sysario, this);
    }

    @Override
    public void onFindViewById() {
        tvTitle = findViewById(R.id.tv_title);
        ivBubble = findViewById(R.id.iv_bubble_sysario);
    }

    @Override
    public void onSetUpView() {
        try {
            String title = message.getStringAttribute("title");
            // Read without a default and before the title is applied, so a missing "type" throws
            // and the title text is skipped as well.
            int type = message.getIntAttribute("type");
            // A null or empty title keeps the current text.
            if(title != null && !"".equals(title)){
                tvTitle.setText(title);
            }

            // bubble background by message type
            if(3 == type){
                ivBubble.setBackgroundResource(R.drawable.bg_sysario_end);
            }else if(2 == type){
                ivBubble.setBackgroundResource(R.drawable.bg_sysario_start);
            } else if(1 == type) {
                ivBubble.setBackgroundResource(R.drawable.bg_sysario_add);
            } else if (4 == type) {
                ivBubble.setBackgroundResource(R.drawable.period_setup_banner_img);
            }
        } catch (HyphenateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMessageCreate() {
        setStatus(VISIBLE, GONE);
    }

    @Override
    public void onMessageSuccess() {
        setStatus(GONE, GONE);
        if(isSender() && EaseDingMessageHelper.get().isDingMessage(message)  ){
            if (ackedView != null) {
                ackedView.setVisibility(View.VISIBLE);
                // This is the count as read at success time; later changes come through
                // onAckUserUpdate.
                int count = message.groupAckCount();
                ackedView.setText(String.format(getContext().getString(R.string.group_ack_read_count), count));
            }
        }
        // Registered for every successful message, ding or not; the size of the list the listener
        // reports becomes the displayed count.
        EaseDingMessageHelper.get().setUserUpdateListener(message, userUpdateListener);

    }

    @Override
    public void onMessageError() {
        setStatus(GONE, VISIBLE);
    }

    @Override
    public void onMessageInProgress() {
        setStatus(VISIBLE, GONE);
    }

    private void setStatus(int progressbarVisibility, int imageviewVisibility){
        if(progressBar != null){
            progressBar.setVisibility(progressbarVisibility);
        }
        if(statusView != null){
            statusView.setVisibility(imageviewVisibility);
        }
    }

    public void onAckUserUpdate(int updateCount) {
        if(ackedView == null)
            return;
        // Queued on the view's UI thread, so the listener may be invoked from any thread. Received
        // rows ignore the update; for a list of four users, sender rows show the format filled
        // with 4.
        ackedView.post(() -> {
            if(isSender()){
                ackedView.setVisibility(VISIBLE);
                ackedView.setText(String.format(getContext().getString(R.string.group_ack_read_count), updateCount));
            }
        });
    }
}
