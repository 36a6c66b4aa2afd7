/*
 * Chat row that only inflates a sent or received desktop layout. It finds no child views and binds
 * no message data, so its whole look comes from the layout.
 */
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;

import com.hyphenate.easeui.R;

public class EaseChatRowDesktop extends EaseChatRow {

    public EaseChatRowDesktop(Context context, boolean isSender) {
        super(context, isSender);
    }

    @Override
    public void onInflateView() {
        inflater.inflate(isSender ? R.layout.ease_row_send_desktop
                : R.layout.ease_row_received_desktop, this);
    }

    @Override
    public void onFindViewById() {

    }

    @Override
    public void onSetUpView() {

    }
}
