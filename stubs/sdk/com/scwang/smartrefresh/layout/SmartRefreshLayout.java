/*
 * Stand-in for com.scwang.smartrefresh.layout.SmartRefreshLayout (1.x), which no registry here
 * serves. It hosts one content view with a header above and a footer below: pulling the content
 * down past the header's height starts a refresh, pulling it up (or, with auto load-more,
 * scrolling it to its end) starts a load-more; the listeners the app sets are called, and the
 * finish calls put the content back.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.internal.InternalClassics;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.SimpleMultiListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static final int IDLE = 0;
    private static final int REFRESHING = 1;
    private static final int LOADING = 2;

    private boolean enableRefresh = true;
    private boolean enableLoadMore = false;
    private boolean loadMoreSet = false;
    private boolean enableAutoLoadMore = true;
    private boolean enableNestedScroll = false;
    private boolean noMoreData = false;
    private int headerHeight;
    private final int footerHeight;
    private final int touchSlop;

    private RefreshHeader header;
    private RefreshFooter footer;
    private View content;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private SimpleMultiListener multiListener;

    private int state = IDLE;
    private float downY;
    private int dragMode; // 1 down (refresh), -1 up (load more), 0 none
    private int offset;

    private final ViewTreeObserver.OnScrollChangedListener scrollWatcher = this::checkAutoLoadMore;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        headerHeight = dp(100);
        footerHeight = dp(60);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findParts();
    }

    private void ensureParts() {
        if (header == null || footer == null || content == null) {
            findParts();
        }
    }

    private void findParts() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader && header == null) {
                header = (RefreshHeader) child;
            } else if (child instanceof RefreshFooter && footer == null) {
                footer = (RefreshFooter) child;
            } else if (content == null && !(child instanceof RefreshHeader) && !(child instanceof RefreshFooter)) {
                content = child;
            }
        }
        if (header == null) {
            setRefreshHeader(new ClassicsHeader(getContext()));
        }
        if (footer == null) {
            setRefreshFooter(new ClassicsFooter(getContext()));
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(scrollWatcher);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(scrollWatcher);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        ensureParts();
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int contentHeight = 0;
        if (content != null && content.getVisibility() != GONE) {
            measureChild(content, widthMeasureSpec, heightMeasureSpec);
            contentHeight = content.getMeasuredHeight();
        }
        int childWidth = MeasureSpec.makeMeasureSpec(width - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        header.getView().measure(childWidth, MeasureSpec.makeMeasureSpec(headerHeight, MeasureSpec.AT_MOST));
        footer.getView().measure(childWidth, MeasureSpec.makeMeasureSpec(footerHeight, MeasureSpec.AT_MOST));
        setMeasuredDimension(resolveSize(width, widthMeasureSpec),
                resolveSize(contentHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int height = b - t;
        if (content != null) {
            content.layout(left, top, left + content.getMeasuredWidth(), top + content.getMeasuredHeight());
        }
        View h = header.getView();
        h.layout(left, top - h.getMeasuredHeight(), left + h.getMeasuredWidth(), top);
        View f = footer.getView();
        f.layout(left, height, left + f.getMeasuredWidth(), height + f.getMeasuredHeight());
        applyOffset();
    }

    private void setOffset(int value) {
        offset = value;
        applyOffset();
    }

    private void applyOffset() {
        if (content != null) content.setTranslationY(offset);
        if (header != null) header.getView().setTranslationY(offset);
        if (footer != null) footer.getView().setTranslationY(offset);
    }

    private boolean canRefresh() {
        ensureParts();
        return enableRefresh && state == IDLE && content != null && !content.canScrollVertically(-1);
    }

    private boolean canLoadMore() {
        ensureParts();
        return enableLoadMore && !noMoreData && state == IDLE && content != null && !content.canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragMode = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (dy > touchSlop && canRefresh()) {
                    dragMode = 1;
                } else if (dy < -touchSlop && canLoadMore()) {
                    dragMode = -1;
                }
                break;
            default:
                break;
        }
        return dragMode != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (dragMode == 0) {
            return super.onTouchEvent(ev);
        }
        float dy = (ev.getY() - downY) / 2;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (dragMode > 0) {
                    setOffset((int) Math.max(0, dy));
                    header.onStateChanged(offset >= headerHeight ? InternalClassics.STATE_RELEASE : InternalClassics.STATE_PULLING);
                } else {
                    setOffset((int) Math.min(0, dy));
                    footer.onStateChanged(-offset >= footerHeight ? InternalClassics.STATE_RELEASE : InternalClassics.STATE_PULLING);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean released = ev.getActionMasked() == MotionEvent.ACTION_UP;
                if (dragMode > 0 && released && offset >= headerHeight && headerHeight > 0) {
                    startRefresh();
                } else if (dragMode < 0 && released && -offset >= footerHeight) {
                    startLoadMore();
                } else {
                    setOffset(0);
                }
                dragMode = 0;
                return true;
            default:
                return true;
        }
    }

    private void checkAutoLoadMore() {
        if (enableAutoLoadMore && content != null && content.canScrollVertically(-1) && canLoadMore()) {
            startLoadMore();
        }
    }

    private void startRefresh() {
        ensureParts();
        state = REFRESHING;
        setOffset(headerHeight);
        header.onStateChanged(InternalClassics.STATE_WORKING);
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        ensureParts();
        state = LOADING;
        setOffset(-footerHeight);
        footer.onStateChanged(InternalClassics.STATE_WORKING);
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore(this);
        }
    }

    /** Starts a refresh as if the user had pulled, when refreshing is enabled and nothing runs. */
    public boolean autoRefresh() {
        if (!enableRefresh || state != IDLE) {
            return false;
        }
        startRefresh();
        return true;
    }

    @Override
    public RefreshLayout finishRefresh() {
        if (state == REFRESHING) {
            ensureParts();
            header.onStateChanged(InternalClassics.STATE_FINISHED);
            state = IDLE;
            setOffset(0);
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        return endLoadMore(false);
    }

    @Override
    public RefreshLayout finishLoadMoreWithNoMoreData() {
        return endLoadMore(true);
    }

    private RefreshLayout endLoadMore(boolean noMore) {
        ensureParts();
        boolean wasLoading = state == LOADING;
        if (wasLoading) {
            state = IDLE;
            setOffset(0);
        }
        noMoreData = noMore;
        footer.onStateChanged(noMore ? InternalClassics.STATE_NO_MORE : InternalClassics.STATE_FINISHED);
        if (wasLoading && multiListener != null) {
            multiListener.onFooterFinish(footer, true);
        }
        return this;
    }

    public RefreshLayout setNoMoreData(boolean noMore) {
        noMoreData = noMore;
        ensureParts();
        footer.onStateChanged(noMore ? InternalClassics.STATE_NO_MORE : InternalClassics.STATE_NONE);
        return this;
    }

    @Override
    public ViewGroup getLayout() {
        return this;
    }

    public RefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    public RefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        loadMoreSet = true;
        return this;
    }

    public RefreshLayout setEnableAutoLoadMore(boolean enabled) {
        enableAutoLoadMore = enabled;
        return this;
    }

    /** Kept for callers; the content's own nested scrolling is left as it is. */
    public RefreshLayout setEnableNestedScroll(boolean enabled) {
        enableNestedScroll = enabled;
        setNestedScrollingEnabled(enabled);
        return this;
    }

    /** Height in dp a pull must reach to start a refresh; 0 hides the header. */
    public RefreshLayout setHeaderHeight(float heightDp) {
        headerHeight = dp(heightDp);
        requestLayout();
        return this;
    }

    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    /** Setting a load-more listener turns load-more on, unless the app set it itself. */
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        if (!loadMoreSet && listener != null) {
            enableLoadMore = true;
        }
        return this;
    }

    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        setOnRefreshListener(listener);
        return setOnLoadMoreListener(listener);
    }

    public RefreshLayout setOnMultiListener(SimpleMultiListener listener) {
        multiListener = listener;
        return this;
    }

    public RefreshLayout setRefreshHeader(RefreshHeader newHeader) {
        if (header != null) removeView(header.getView());
        header = newHeader;
        addView(newHeader.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return this;
    }

    public RefreshLayout setRefreshFooter(RefreshFooter newFooter) {
        if (footer != null) removeView(footer.getView());
        footer = newFooter;
        addView(newFooter.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return this;
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }
}
