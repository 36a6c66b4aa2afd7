/*
 * Renders a location-update message row whose bubble background follows the paired device OS
 * stored on the message and whose text comes from its "title" attribute. The order is to inflate
 * by side, find the title and bubble views, then fill them in onSetUpView. Send-state callbacks
 * switch the progress bar and status icon via setStatus. A listener built in the constructor is
 * registered on success and, when it fires, shows the acked-user count on sender rows.
 */
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hyphenate.easeui.R;
import com.hyphenate.easeui.manager.EaseDingMessageHelper;
import com.hyphenate.exceptions.HyphenateException;

public class EaseChatRowLocationUpdate extends EaseChatRow {
    private TextView tvTitle;
    private ImageView ivBubble;
    private EaseDingMessageHelper.IAckUserUpdateListener userUpdateListener;


    public EaseChatRowLocationUpdate(Context context, boolean isSender) {
        super(context, isSender);
        userUpdateListener = (l)->{
            onAckUserUpdate(l.size());
        };
    }

    @Override
    public void onInflateView() {
        // When isSender is true the sent layout is inflated; when it is false, the received one.
        inflater.inflate(!isSender ? R.layout.ease_row_received_location_update : R.layout.ease_row_sent_location_update, this);
    }

    @Override
    public void onFindViewById() {
        tvTitle = findViewById(R.id.tv_title);
        ivBubble = findViewById(R.id.iv_bubble_location);
    }

    @Override
    public void onSetUpView() {
        try {
            // Read first and without a default. A missing title therefore throws before the
            // background is chosen, and the bubble keeps its current background.
            String title = message.getStringAttribute("title");
            // background depends on the paired device's OS
            String sys = message.getStringAttribute("location_pair_os", "android");
            // Only the exact lowercase "ios" selects the iOS background. "iOS", an empty value, or
            // an absent attribute (which defaults to "android") all get the Android one.
            if ("ios".equals(sys)) {
                ivBubble.setBackgroundResource(R.drawable.bg_ease_chat_location_update_ios);
            } else {
                ivBubble.setBackgroundResource(R.drawable.bg_ease_chat_location_update_android);
            }

            // The background has already been set even when the title is null or empty; only the
            // text update is skipped then.
            if(title != null && !"".equals(title)){
                tvTitle.setText(title);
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
        // Queued on the view's UI thread, so the listener may be invoked from any thread; received
        // rows ignore the update.
        ackedView.post(() -> {
            if(isSender()){
                ackedView.setVisibility(VISIBLE);
                ackedView.setText(String.format(getContext().getString(R.string.group_ack_read_count), updateCount));
            }
        });
    }
}
