/*
 * Chat-list view holder for location-prompt messages. The static factory builds its content view.
 * A tap publishes one of two string events on the default EventBus, chosen by the message's
 * "title" attribute. Received one-to-one messages are acked under the same conditions as the other
 * holders.
 */
package com.hyphenate.easeui.viewholder;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.EaseIM;
import com.hyphenate.easeui.interfaces.MessageListItemClickListener;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowLocation;
import com.hyphenate.exceptions.HyphenateException;

import org.greenrobot.eventbus.EventBus;

public class EaseLocationSetViewHolder extends EaseChatRowViewHolder {

    public EaseLocationSetViewHolder(@NonNull View itemView, MessageListItemClickListener listener) {
        super(itemView, listener);
    }

    /**
     * Factory: it builds an EaseChatRowLocation for the sender or receiver side with the parent's
     * context, then wraps it in this holder with the click listener.
     */
    public static EaseChatRowViewHolder create(ViewGroup parent, boolean isSender, MessageListItemClickListener listener) {
        EaseChatRowLocation messageContentView = new EaseChatRowLocation(parent.getContext(), isSender);
        return new EaseLocationSetViewHolder(messageContentView, listener);
    }

    @Override
    public void handleReceiveMessage(EMMessage message) {
        super.handleReceiveMessage(message);
        // The ack needs channel acks enabled, the message unacked, and a single chat.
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
            String title = message.getStringAttribute("title");
            // A null or empty title posts nothing. The one exact prompt title posts "location",
            // and every other non-empty title posts "locationSetting".
            if(title != null && !"".equals(title)){
                if("快点击前往查看距离，上传位置，让我时刻守护你吧".equals(title)){
                    EventBus.getDefault().post("location");
                }else{
                    EventBus.getDefault().post("locationSetting");
                }

            }
        } catch (HyphenateException e) {
            // A missing attribute ends up here, and no event is posted.
            e.printStackTrace();
        }
    }
}
