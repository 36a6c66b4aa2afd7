/*
 * Chat row view for activity messages. It inflates a sent or received layout, fills a title text
 * and picture from message attributes, and toggles progress and error views as the send state
 * changes. On success it also shows a group read count for sent ding messages. It registers a
 * listener with EaseDingMessageHelper so later ack-user changes refresh that count on the UI
 * thread.
 */
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hyphenate.chat.EMCustomMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.R;
import com.hyphenate.easeui.manager.EaseDingMessageHelper;
import com.hyphenate.exceptions.HyphenateException;

public class EaseActivityRow extends EaseChatRow {

    /**
     * The listener is kept in a field so the same instance is handed to the helper on every
     * success. It forwards only the number of acked users.
     */
    private EaseDingMessageHelper.IAckUserUpdateListener userUpdateListener = users -> onAckUserUpdate(users.size());
    private TextView tvTitle;
    private ImageView ivPic;

    public EaseActivityRow(Context context, boolean isSender) {
        super(context, isSender);
    }

    @Override
    public void onInflateView() {
        // The condition is inverted: the received layout is used when the row is not the sender.
        inflater.inflate(!isSender ? R.layout.ease_row_received_activity : R.layout.ease_row_sent_activity, this);
    }

    @Override
    public void onFindViewById() {
        tvTitle = findViewById(R.id.tv_activity_title);
        ivPic = findViewById(R.id.iv_bubble_activiy);
    }

    @Override
    public void onSetUpView() {
        try {
            // Custom messages whose event is "plan365Alarm" show a bundled drawable. All other
            // messages load the image from the "activity_img_url" attribute.
            if(message.getType() == EMMessage.Type.CUSTOM
                    && "plan365Alarm".equals(((EMCustomMessageBody) message.getBody()).event())){
                String title = message.getStringAttribute("title");
                tvTitle.setText(title);
                Glide.with(context).load(R.drawable.im_img_365_alarm).into(ivPic);
            }else{
                String title = message.getStringAttribute("title");
                String imgUrl = message.getStringAttribute("activity_img_url");
                tvTitle.setText(title);
                Glide.with(context).load(imgUrl).into(ivPic);
            }

        } catch (HyphenateException e) {
            // If an attribute is missing, the title and picture keep whatever they showed before.
            e.printStackTrace();
        }
    }

    @Override
    public void onMessageCreate() {
        // Created and in-progress states show the spinner, success hides both views, and error
        // shows only the status icon.
        setStatus(VISIBLE, GONE);
    }

    @Override
    public void onMessageSuccess() {
        setStatus(GONE, GONE);
        // The read count is shown only on the sender's side for ding messages. The null check
        // covers layouts without an acked view.
        if(isSender() && EaseDingMessageHelper.get().isDingMessage(message)) {
            if (ackedView != null) {
                ackedView.setVisibility(VISIBLE);
                int count = message.groupAckCount();
                ackedView.setText(String.format(getContext().getString(R.string.group_ack_read_count), count));
            }
        }
        // The listener is registered on every success, whether or not the message is a ding
        // message.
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
     * Both views are null-checked because the inflated layout may not contain them.
     */
    private void setStatus(int progress, int error) {
        if(progressBar != null)
            progressBar.setVisibility(progress);
        if(statusView != null)
            statusView.setVisibility(error);
    }

    public void onAckUserUpdate(int count) {
        if(ackedView == null) return;
        // post() runs the update on the view's UI thread, so the listener may be called from any
        // thread.
        ackedView.post(() -> {
            if(isSender()) {
                ackedView.setVisibility(VISIBLE);
                ackedView.setText(String.format(getContext().getString(R.string.group_ack_read_count), count));
            }
        });
    }
}
