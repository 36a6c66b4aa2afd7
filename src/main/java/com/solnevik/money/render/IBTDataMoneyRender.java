/*
 * Same render as BTDataMoneyRender, but it inflates nui_render_ibt instead.
 */
package com.solnevik.money.render;

import android.content.Context;

import com.solnevik.nui.R;

public class IBTDataMoneyRender extends BTDataMoneyRender {

    public IBTDataMoneyRender(Context context) {
        super(context);
    }

    public int getLayout() {
        return R.layout.nui_render_ibt;
    }

    @Override
    public void setContentLayout(int contentLayout) {
        super.setContentLayout(getLayout());
    }
}
