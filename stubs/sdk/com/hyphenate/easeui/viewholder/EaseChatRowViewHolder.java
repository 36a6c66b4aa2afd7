// Stand-in for the EaseIM kit's EaseChatRowViewHolder: holds one chat row in the message list.
// A bubble tap goes to the list's listener first and, when that does not take it, to the holder's
// onBubbleClick, which subclasses give their own action.
package com.hyphenate.easeui.viewholder;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.interfaces.MessageListItemClickListener;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;

public class EaseChatRowViewHolder extends RecyclerView.ViewHolder {
    private final MessageListItemClickListener listener;
    private final MessageListItemClickListener rowListener;

    public EaseChatRowViewHolder(@NonNull View itemView, MessageListItemClickListener listener) {
        super(itemView);
        this.listener = listener;
        this.rowListener = new MessageListItemClickListener() {
            @Override
            public boolean onBubbleClick(EMMessage message) {
                if (EaseChatRowViewHolder.this.listener == null
                        || !EaseChatRowViewHolder.this.listener.onBubbleClick(message)) {
                    EaseChatRowViewHolder.this.onBubbleClick(message);
                }
                return true;
            }

            @Override
            public boolean onResendClick(EMMessage message) {
                return EaseChatRowViewHolder.this.listener != null && EaseChatRowViewHolder.this.listener.onResendClick(message);
            }

            @Override
            public boolean onBubbleLongClick(View v, EMMessage message) {
                return EaseChatRowViewHolder.this.listener != null
                        && EaseChatRowViewHolder.this.listener.onBubbleLongClick(v, message);
            }

            @Override
            public void onUserAvatarClick(String username) {
                if (EaseChatRowViewHolder.this.listener != null) EaseChatRowViewHolder.this.listener.onUserAvatarClick(username);
            }
        };
    }

    public Context getContext() {
        return itemView.getContext();
    }

    public EaseChatRow getChatRow() {
        return itemView instanceof EaseChatRow ? (EaseChatRow) itemView : null;
    }

    public MessageListItemClickListener getListener() {
        return listener;
    }

    public void setData(EMMessage message, int position, EMMessage previous) {
        EaseChatRow row = getChatRow();
        if (row != null) row.setUpView(message, position, rowListener, previous);
        if (message.direct() == EMMessage.Direct.RECEIVE) handleReceiveMessage(message);
        else handleSendMessage(message);
    }

    public void handleReceiveMessage(EMMessage message) {
    }

    public void handleSendMessage(EMMessage message) {
    }

    public void onBubbleClick(EMMessage message) {
    }
}
