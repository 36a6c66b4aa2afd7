/*
 * Renders a location-set message row: a title from the message's "title" attribute, on a bubble
 * whose background depends on that title. Views are inflated by sender side, then found, then
 * filled by onSetUpView. Send-state callbacks toggle the progress bar and status icon through
 * setStatus. On success, a listener created in the constructor is registered with
 * EaseDingMessageHelper, so later ack updates post the acked-user count to ackedView on sender
 * rows.
 */
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.hyphenate.easeui.R;
import com.hyphenate.easeui.manager.EaseDingMessageHelper;
import com.hyphenate.easeui.widget.EaseImageView;
import com.hyphenate.exceptions.HyphenateException;

public class EaseChatRowLocationSet extends EaseChatRow {
    private TextView tvTitle;
    private EaseImageView ivBubble;
    private EaseDingMessageHelper.IAckUserUpdateListener userUpdateListener;


    public EaseChatRowLocationSet(Context context, boolean isSender) {
        super(context, isSender);
        userUpdateListener = (l)->{
            onAckUserUpdate(l.size());
        };
    }

    @Override
    public void onInflateView() {
        // When isSender is true the sent layout is inflated; when it is false, the received one.
        inflater.inflate(!isSender ? R.layout.ease_row_received_location_set : R.layout.ease_row_sent_location_set, this);
    }

    @Override
    public void onFindViewById() {
        // Both ids must exist in either layout, because onSetUpView uses these views without null
        // checks.
        tvTitle = findViewById(R.id.tv_title);
        ivBubble = findViewById(R.id.iv_bubble_location);
    }

    @Override
    public void onSetUpView() {
        try {
            // Read without a default. If it throws HyphenateException, the trace is printed and
            // the row keeps its current text and background.
            String title = message.getStringAttribute("title");
            // A null or empty title skips both the text and the background, leaving whatever the
            // views already show.
            if(title != null && !"".equals(title)){
                tvTitle.setText(title);
                // the default prompt title gets the map background
                if ("快点击前往查看距离，上传位置，让我时刻守护你吧".equals(title)) {
                    ivBubble.setBackgroundResource(R.drawable.location_map_img);
                } else {
                    // Any other non-empty title gets the plain location bubble, even one that
                    // differs from the fixed string by a single character.
                    ivBubble.setBackgroundResource(R.drawable.bg_location_set_bubble);
                }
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

    /**
     * Returns without effect when the layout has no ackedView. The post queues the update on the
     * view's UI thread; for a list of two users, the text shows group_ack_read_count formatted
     * with 2.
     */
    public void onAckUserUpdate(int updateCount) {
        if(ackedView == null)
            return;
        ackedView.post(() -> {
            if(isSender()){
                ackedView.setVisibility(VISIBLE);
                ackedView.setText(String.format(getContext().getString(R.string.group_ack_read_count), updateCount));
            }
        });
    }
}
