// Stand-in for the EaseIM kit's EaseLocationViewHolder: a location row whose tap opens the place in
// a maps app, when one is installed; a received one is acked read.
package com.hyphenate.easeui.viewholder;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.annotation.NonNull;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMLocationMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.EaseIM;
import com.hyphenate.easeui.interfaces.MessageListItemClickListener;
import com.hyphenate.exceptions.HyphenateException;

public class EaseLocationViewHolder extends EaseChatRowViewHolder {
    public EaseLocationViewHolder(@NonNull View itemView, MessageListItemClickListener listener) {
        super(itemView, listener);
    }

    @Override
    public void handleReceiveMessage(EMMessage message) {
        if (EaseIM.getInstance().getConfigsManager().enableSendChannelAck() && !message.isAcked()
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
        if (!(message.getBody() instanceof EMLocationMessageBody)) return;
        EMLocationMessageBody body = (EMLocationMessageBody) message.getBody();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + body.getLatitude() + "," + body.getLongitude()
                + "?q=" + Uri.encode(body.getAddress())));
        if (intent.resolveActivity(getContext().getPackageManager()) != null) getContext().startActivity(intent);
    }
}
