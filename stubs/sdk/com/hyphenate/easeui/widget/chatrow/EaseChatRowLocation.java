// Stand-in for the EaseIM kit's EaseChatRowLocation: a location row showing the address.
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.widget.TextView;

import com.hyphenate.chat.EMLocationMessageBody;

public class EaseChatRowLocation extends EaseChatRowPlain {
    private TextView address;

    public EaseChatRowLocation(Context context, boolean isSender) {
        super(context, isSender);
    }

    @Override
    public void onFindViewById() {
        address = new TextView(context);
        address.setMaxWidth(dp(220));
        bubble.addView(address);
    }

    @Override
    public void onSetUpView() {
        if (message.getBody() instanceof EMLocationMessageBody) {
            address.setText("\uD83D\uDCCD " + ((EMLocationMessageBody) message.getBody()).getAddress());
        } else {
            address.setText(message.getStringAttribute("title", ""));
        }
    }
}
