/* Stand-in for com.scwang.smartrefresh.layout.listener.SimpleMultiListener (SmartRefreshLayout 1.x): told when a load-more ends. */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshFooter;

public class SimpleMultiListener {
    public void onFooterFinish(RefreshFooter footer, boolean success) {
    }
}
