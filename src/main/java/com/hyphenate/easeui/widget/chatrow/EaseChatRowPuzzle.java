/*
 * Renders a puzzle message row: a title from the message's "title" attribute over a bubble image
 * loaded with Glide from its "image" attribute. onInflateView picks the layout by side,
 * onFindViewById finds the two views, and onSetUpView fills them. Send-state callbacks toggle the
 * progress bar and status icon through setStatus. On success, a listener made in the constructor
 * is registered with EaseDingMessageHelper and later posts the acked-user count to ackedView on
 * sender rows.
 */
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.hyphenate.easeui.R;
import com.hyphenate.easeui.manager.EaseDingMessageHelper;
import com.hyphenate.exceptions.HyphenateException;


public class EaseChatRowPuzzle extends EaseChatRow {
    private TextView tvTitle;
    private ImageView ivBubble;
    private EaseDingMessageHelper.IAckUserUpdateListener userUpdateListener;


    public EaseChatRowPuzzle(Context context, boolean isSender) {
        super(context, isSender);
        userUpdateListener = (l)->{
            onAckUserUpdate(l.size());
        };
    }

    @Override
    public void onInflateView() {
        // When isSender is true the sent layout is inflated; when it is false, the received one.
        inflater.inflate(isSender ? R.layout.ease_row_sent_puzzle : R.layout.ease_row_received_puzzle, this);
    }

    @Override
    public void onFindViewById() {
        tvTitle = findViewById(R.id.tv_puzzle);
        ivBubble = findViewById(R.id.iv_bubble_puzzle);
    }

    @Override
    public void onSetUpView() {
        try {
            // Both attributes are read without defaults. The title is set before the image is
            // read, so if only "image" is missing the title shows, no load starts, and ivBubble
            // keeps what it had.
            String title = message.getStringAttribute("title");
            // There is no empty check, so a null title shows as empty text.
            tvTitle.setText(title);
            String image = message.getStringAttribute("image");
            // load the puzzle image with the default puzzle drawable as placeholder
            RequestBuilder<Drawable> request = Glide.with(context).load(image);
            // The puzzle drawable stands in while the image loads and after a failed load.
            request.placeholder(R.drawable.bg_ease_chat_puzzle).error(R.drawable.bg_ease_chat_puzzle).into(ivBubble);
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
