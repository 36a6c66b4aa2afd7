/*
 * A paged list that drives a DataCallBack: pull-to-refresh restarts at page 1, load-more moves
 * pageIndex forward, and both pass the page number to loadData. The host answers with setList or
 * addData. These replace the list on page 1 and append on later pages, turn load-more on or off,
 * hide the loading state and notify the adapter. The adapter is bound to the same list object, so
 * every change goes through list. requestData dereferences dataCallBack, so setRefreshDataCallBack
 * or setReverseRefreshCallBack must come first; both build the adapter and start the first
 * request. In reverse mode each refresh asks for the next page instead of page 1.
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
 * 分页加载的列表，支持下拉刷新、加载更多和反向刷新
 */

public class CommonRefreshRecyclerView extends CommonRecyclerView implements LoadMoreCallback, RefreshCallback {
    public CommonAdapter adapter;
    public List<Object> list = new ArrayList<>();
    public View footerView;
    /**
     * Starts at 0; the first refresh sets it to 1, either by reset or, in reverse mode, by
     * increment. setList and addData read it to decide between replace and append.
     */
    public int pageIndex = 0; //页数
    public DataCallBack dataCallBack;
    public Boolean reverseRefresh = false;

    public CommonRefreshRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public CommonRefreshRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonRefreshRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnLoadMoreListener(this);
        setOnRefreshListener(this);
        setOnLoadRetryClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A retry counts as a refresh, so it asks for page 1 normally and the next page in
                // reverse mode.
                onRefresh();
            }
        });
        setMoreEnable(true);
    }

    public void setFooterView(View footerView) {
        this.footerView = footerView;
    }

    @Override
    public void onLoadMore() {
        pageIndex++;
        requestData(pageIndex);
    }

    public final void requestData(int pageIndex) {
        // The full loading screen appears only for page 1 while nothing is listed, so later pages
        // and refreshes of a filled list keep their content visible.
        if (pageIndex == 1 && list.isEmpty()) {
            getLoadingFrameLayout().showLoading();
        }
        dataCallBack.loadData(pageIndex);
    }

    public final void initAdapter() {
        // The cast means createAdapter must return a CommonAdapter, or this throws
        // ClassCastException.
        adapter = (CommonAdapter) dataCallBack.createAdapter();
        adapter.setData(list);
        setAdapter(adapter);
        // Binding the shared list before the first request lets responses show up through
        // notifyDataSetChanged alone.
        onRefresh();
    }

    public CommonAdapter getCommonAdapter() {
        return adapter;
    }


    public void addData(List lists, int position) {
        // Page 1 clears the list even when lists is empty. Because the list is then empty, only
        // position 0 is valid there; a larger one throws IndexOutOfBoundsException.
        if (pageIndex == 1) {
            list.clear();
            list.addAll(position, lists);
        } else {
            if (lists.size() > 0) {
                this.list.addAll(position, lists);
            }
        }
        // Any empty response turns load-more off and any non-empty one turns it back on. For
        // example, page 3 returning [] stops load-more until a later response has items.
        if (getMoreEnable()) {
            if (lists.isEmpty()) {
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
        if (!reverseRefresh) {
            pageIndex = 1;
            requestData(pageIndex);
        } else {
            // In reverse mode, pageIndex 0 gives page 1 on the first call, then page 2 on the next
            // pull, and so on.
            pageIndex++;
            requestData(pageIndex);
        }
    }

    public void setList(List lists) {
        if (pageIndex == 1) {
            this.list.clear();
            this.list.addAll(lists);
        } else {
            if (lists.size() > 0) {
                this.list.addAll(lists);
            }
        }
        if (getMoreEnable()) {
            if (lists.isEmpty()) {
                getRefreshLayout().setEnableLoadMore(false);
                // The footer is added only when a page after the first comes back empty, marking
                // the end of the data; an empty first page adds none.
                if (null != footerView && pageIndex != 1) {
                    adapter.addFooterView(footerView);
                }
            } else {
                getRefreshLayout().setEnableLoadMore(true);
            }
        }
        finishLoadingAndShowContent();
        adapter.notifyDataSetChanged();
    }

    public void setRefreshDataCallBack(DataCallBack dataCallBack) {
        // A null callback fails here, before the adapter is built, instead of later inside
        // requestData.
        if (dataCallBack == null) throw new NullPointerException("RefreshDataCallBack not null");
        this.dataCallBack = dataCallBack;
        initAdapter();
    }

    //最下面刷新一页
    public void setReverseRefreshCallBack(DataCallBack dataCallBack) {
        if (dataCallBack == null) throw new NullPointerException("RefreshDataCallBack not null");
        this.reverseRefresh = true;
        // Load-more is switched off in reverse mode, so pages advance only through refresh.
        setMoreEnable(false);
        this.dataCallBack = dataCallBack;
        initAdapter();
    }

    @Override
    public void finishLoading() {
        super.finishLoading();
        // Besides the base class's finish, switch the loading frame to the content view.
        getLoadingFrameLayout().showContent();
    }

    public interface DataCallBack {
        RecyclerView.Adapter createAdapter();

        void loadData(int pageIndex);
    }
}
