/*
 * A chat row that only inflates a fixed header layout. It looks up no views and binds nothing from
 * the message.
 */
package com.solnevik.im.chat.view;

import android.content.Context;
import android.widget.LinearLayout;

import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.solnevik.im.R;

public class ChatRowHeader extends EaseChatRow {
    public static int headerHeight = 50;
    public LinearLayout headerLayout;

    public ChatRowHeader(Context context, boolean isSender) {
        super(context, isSender);
    }

    @Override
    public void onInflateView() {
        // The layout is attached directly under this row.
        inflater.inflate(R.layout.hxim_row_header_message, this);
    }

    @Override
    public void onFindViewById() {
    }



    @Override
    public void onSetUpView() {

    }

}
