/*
 * Renders a love-event message row with two looks, chosen by the message's inner-image attribute.
 * One is a framed card with a picture loaded through Glide; the other is a plain list background
 * with the picture, ivFinish and ivBorder hidden. onInflateView picks the layout by side,
 * onFindViewById caches five views, and onSetUpView switches between the looks. Send-state
 * callbacks drive the progress bar and status icon through setStatus, and on success a
 * constructor-made listener is registered with EaseDingMessageHelper to post the acked-user count
 * onto sender rows.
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


public class EaseChatRowLoveEvent extends EaseChatRow {
    private TextView tvTitle;
    private ImageView ivBg;
    private ImageView ivImgContent;
    private ImageView ivFinish;
    private ImageView ivBorder;
    private EaseDingMessageHelper.IAckUserUpdateListener userUpdateListener;


    public EaseChatRowLoveEvent(Context context, boolean isSender) {
        super(context, isSender);
        userUpdateListener = (l)->{
            onAckUserUpdate(l.size());
        };
    }

    @Override
    public void onInflateView() {
        // When isSender is true the sent layout is inflated; when it is false, the received one.
        inflater.inflate(isSender ? R.layout.ease_row_sent_love_event : R.layout.ease_row_received_love_event, this);
    }

    @Override
    public void onFindViewById() {
        // All five ids are used without null checks in onSetUpView, so each layout must define
        // them.
        tvTitle = findViewById(R.id.tv_love_event);
        ivBg = findViewById(R.id.iv_bubble_love_event);
        ivImgContent = findViewById(R.id.iv_love_event_img);
        ivFinish = findViewById(R.id.iv_finish);
        ivBorder = findViewById(R.id.iv_border);
    }

    @Override
    public void onSetUpView() {
        try {
            String title = message.getStringAttribute("title");
            // Both attributes are read before any view changes. If the title read throws, neither
            // branch runs and the row keeps its inflated state. A missing inner image reads as empty.
            String innerImage = message.getStringAttribute("MSG_EXT_InnerImage", "");
            // Each branch sets the background, the three overlay views and the title, so the row's
            // look depends only on this message even if the view last showed a different one.
            if (innerImage != null && !"".equals(innerImage)) {
                ivBg.setImageResource(R.drawable.bg_ease_chat_love_event);
                ivImgContent.setVisibility(VISIBLE);
                ivFinish.setVisibility(VISIBLE);
                ivBorder.setVisibility(VISIBLE);
                // title may be null here, and TextView shows a null text as empty.
                tvTitle.setText(title);
                // load the inner image with the puzzle drawable as placeholder
                RequestBuilder<Drawable> request = Glide.with(context).load(innerImage);
                // The puzzle drawable shows while the image loads and stays if the load fails, so
                // ivImgContent is not blank in either case.
                request.placeholder(R.drawable.bg_ease_chat_puzzle).error(R.drawable.bg_ease_chat_puzzle).into(ivImgContent);
            } else {
                // With no inner image, the row shows the plain list background and hides
                // ivImgContent, ivFinish and ivBorder.
                ivBg.setImageResource(R.drawable.lovelist_bg_img);
                ivImgContent.setVisibility(GONE);
                ivFinish.setVisibility(GONE);
                ivBorder.setVisibility(GONE);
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
