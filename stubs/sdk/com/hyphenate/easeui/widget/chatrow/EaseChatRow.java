// Stand-in for the EaseIM kit's EaseChatRow: the base of a chat row. A subclass inflates its
// layout (sent or received side) and binds the message; the base finds the common views when the
// layout has them (time, avatar, bubble, progress, status, ack, delivered), wires their taps and
// shows the message's status.
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.interfaces.MessageListItemClickListener;
import com.hyphenate.easeui.utils.EaseDateUtils;

import java.util.Date;

public abstract class EaseChatRow extends LinearLayout {
    protected final Context context;
    protected final LayoutInflater inflater;
    protected EMMessage message;
    protected int position;
    protected Object adapter;
    protected boolean isSender;
    protected boolean showSenderType;
    protected MessageListItemClickListener itemClickListener;

    protected TextView timeStampView;
    protected ImageView userAvatarView;
    protected View bubbleLayout;
    protected TextView usernickView;
    protected ProgressBar progressBar;
    protected ImageView statusView;
    protected TextView ackedView;
    protected TextView deliveredView;

    public EaseChatRow(Context context, boolean isSender) {
        super(context);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.isSender = isSender;
        this.showSenderType = isSender;
        initView();
    }

    public EaseChatRow(Context context, EMMessage message, int position, Object adapter) {
        super(context);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.message = message;
        this.position = position;
        this.adapter = adapter;
        this.isSender = message != null && message.direct() == EMMessage.Direct.SEND;
        this.showSenderType = isSender;
        initView();
    }

    private View find(String name) {
        int id = getResources().getIdentifier(name, "id", context.getPackageName());
        return id == 0 ? null : findViewById(id);
    }

    private void initView() {
        setOrientation(VERTICAL);
        onInflateView();
        // a row laid out in code (EaseChatRowPlain) sets its views itself; a layout's are found by id
        if (bubbleLayout == null) {
            timeStampView = as(find("timestamp"), TextView.class);
            userAvatarView = as(find("iv_userhead"), ImageView.class);
            bubbleLayout = find("bubble");
            usernickView = as(find("tv_userid"), TextView.class);
            progressBar = as(find("progress_bar"), ProgressBar.class);
            statusView = as(find("msg_status"), ImageView.class);
            ackedView = as(find("tv_ack"), TextView.class);
            deliveredView = as(find("tv_delivered"), TextView.class);
        }
        onFindViewById();
    }

    private static <T> T as(View v, Class<T> type) {
        return type.isInstance(v) ? type.cast(v) : null;
    }

    public boolean isSender() {
        return isSender;
    }

    public EMMessage getMessage() {
        return message;
    }

    /** Binds a message: the time label (when far enough from the previous one), taps, content and status. */
    public void setUpView(EMMessage message, int position, MessageListItemClickListener itemClickListener,
                          EMMessage previous) {
        this.message = message;
        this.position = position;
        this.itemClickListener = itemClickListener;
        if (timeStampView != null) {
            boolean show = previous == null || !EaseDateUtils.isCloseEnough(message.getMsgTime(), previous.getMsgTime());
            timeStampView.setVisibility(show ? VISIBLE : GONE);
            if (show) timeStampView.setText(EaseDateUtils.getTimestampString(context, new Date(message.getMsgTime())));
        }
        View bubble = bubbleLayout != null ? bubbleLayout : this;
        bubble.setOnClickListener(v -> {
            if (this.itemClickListener != null) this.itemClickListener.onBubbleClick(this.message);
        });
        bubble.setOnLongClickListener(v -> this.itemClickListener != null
                && this.itemClickListener.onBubbleLongClick(v, this.message));
        if (userAvatarView != null) {
            userAvatarView.setOnClickListener(v -> {
                if (this.itemClickListener != null) this.itemClickListener.onUserAvatarClick(this.message.getFrom());
            });
        }
        if (statusView != null) {
            statusView.setOnClickListener(v -> {
                if (this.itemClickListener != null) this.itemClickListener.onResendClick(this.message);
            });
        }
        onSetUpView();
        updateView();
    }

    public void setAvatar(Drawable avatar) {
        if (userAvatarView != null && avatar != null) userAvatarView.setImageDrawable(avatar);
    }

    /** Shows the message's status through the status callbacks. */
    public void updateView() {
        if (message == null) return;
        switch (message.status()) {
            case CREATE: onMessageCreate(); break;
            case INPROGRESS: onMessageInProgress(); break;
            case FAIL: onMessageError(); break;
            default: onMessageSuccess(); break;
        }
        if (isSender && ackedView != null && message.status() == EMMessage.Status.SUCCESS
                && message.getChatType() == EMMessage.ChatType.Chat) {
            ackedView.setVisibility(message.isAcked() ? VISIBLE : GONE);
        }
    }

    public abstract void onInflateView();

    public abstract void onFindViewById();

    public abstract void onSetUpView();

    protected void onMessageCreate() {
        setStatusViews(VISIBLE, GONE);
    }

    protected void onMessageSuccess() {
        setStatusViews(GONE, GONE);
    }

    protected void onMessageError() {
        setStatusViews(GONE, VISIBLE);
    }

    protected void onMessageInProgress() {
        setStatusViews(VISIBLE, GONE);
    }

    private void setStatusViews(int progress, int error) {
        if (progressBar != null) progressBar.setVisibility(progress);
        if (statusView != null) statusView.setVisibility(error);
    }
}
