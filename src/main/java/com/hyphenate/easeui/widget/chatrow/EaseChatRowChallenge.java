/*
 * Chat row for challenge messages. It inflates the sent or received layout, shows the "title"
 * attribute, and loads the "image" attribute into the bubble with a fixed background as
 * placeholder and error image. Send state drives the progress and error views. On success it shows
 * a group read count for sent ding messages and registers a listener so EaseDingMessageHelper
 * updates can refresh that count later.
 */
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hyphenate.easeui.R;
import com.hyphenate.easeui.manager.EaseDingMessageHelper;
import com.hyphenate.exceptions.HyphenateException;

public class EaseChatRowChallenge extends EaseChatRow {
    /**
     * The listener reduces the helper's user list to its size before it updates the count.
     */
    private EaseDingMessageHelper.IAckUserUpdateListener userUpdateListener = users -> onAckUserUpdate(users.size());
    private TextView tvTitle;
    private ImageView ivBubble;

    public EaseChatRowChallenge(Context context, boolean isSender) {
        super(context, isSender);
    }

    @Override
    public void onInflateView() {
        // The sender picks the sent layout, and the receiver picks the received one.
        inflater.inflate(isSender ? R.layout.ease_row_sent_challenge : R.layout.ease_row_received_challenge, this);
    }

    @Override
    public void onFindViewById() {
        tvTitle = findViewById(R.id.tv_title);
        ivBubble = findViewById(R.id.iv_bubble_challenge);
    }

    @Override
    public void onSetUpView() {
        try {
            // If "title" is missing, the exception skips the image load too, leaving both views as
            // they were.
            String title = message.getStringAttribute("title");
            tvTitle.setText(title);
            // The image falls back to an empty string. Because the same drawable is both
            // placeholder and error image, a missing or failed image still shows the challenge
            // background.
            String imageUrl = message.getStringAttribute("image", "");
            Glide.with(context).load(imageUrl)
                    .placeholder(R.drawable.bg_ease_chat_challenge)
                    .error(R.drawable.bg_ease_chat_challenge)
                    .into(ivBubble);
        } catch (HyphenateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMessageCreate() {
        // Created and in-progress states show the spinner, error shows only the status view, and
        // success hides both.
        setStatus(VISIBLE, GONE);
    }

    @Override
    public void onMessageSuccess() {
        setStatus(GONE, GONE);
        // The read count appears only for the sender's ding messages, and only when the layout has
        // an acked view.
        if(isSender() && EaseDingMessageHelper.get().isDingMessage(message)) {
            if (ackedView != null) {
                ackedView.setVisibility(VISIBLE);
                int count = message.groupAckCount();
                ackedView.setText(String.format(getContext().getString(R.string.group_ack_read_count), count));
            }
        }
        // The listener is registered after each success, whatever the message type.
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

    /**
     * Each view is null-checked because a layout may leave it out.
     */
    private void setStatus(int progress, int error) {
        if(progressBar != null)
            progressBar.setVisibility(progress);
        if(statusView != null)
            statusView.setVisibility(error);
    }

    public void onAckUserUpdate(int count) {
        if(ackedView == null) return;
        // post() keeps the text update on the UI thread, and the sender check is made again
        // inside.
        ackedView.post(() -> {
            if(isSender()) {
                ackedView.setVisibility(VISIBLE);
                ackedView.setText(String.format(getContext().getString(R.string.group_ack_read_count), count));
            }
        });
    }

}
