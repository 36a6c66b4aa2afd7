/* Stand-in for com.scwang.smartrefresh.layout.api.RefreshHeader (SmartRefreshLayout 1.x): a header view told of the refresh state. */
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshHeader {
    View getView();

    /** state is one of InternalClassics.STATE_*. */
    void onStateChanged(int state);
}
