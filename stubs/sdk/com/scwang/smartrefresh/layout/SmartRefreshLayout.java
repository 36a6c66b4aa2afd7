/*
 * Stand-in for com.scwang.smartrefresh.layout.SmartRefreshLayout (1.x), which no registry here
 * serves. It hosts one content view with a header above and a footer below (the app's own or the
 * classic ones): pulling the content down past the header's height starts a refresh, pulling it
 * up (or, with auto load-more, scrolling it to its end) starts a load-more. The header and footer
 * are told each state, the listeners the app sets are called, and the finish calls put the
 * content back.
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
import com.scwang.smartrefresh.layout.api.RefreshInternal;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.SimpleMultiListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private boolean enableRefresh = true;
    private boolean enableLoadMore = false;
    private boolean loadMoreSet = false;
    private boolean enableAutoLoadMore = true;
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
    private final RefreshKernel kernel = () -> this;

    private RefreshState state = RefreshState.None;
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
        ensureParts();
    }

    private void ensureParts() {
        if (header != null && footer != null && content != null) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader) {
                if (header == null) attach((RefreshHeader) child, false);
            } else if (child instanceof RefreshFooter) {
                if (footer == null) attach((RefreshFooter) child, false);
            } else if (content == null) {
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

    private void attach(RefreshInternal part, boolean add) {
        if (part instanceof RefreshHeader) {
            header = (RefreshHeader) part;
        } else {
            footer = (RefreshFooter) part;
            footer.setNoMoreData(noMoreData);
        }
        if (add) {
            addView(part.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        part.onInitialized(kernel, part == header ? headerHeight : footerHeight, (part == header ? headerHeight : footerHeight) * 2);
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

    private void setState(RefreshState newState) {
        RefreshState old = state;
        if (old == newState) {
            return;
        }
        state = newState;
        header.onStateChanged(this, old, newState);
        footer.onStateChanged(this, old, newState);
    }

    private boolean idle() {
        return state == RefreshState.None || state == RefreshState.PullDownToRefresh || state == RefreshState.PullUpToLoad
                || state == RefreshState.ReleaseToRefresh || state == RefreshState.ReleaseToLoad;
    }

    private boolean canRefresh() {
        ensureParts();
        return enableRefresh && idle() && content != null && !content.canScrollVertically(-1);
    }

    private boolean canLoadMore() {
        ensureParts();
        return enableLoadMore && !noMoreData && idle() && content != null && !content.canScrollVertically(1);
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
                    header.onMoving(true, headerHeight == 0 ? 0 : offset / (float) headerHeight, offset, headerHeight, headerHeight * 2);
                    setState(offset >= headerHeight && headerHeight > 0 ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
                } else {
                    setOffset((int) Math.min(0, dy));
                    footer.onMoving(true, -offset / (float) footerHeight, -offset, footerHeight, footerHeight * 2);
                    setState(-offset >= footerHeight ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean released = ev.getActionMasked() == MotionEvent.ACTION_UP;
                if (dragMode > 0 && released && state == RefreshState.ReleaseToRefresh) {
                    header.onReleased(this, headerHeight, headerHeight * 2);
                    startRefresh();
                } else if (dragMode < 0 && released && state == RefreshState.ReleaseToLoad) {
                    footer.onReleased(this, footerHeight, footerHeight * 2);
                    startLoadMore();
                } else {
                    setOffset(0);
                    setState(RefreshState.None);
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
        setOffset(headerHeight);
        setState(RefreshState.Refreshing);
        header.onStartAnimator(this, headerHeight, headerHeight * 2);
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        ensureParts();
        setOffset(-footerHeight);
        setState(RefreshState.Loading);
        footer.onStartAnimator(this, footerHeight, footerHeight * 2);
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore(this);
        }
    }

    private void springBack(int delay) {
        postDelayed(() -> {
            setOffset(0);
            setState(RefreshState.None);
        }, Math.max(0, delay));
    }

    /** Starts a refresh as if the user had pulled, when refreshing is enabled and nothing runs. */
    public boolean autoRefresh() {
        if (!enableRefresh || !idle()) {
            return false;
        }
        startRefresh();
        return true;
    }

    @Override
    public RefreshLayout finishRefresh() {
        if (state == RefreshState.Refreshing) {
            setState(RefreshState.RefreshFinish);
            springBack(header.onFinish(this, true));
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
        if (state == RefreshState.Loading) {
            setState(RefreshState.LoadFinish);
            int delay = footer.onFinish(this, true);
            if (multiListener != null) {
                multiListener.onFooterFinish(footer, true);
            }
            springBack(delay);
        }
        return setNoMoreData(noMore);
    }

    public RefreshLayout setNoMoreData(boolean noMore) {
        ensureParts();
        noMoreData = noMore;
        footer.setNoMoreData(noMore);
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

    /** Lets the content's nested scrolling reach the views around this layout. */
    public RefreshLayout setEnableNestedScroll(boolean enabled) {
        setNestedScrollingEnabled(enabled);
        return this;
    }

    /** Height in dp a pull must reach to start a refresh; 0 turns pulling to refresh off. */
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
        attach(newHeader, true);
        return this;
    }

    public RefreshLayout setRefreshFooter(RefreshFooter newFooter) {
        if (footer != null) removeView(footer.getView());
        attach(newFooter, true);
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
