// Stand-in for the EaseIM kit's EasePopupWindowHelper: the long-press menu of a chat row (copy,
// delete, recall, forward), shown in a PopupWindow by the row; items can be renamed or hidden first.
package com.hyphenate.easeui.modules.menu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class EasePopupWindowHelper {
    public interface OnPopupWindowItemClickListener {
        void onMenuItemClick(MenuItemBean item);
    }

    private final Context context;
    private final List<MenuItemBean> items = new ArrayList<>();
    private PopupWindow window;

    public EasePopupWindowHelper(Context context) {
        this.context = context;
        addItem("action_chat_copy", "复制");
        addItem("action_chat_delete", "删除");
        addItem("action_chat_recall", "撤回");
        addItem("action_chat_forward", "转发");
    }

    private void addItem(String idName, String title) {
        int id = context.getResources().getIdentifier(idName, "id", context.getPackageName());
        if (id != 0) items.add(new MenuItemBean(0, id, items.size(), title));
    }

    public List<MenuItemBean> getItems() {
        return items;
    }

    public MenuItemBean findItem(int id) {
        for (MenuItemBean item : items) if (item.getItemId() == id) return item;
        return null;
    }

    public void findItemVisible(int id, boolean visible) {
        MenuItemBean item = findItem(id);
        if (item != null) item.setVisible(visible);
    }

    /** Shows the visible items in a row above the anchor. */
    public void show(View anchor, OnPopupWindowItemClickListener listener) {
        dismiss();
        LinearLayout bar = new LinearLayout(context);
        bar.setBackgroundColor(0xEE333333);
        int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
        for (MenuItemBean item : items) {
            if (!item.isVisible()) continue;
            TextView tv = new TextView(context);
            tv.setId(item.getItemId());
            tv.setText(item.getTitle());
            tv.setTextColor(Color.WHITE);
            tv.setPadding(pad, pad, pad, pad);
            tv.setOnClickListener(v -> {
                dismiss();
                if (listener != null) listener.onMenuItemClick(item);
            });
            bar.addView(tv);
        }
        if (bar.getChildCount() == 0) return;
        window = new PopupWindow(bar, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setOutsideTouchable(true);
        window.showAsDropDown(anchor, 0, -anchor.getHeight() - 3 * pad);
    }

    public boolean isShowing() {
        return window != null && window.isShowing();
    }

    public void dismiss() {
        if (window != null) window.dismiss();
        window = null;
    }
}
