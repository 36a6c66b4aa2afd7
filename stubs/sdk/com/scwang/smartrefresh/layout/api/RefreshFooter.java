/* Stand-in for com.scwang.smartrefresh.layout.api.RefreshFooter (SmartRefreshLayout 1.x): the view below the content. */
package com.scwang.smartrefresh.layout.api;

public interface RefreshFooter extends RefreshInternal {
    /** Shows (or stops showing) that there is nothing more to load; true when handled. */
    boolean setNoMoreData(boolean noMoreData);
}
