/*
 * Chat-list view holder for challenge messages. It acks received one-to-one messages, and on
 * bubble tap it chooses an EventBus event by comparing the message's "title" attribute with two
 * fixed strings. One title posts a bare string; the other posts a ChallengeAnswerEvent built from
 * the title, id and image URL.
 */
package com.hyphenate.easeui.viewholder;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.ChallengeAnswerEvent;
import com.hyphenate.easeui.EaseIM;
import com.hyphenate.easeui.interfaces.MessageListItemClickListener;
import com.hyphenate.exceptions.HyphenateException;

import org.greenrobot.eventbus.EventBus;

public class EaseChallengeViewHolder extends EaseChatRowViewHolder {

    public EaseChallengeViewHolder(@NonNull View itemView, MessageListItemClickListener listener) {
        super(itemView, listener);
    }

    @Override
    public void handleReceiveMessage(EMMessage message) {
        super.handleReceiveMessage(message);
        // The ack is sent only if enabled, not yet acked, and a one-to-one chat.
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
            // The one-argument lookup can throw HyphenateException, which jumps to the catch and
            // posts nothing. The "url" lookup instead falls back to an empty string.
            String title = message.getStringAttribute("title");
            String imageUrl = message.getStringAttribute("url", "");
            // Only the two exact titles below post events. Any other non-empty title is ignored.
            if(title != null && !TextUtils.isEmpty(title)){
                if("亲爱的，我发起了默契挑战，快点击回答吧。".equals(title))
                    EventBus.getDefault().post("challenge_ask");
                else if("我完成了默契挑战，点击查看结果。".equals(title)){
                    // If "id" is absent, challengeId is 0, and the event is still posted.
                    int challengeId = message.getIntAttribute("id", 0);
                    EventBus.getDefault().post(new ChallengeAnswerEvent(title, challengeId, imageUrl));
                }
            }
        } catch (HyphenateException e) {
            e.printStackTrace();
        }
    }
}
