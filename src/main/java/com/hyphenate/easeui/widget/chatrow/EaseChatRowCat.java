/*
 * Chat row for cat messages. It only inflates a static sent or received layout and binds no
 * message data. It still follows send state with progress and error views, and on success it shows
 * and keeps updating the group read count for sent ding messages through EaseDingMessageHelper.
 */
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;

import com.hyphenate.easeui.R;
import com.hyphenate.easeui.manager.EaseDingMessageHelper;

public class EaseChatRowCat extends EaseChatRow{
    /**
     * This listener is held for the row's lifetime and passes only the acked-user count to
     * onAckUserUpdate.
     */
    private EaseDingMessageHelper.IAckUserUpdateListener userUpdateListener = users -> onAckUserUpdate(users.size());
    public EaseChatRowCat(Context context, boolean isSender) {
        super(context, isSender);
    }

    @Override
    public void onInflateView() {
        inflater.inflate(!isSender ? R.layout.ease_row_received_cat
                : R.layout.ease_row_sent_cat, this);
    }

    @Override
    public void onFindViewById() {

    }

    @Override
    public void onSetUpView() {

    }

    @Override
    public void onMessageCreate() {
        // A new message shows the spinner until a success or error callback replaces it.
        setStatus(VISIBLE, GONE);
    }

    @Override
    public void onMessageSuccess() {
        setStatus(GONE, GONE);
        // The count is shown only for ding messages the user sent, and only when the layout has an
        // acked view.
        if(isSender() && EaseDingMessageHelper.get().isDingMessage(message)) {
            if (ackedView != null) {
                ackedView.setVisibility(VISIBLE);
                int count = message.groupAckCount();
                ackedView.setText(String.format(getContext().getString(R.string.group_ack_read_count), count));
            }
        }
        // The listener is registered after every success, including for non-ding messages.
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
     * Views missing from the layout are simply left alone.
     */
    private void setStatus(int progress, int error) {
        if(progressBar != null)
            progressBar.setVisibility(progress);
        if(statusView != null)
            statusView.setVisibility(error);
    }

    public void onAckUserUpdate(int count) {
        if(ackedView == null) return;
        // The UI change is posted to the view's thread, and the sender check is repeated when it
        // runs.
        ackedView.post(() -> {
            if(isSender()) {
                ackedView.setVisibility(VISIBLE);
                ackedView.setText(String.format(getContext().getString(R.string.group_ack_read_count), count));
            }
        });
    }
}
