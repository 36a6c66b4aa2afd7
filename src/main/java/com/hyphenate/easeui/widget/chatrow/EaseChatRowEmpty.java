/*
 * Renders a chat row that binds no views of its own and uses only the inherited progress, status
 * and acknowledgement views. The layout is chosen from showSenderType at inflation. The send-state
 * callbacks route through setStatus to toggle the progress bar and status icon. Once a send
 * succeeds, a listener built in the constructor is registered with EaseDingMessageHelper for this
 * message, and each time it fires the size of the reported list is posted to ackedView as the read
 * count.
 */
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.view.View;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.R;
import com.hyphenate.easeui.manager.EaseDingMessageHelper;

public class EaseChatRowEmpty extends EaseChatRow{
    /**
     * Built in each constructor, so the same instance is handed over whenever onMessageSuccess
     * runs; it reduces the reported list to its size.
     */
    private EaseDingMessageHelper.IAckUserUpdateListener userUpdateListener;

    public EaseChatRowEmpty(Context context, EMMessage message, int position, Object adapter) {
        super(context, message, position, adapter);
        userUpdateListener = (l)->{
            onAckUserUpdate(l.size());
        };
    }

    public EaseChatRowEmpty(Context context, boolean showSenderType) {
        super(context, showSenderType);
        userUpdateListener = (l)->{
            onAckUserUpdate(l.size());
        };
    }

    @Override
    public void onInflateView() {
        // When showSenderType is false the received layout is inflated; when it is true, the sent
        // layout.
        inflater.inflate(!showSenderType ? R.layout.ease_row_received_empty : R.layout.ease_row_send_empty, this);
    }

    @Override
    public void onFindViewById() {

    }

    @Override
    public void onSetUpView() {
        // Hides the status icon for every status except FAIL, so a failed message keeps its error
        // icon when the row is set up.
        if(statusView != null){
            if(message.status() != EMMessage.Status.FAIL){
                statusView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onMessageCreate() {
        setStatus(View.VISIBLE, View.GONE);
    }

    @Override
    public void onMessageSuccess() {
        setStatus(View.GONE, View.GONE);
        // show the group read-ack count on sent ding messages
        if(isSender() && EaseDingMessageHelper.get().isDingMessage(message)  ){
            if (ackedView != null) {
                ackedView.setVisibility(View.VISIBLE);
                // groupAckCount is read from the message itself, so it gives the count as known at
                // success time; later changes arrive through the listener.
                int count = message.groupAckCount();
                ackedView.setText(String.format(getContext().getString(R.string.group_ack_read_count), count));
            }
        }
        // Registered even when the message is not a ding message, and on received rows too;
        // onAckUserUpdate only changes the text on sender rows.
        EaseDingMessageHelper.get().setUserUpdateListener(message, userUpdateListener);

    }

    @Override
    public void onMessageError() {
        setStatus(View.GONE, View.VISIBLE);
    }

    @Override
    public void onMessageInProgress() {
        setStatus(View.VISIBLE, View.GONE);
    }

    private void setStatus(int progressbarVisibility, int imageviewVisibility){
        if(progressBar != null){
            progressBar.setVisibility(progressbarVisibility);
        }
        if(statusView != null){
            statusView.setVisibility(imageviewVisibility);
        }
        // Checked after both updates so it reflects the new state. onMessageError passes VISIBLE
        // and hides the read count and delivered marker, while the create, in-progress and success
        // paths leave them as they were.
        if(statusView != null && statusView.getVisibility() == View.VISIBLE) {
            if (ackedView != null) {
                ackedView.setVisibility(View.GONE);
            }
            if (deliveredView != null) {
                deliveredView.setVisibility(View.GONE);
            }
        }
    }

    public void onAckUserUpdate(int updateCount) {
        if(ackedView == null)
            return;
        // View.post queues the change on the view's UI thread, so the listener can be invoked from
        // any thread. With three acked users, updateCount is 3 and is formatted into
        // group_ack_read_count.
        ackedView.post(() -> {
            if(isSender()){
                ackedView.setVisibility(VISIBLE);
                ackedView.setText(String.format(getContext().getString(R.string.group_ack_read_count), updateCount));
            }
        });
    }
}
