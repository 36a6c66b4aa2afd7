/*
 * Renders a shared-post row showing a nickname, content text, a type label, a circular avatar and
 * an image, all read from string attributes of the message and loaded with Glide. The message
 * direction picks the sent or received layout. onFindViewById binds the five views that
 * onSetUpView fills. The onMessage* callbacks run the same progress, error and ding read-count
 * handling as the other custom rows, and ack updates arrive through userUpdateListener, which
 * onMessageSuccess registers with EaseDingMessageHelper.
 */
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.R;
import com.hyphenate.easeui.manager.EaseDingMessageHelper;
import com.hyphenate.exceptions.HyphenateException;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import com.bumptech.glide.request.RequestOptions;

public class EaseChatRowShareQA extends EaseChatRow {

    private TextView tvName;
    private TextView tvContent;
    private TextView tvType;
    private ImageView ivAvatar;
    private ImageView ivImg;

    /**
     * 已读未读
     */
    private EaseDingMessageHelper.IAckUserUpdateListener userUpdateListener = list -> onAckUserUpdate(list.size());

    /**
     * This constructor takes the message, position and adapter up front and only forwards them to
     * EaseChatRow.
     */
    public EaseChatRowShareQA(Context context, EMMessage message, int position, Object adapter) {
        super(context, message, position, adapter);
    }

    public EaseChatRowShareQA(Context context, boolean isSender) {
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
     * Posting to ackedView keeps the text change on the UI thread; a receiver row ignores the
     * count.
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
        tvName = findViewById(R.id.tv_share_name);
        tvContent = findViewById(R.id.tv_content);
        tvType = findViewById(R.id.tv_type);
        ivAvatar = findViewById(R.id.iv_shared);
        ivImg = findViewById(R.id.iv_img);


    }

    @Override
    public void onInflateView() {
        // Both layouts need the five ids bound in onFindViewById, because onSetUpView writes to
        // every one of those views.
        inflater.inflate(!isSender ? R.layout.ease_row_received_share_qa: R.layout.ease_row_send_share_qa, this);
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

        // Registering on each success lets later ack changes reach onAckUserUpdate.
        EaseDingMessageHelper.get().setUserUpdateListener(message, userUpdateListener);
    }

    @Override
    public void onSetUpView() {
        // Any HyphenateException from an attribute read jumps to the outer catch and leaves the
        // remaining views as they were. For example, a failing nickName read skips the content,
        // the avatar and the image.
        try {

            // "type" is stored as a string. A non-numeric value is treated as 0.
            int type = 0;
            try {
                // Integer.parseInt also throws NumberFormatException for null, so a null attribute
                // falls back to 0 as well.
                type = Integer.parseInt(message.getStringAttribute("type"));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            // Only type 1 gets the question label; 0 and every other value show the daily label.
            if(type == 1){
                tvType.setText("的问题");
            }else {
                tvType.setText("的日常");
            }

            String nickName = message.getStringAttribute("nickName");
            tvName.setText(nickName);

            String content = message.getStringAttribute("content");
            tvContent.setText(content);

            String icon = message.getStringAttribute("avatar");
            // CenterCrop runs before CircleCrop, so the avatar is first cropped to the view's
            // shape and then cut to a circle.
            RequestOptions options = new RequestOptions()
                    .transform(new CenterCrop() , new CircleCrop());
            Glide.with(context).load(icon).apply(options).into(ivAvatar);

            ivImg.setVisibility(View.GONE);
            String img = message.getStringAttribute("img");
            RequestOptions options1 = new RequestOptions()
                    .transform(new CenterCrop() , new RoundedCorners(10));
            ivImg.setVisibility(View.VISIBLE);
            Glide.with(context).load(img).apply(options1).into(ivImg);
        } catch (HyphenateException e) {
            e.printStackTrace();
        }
    }
}
