/*
 * Chat-list view holder for activity messages. When a message arrives it may send a read ack, and
 * when the bubble is tapped it publishes the message's link URL as a CustomActivityEvent on the
 * default EventBus. Each override calls the base class first, so the shared row handling runs
 * before these extra steps.
 */
package com.hyphenate.easeui.viewholder;

import android.view.View;

import androidx.annotation.NonNull;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.CustomActivityEvent;
import com.hyphenate.easeui.EaseIM;
import com.hyphenate.easeui.interfaces.MessageListItemClickListener;
import com.hyphenate.exceptions.HyphenateException;

import org.greenrobot.eventbus.EventBus;

public class EaseActivityViewHolder extends EaseChatRowViewHolder {

    public EaseActivityViewHolder(@NonNull View itemView, MessageListItemClickListener listener) {
        super(itemView, listener);
    }

    @Override
    public void handleReceiveMessage(EMMessage message) {
        super.handleReceiveMessage(message);
        // The read ack is sent only when channel acks are enabled in config, the message is not
        // already acked, and it is a one-to-one chat. Group and room messages are skipped.
        if (EaseIM.getInstance().getConfigsManager().enableSendChannelAck()
                && !message.isAcked()
                && message.getChatType() == EMMessage.ChatType.Chat) {
            try {
                // A failed ack is only logged, so the row still shows.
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
            String url = message.getStringAttribute("activity_link_url");
            // A null or empty URL posts nothing, so subscribers never get an event without a link.
            if(url != null && !"".equals(url))
                EventBus.getDefault().post(new CustomActivityEvent("activity", url));
        } catch (HyphenateException e) {
            e.printStackTrace();
        }

    }
}
