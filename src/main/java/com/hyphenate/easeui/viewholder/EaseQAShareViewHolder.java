/*
 * Chat-list view holder for shared Q&A messages. The static factory builds an EaseChatRowShareQA
 * content view. On tap it publishes a slash-separated string built from the message's "type" and
 * "id" attributes on the default EventBus. Received one-to-one messages are acked under the usual
 * config and state checks.
 */
package com.hyphenate.easeui.viewholder;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.EaseIM;
import com.hyphenate.easeui.interfaces.MessageListItemClickListener;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowShareQA;
import com.hyphenate.exceptions.HyphenateException;

import org.greenrobot.eventbus.EventBus;

public class EaseQAShareViewHolder extends EaseChatRowViewHolder {
    public EaseQAShareViewHolder(@NonNull View itemView, MessageListItemClickListener listener) {
        super(itemView, listener);
    }

    /**
     * Factory: it creates the sender- or receiver-side share row from the parent's context and
     * wraps it with the click listener.
     */
    public static EaseChatRowViewHolder create(ViewGroup parent, boolean isSender, MessageListItemClickListener listener) {
        EaseChatRowShareQA messageContentView = new EaseChatRowShareQA(parent.getContext(), isSender);
        return new EaseQAShareViewHolder(messageContentView, listener);
    }

    @Override
    public void handleReceiveMessage(EMMessage message) {
        super.handleReceiveMessage(message);
        // The ack requires channel acks enabled, an unacked message, and a single chat.
        if (EaseIM.getInstance().getConfigsManager().enableSendChannelAck()
                && !message.isAcked()
                && message.getChatType() == EMMessage.ChatType.Chat) {
            try {
                EMClient.getInstance().chatManager().ackMessageRead(message.getFrom(), message.getMsgId());
            } catch (HyphenateException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBubbleClick(EMMessage message) {
        super.onBubbleClick(message);
        try {
            // If either lookup throws, nothing is posted. Otherwise type "a" and id "7" produce
            // "share_qa/a/7", which subscribers must parse by splitting on "/".
            String type = message.getStringAttribute("type");
            String id = message.getStringAttribute("id");
            EventBus.getDefault().post("share_qa/"+type+"/"+id);
        } catch (HyphenateException e) {
            e.printStackTrace();
        }
    }
}
