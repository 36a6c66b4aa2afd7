/*
 * Extends a flow list that can fold its items, adding two toggle views: an expand view placed
 * among the items while folded, and a fold view appended while expanded. A click on either toggle
 * flips the inherited folded flag and asks the flow adapter to redraw. The fold-changed callback
 * registered in the constructor then detaches both toggles and inserts the one that matches the
 * new state. When folded, computeFoldIndex picks the slot for the expand view by measuring
 * children backwards from the fold point, and it can request a single fold line through
 * needsFoldLine.
 */
package com.lansavik.belroto.movie.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lansavik.belroto.R;
import com.lansavik.belroto.util.SpannableStringUtils;
import com.lansavik.belroto.view.flow.FlowListView;

public class SearchFoldLayout extends FlowListView {

    /**
     * Set by computeFoldIndex and consumed once by onFoldChanged, which then limits folding to one
     * line and redraws.
     */
    public boolean needsFoldLine = false;
    public View expandView;
    public View foldView;

    public SearchFoldLayout(Context context) {
        this(context, null);
    }

    public SearchFoldLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchFoldLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Both toggles are inflated without a parent, so on each fold change they can be added to
        // this layout as children and removed again.
        expandView = LayoutInflater.from(context).inflate(R.layout.movie_search_delete_expand, null);
        foldView = LayoutInflater.from(context).inflate(R.layout.movie_search_delete_fold, null);
        expandView.setOnClickListener(this::onExpandClick);
        foldView.setOnClickListener(this::onFoldClick);
        setOnFoldChangedListener(this::onFoldChanged);
    }

    private void onExpandClick(View v) {
        folded = false;
        flowAdapter.notifyDataChanged();
    }

    private void onFoldClick(View v) {
        folded = true;
        flowAdapter.notifyDataChanged();
    }

    private void onFoldChanged(boolean foldAvailable, boolean fold, int viewCount, int foldPos) {
        if (foldAvailable) {
            // Both toggles are removed first, so after a change at most one of them is a child.
            detachView(foldView);
            detachView(expandView);
            if (fold) {
                //Add expand view at the fold position
                detachView(expandView);
                int foldIndex = computeFoldIndex(viewCount, foldPos);
                addView(expandView, foldIndex);
                // The flag is cleared before the redraw, so the extra layout pass that the redraw
                // triggers does not set the fold line again.
                if (needsFoldLine) {
                    needsFoldLine = false;
                    setFoldLines(1);
                    flowAdapter.notifyDataChanged();
                }
            } else {
                //Add fold view
                detachView(foldView);
                // With no index given, the fold view goes after every item, at the end of the
                // expanded list.
                addView(foldView);
            }
        }
    }

    /**
     * Same effect as tapping the expand view, for callers outside the layout.
     */
    public void expand() {
        folded = false;
        flowAdapter.notifyDataChanged();
    }

    public int measureWidth(View view) {
        // A spec of 0 is UNSPECIFIED with size 0, so the measured width is the view's natural
        // content width, whatever the screen width.
        view.measure(0, 0);
        return view.getMeasuredWidth();
    }

    /**
     * Returns the child index where the expand view is inserted. If foldPos, compared as pixels,
     * is at least the expand width, the result is viewCount + 1. Otherwise the loop walks back
     * from child viewCount and subtracts each child's width from the room still needed. For
     * example, with the expand view at 100, foldPos at 40 and children of 60 then 50: 100 - 60
     * leaves 40, then 40 - 50 goes negative, so the second child's index is returned. A child that
     * cannot share the screen width with the expand view stops the walk at once.
     */
    public final int computeFoldIndex(int viewCount, int foldPos) {
        // This 17 dp gap is counted between the expand view and a neighbouring child when testing
        // against the screen width.
        int spacing = dpToPx(17);
        int lastLineViews = viewCount;
        int expandWidth = measureWidth(expandView);
        if (foldPos < expandWidth) {
            while (lastLineViews >= 0) {
                int width = measureWidth(getChildAt(lastLineViews));
                if (expandWidth + width + spacing >= (SpannableStringUtils.getScreenSize(getContext())).x) {
                    // The fold line is requested when the stopping child is the first one, or when
                    // the child before it fits beside the expand view.
                    if (lastLineViews <= 0 || expandWidth + measureWidth(getChildAt(lastLineViews - 1)) + spacing < (SpannableStringUtils.getScreenSize(getContext())).x) {
                        needsFoldLine = true;
                    }
                    return lastLineViews;
                }

                expandWidth -= width;
                if (expandWidth <= 0) {
                    return lastLineViews;
                }
                lastLineViews--;
            }
            // Reached only when the walk passes index 0 without stopping.
            return viewCount;
        } else {
            return viewCount + 1;
        }
    }

    public void detachView(View view) {
        if (view.getParent() != null)
            ((ViewGroup) view.getParent()).removeView(view);
    }
}
