/*
 * Chat-list view holder for love-event messages. It acks received one-to-one messages, and on
 * bubble tap it posts a LoveEventClickEvent tagged "loveList" carrying the message's integer "id"
 * attribute on the default EventBus.
 */
package com.hyphenate.easeui.viewholder;

import android.view.View;

import androidx.annotation.NonNull;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.EaseIM;
import com.hyphenate.easeui.LoveEventClickEvent;
import com.hyphenate.easeui.interfaces.MessageListItemClickListener;
import com.hyphenate.exceptions.HyphenateException;

import org.greenrobot.eventbus.EventBus;

public class EaseLoveEventViewHolder extends EaseChatRowViewHolder {
    public EaseLoveEventViewHolder(@NonNull View itemView, MessageListItemClickListener listener) {
        super(itemView, listener);
    }

    @Override
    public void handleReceiveMessage(EMMessage message) {
        super.handleReceiveMessage(message);
        // The ack is sent only if enabled, not already acked, and a one-to-one chat.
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
    public void handleSendMessage(EMMessage message) {
        super.handleSendMessage(message);
    }


    @Override
    public void onBubbleClick(EMMessage message) {
        super.onBubbleClick(message);
        try {
            // This lookup has no default, so if it throws, the catch only logs it and no event is
            // posted.
            int id = message.getIntAttribute("id");
            EventBus.getDefault().post(new LoveEventClickEvent("loveList", id));
        } catch (HyphenateException e) {
            e.printStackTrace();
        }

    }
}
