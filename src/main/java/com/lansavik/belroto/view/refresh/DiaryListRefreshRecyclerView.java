/*
 * A diary list where refreshType both tells DiaryListDataCallBack.loadData what to fetch and
 * decides how the response is merged. The first refresh requests type 0 and replaces the list.
 * Each later pull-to-refresh requests type 1 and puts the results in front. Load-more requests
 * type 2 and appends them. The host answers with setList or addData, which read refreshType at
 * that moment, so it must still match the request; setRefreshType lets the host change it.
 * setRefreshDataCallBack builds the adapter around the shared list and starts the first refresh.
 */
package com.lansavik.belroto.view.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.pager.CommonAdapter;
import kc.LoadMoreCallback;
import kc.RefreshCallback;

/**
 * 日记列表，新内容插在顶部，更多内容追加在底部
 */

public class DiaryListRefreshRecyclerView extends CommonRecyclerView implements LoadMoreCallback, RefreshCallback {
    public CommonAdapter adapter;
    public List<Object> list = new ArrayList<>();
    public DiaryListDataCallBack dataCallBack;
    //0：初始加载，1：添加新内容，2：加载更多
    public int refreshType = 0;

    /**
     * Cleared on the first onRefresh and never set again here, so each view makes only one type 0
     * request.
     */
    public Boolean initialLoad = true;

    public DiaryListRefreshRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public DiaryListRefreshRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiaryListRefreshRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnLoadMoreListener(this);
        setOnRefreshListener(this);
        setOnLoadRetryClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });
        setMoreEnable(true);
    }

    @Override
    public void onLoadMore() {
        refreshType = 2;
        // The constant 2 is passed, not a page number; the host has to track how far it has
        // loaded.
        requestData(2);
    }

    public final void requestData(int pageIndex) {
        // Only the initial request on an empty list shows the full loading screen; refreshes and
        // load-more keep the content visible.
        if (pageIndex == 0 && list.isEmpty()) {
            getLoadingFrameLayout().showLoading();
        }
        dataCallBack.loadData(pageIndex);
    }

    public final void initAdapter() {
        adapter = (CommonAdapter) dataCallBack.createAdapter();
        adapter.setData(list);
        setAdapter(adapter);
        onRefresh();
    }


    public void addData(List lists, int position) {
        // Type 0 clears the list, so only position 0 is valid there. Other types insert at
        // position only when lists has items.
        if (refreshType == 0) {
            list.clear();
            list.addAll(position, lists);
        } else {
            if (lists.size() > 0) {
                this.list.addAll(position, lists);
            }
        }
        if (getMoreEnable()) {
            // Only an empty load-more response turns load-more off. An empty refresh of type 0 or
            // 1 turns it back on; for example, type 1 returning [] leaves load-more enabled.
            if (lists.isEmpty() && refreshType == 2) {
                getRefreshLayout().setEnableLoadMore(false);
            } else {
                getRefreshLayout().setEnableLoadMore(true);
            }
        }
        finishLoadingAndShowContent();
        adapter.notifyDataSetChanged();
    }

    public List<Object> getList() {
        return list;
    }

    @Override
    public void onRefresh() {
        if (initialLoad) {
            refreshType = 0;
            initialLoad = false;
        } else {
            refreshType = 1;
        }
        // The retry click also comes here, so after the first call a retry requests type 1, not
        // type 0.
        requestData(refreshType);
    }

    public void setList(List lists) {
        if (this.refreshType == 0) {
            this.list.clear();
            this.list.addAll(lists);
        } else {
            if (lists.size() > 0) {
                if (this.refreshType == 1) {
                    // New diary entries go before the existing ones, keeping the newest at the
                    // top.
                    this.list.addAll(0, lists);
                } else if (this.refreshType == 2) {
                    // Inserting at list.size() appends after the current last item.
                    this.list.addAll(list.size(), lists);
                }
            }
        }
        if (getMoreEnable()) {
            if (lists.isEmpty() && refreshType == 2) {
                getRefreshLayout().setEnableLoadMore(false);
            } else {
                getRefreshLayout().setEnableLoadMore(true);
            }
        }
        finishLoadingAndShowContent();
        adapter.notifyDataSetChanged();
    }

    public void setRefreshDataCallBack(DiaryListDataCallBack dataCallBack) {
        if (dataCallBack == null) throw new NullPointerException("RefreshDataCallBack not null");
        this.dataCallBack = dataCallBack;
        initAdapter();
    }

    @Override
    public void finishLoading() {
        super.finishLoading();
        // Besides the base class's finish, switch the loading frame to the content view.
        getLoadingFrameLayout().showContent();
    }


    public interface DiaryListDataCallBack {
        RecyclerView.Adapter createAdapter();

        void loadData(int pageType);
    }

    /**
     * This changes how the next setList or addData merges. The next onRefresh or onLoadMore
     * overwrites the value before it requests data.
     */
    public void setRefreshType(int refreshType) {
        this.refreshType = refreshType;
    }
}
