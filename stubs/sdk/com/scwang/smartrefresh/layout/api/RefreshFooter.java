/* Stand-in for com.scwang.smartrefresh.layout.api.RefreshFooter (SmartRefreshLayout 1.x): a footer view told of the load-more state. */
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshFooter {
    View getView();

    /** state is one of InternalClassics.STATE_*. */
    void onStateChanged(int state);
}
