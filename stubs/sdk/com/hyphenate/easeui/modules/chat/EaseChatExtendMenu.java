// Part of the EaseIM kit stand-in: the grid of extend actions (items registered by id, a tap
// reported with the item's id).
package com.hyphenate.easeui.modules.chat;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class EaseChatExtendMenu extends LinearLayout {
    public interface OnItemClickListener {
        void onChatExtendMenuItemClick(android.view.View view, int itemId);
    }

    private OnItemClickListener listener;

    public EaseChatExtendMenu(Context context) {
        super(context);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void registerMenuItem(String name, int itemId) {
        TextView item = new TextView(getContext());
        item.setText(name);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        item.setPadding(pad, pad, pad, pad);
        item.setOnClickListener(v -> {
            if (listener != null) listener.onChatExtendMenuItemClick(v, itemId);
        });
        addView(item);
    }

    public void clear() {
        removeAllViews();
    }
}
