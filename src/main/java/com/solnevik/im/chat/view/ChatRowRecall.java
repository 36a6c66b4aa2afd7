/*
 * Chat row for a recalled message. onFindViewById wires the re-edit link so it forwards the row's
 * message to the item click listener. onSetUpView picks the notice text by message direction. For
 * sent messages it shows re-edit only within two minutes of the message timestamp, only for text
 * bodies that carry a non-empty em_recall_content attribute. In every other sent case it clears
 * the text body.
 */
package com.solnevik.im.chat.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.solnevik.im.R;

import app.chat.ChatManager;

/**
 * 撤回消息
 */
public class ChatRowRecall extends EaseChatRow {

    public TextView textContent;
    public TextView reeditView;

    public ChatRowRecall(Context context, boolean isSender) {
        super(context, isSender);
    }

    @Override
    public void onInflateView() {
        inflater.inflate(R.layout.hxim_row_recall_message,this);
    }

    @Override
    public void onFindViewById() {
        textContent = (TextView) findViewById(R.id.text_content);
        reeditView = (TextView) findViewById(R.id.text_reedit);

        reeditView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener may not be set, so the click is dropped when it is null.
                if (itemClickListener != null){
                    itemClickListener.onBubbleClick(message);
                }
            }
        });
    }

    @Override
    public void onSetUpView() {

        String recallMsg = "";

        if (message.direct() == EMMessage.Direct.SEND) {
            recallMsg = String.format(context.getString(R.string.msg_recall_by_self));
            // The age is measured from the message's own timestamp. A message sent 90 s ago gives
            // 90000 < 120000, so re-edit can be offered.
            long duration = System.currentTimeMillis() - message.getMsgTime();
            // re-edit is only offered within two minutes of sending
            if (duration < 1000 * 60 * 2) {
                if (message.getBody() != null && message.getBody() instanceof EMTextMessageBody) {
                    // The empty default means a missing attribute takes the clearing branch below.
                    String content = message.getStringAttribute("em_recall_content", "");
                    if (content != null && !"".equals(content)) {
                        reeditView.setVisibility(VISIBLE);
                    } else {
                        ((EMTextMessageBody) message.getBody()).setMessage("");
                        reeditView.setVisibility(GONE);
                    }

                } else {
                    reeditView.setVisibility(GONE);
                }
            } else {
                // Once the two-minute window has passed, the text body is emptied on the message
                // object itself.
                if (message.getBody() instanceof EMTextMessageBody) {
                    ((EMTextMessageBody) message.getBody()).setMessage("");
                }
                reeditView.setVisibility(GONE);
            }
        } else {
            // The name comes from ChatManager's nickname, not from any field of the message.
            String senderName = ChatManager.getInstance().getNickname();
            recallMsg = String.format(context.getString(R.string.msg_recall_by_user), senderName);
        }

        // The re-edit link's visibility is only changed on the sent path; received messages leave
        // it as it was.
        textContent.setText(recallMsg);
    }
}
