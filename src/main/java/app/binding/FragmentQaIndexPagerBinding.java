/*
 * Exposes the views of R.layout.fragment_qa_index_pager: a FrameLayout root holding an
 * AppBarLayout, a CoordinatorLayout, a ViewPager2, a SmartRefreshLayout, a plain divider View and
 * two app-specific views, HotNewButton and HotTopView. inflate creates the view tree, and bind
 * resolves seven children by id, failing on the first one absent. Several fields are named
 * differently from their ids, so map fields to the layout through bind rather than by name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.lansavik.belroto.R;
import com.lansavik.belroto.qa.view.HotNewButton;
import com.lansavik.belroto.qa.view.HotTopView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * 答疑 最新、最热
 */
public final class FragmentQaIndexPagerBinding implements ViewBinding {
    @NonNull public final FrameLayout rootView;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final HotNewButton hotNewButton;

    /**
     * Bound from id cd_parent.
     */
    @NonNull
    public final CoordinatorLayout coordinator;

    /**
     * Found by id line_title and typed only as View, so any view class at that id satisfies the
     * lookup.
     */
    @NonNull
    public final View divider;

    @NonNull
    public final ViewPager2 pager;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final HotTopView hotTopView;

    public FragmentQaIndexPagerBinding(
            @NonNull FrameLayout rootView,
            @NonNull AppBarLayout appBar,
            @NonNull HotNewButton hotNewButton,
            @NonNull CoordinatorLayout coordinator,
            @NonNull View divider,
            @NonNull ViewPager2 pager,
            @NonNull SmartRefreshLayout refreshLayout,
            @NonNull HotTopView hotTopView) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.hotNewButton = hotNewButton;
        this.coordinator = coordinator;
        this.divider = divider;
        this.pager = pager;
        this.refreshLayout = refreshLayout;
        this.hotTopView = hotTopView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentQaIndexPagerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentQaIndexPagerBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_qa_index_pager, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentQaIndexPagerBinding bind(@NonNull View rootView) {
        // Stops at the first required view that is missing and reports its id.
        int id;
        missingId: {
            id = R.id.app_bar;
            // findViewById is generic, so each typed assignment casts: a view at app_bar that is
            // not an AppBarLayout throws ClassCastException here rather than taking the missing-id
            // path.
            AppBarLayout appBar = rootView.findViewById(id);
            if (appBar == null) {
                break missingId;
            }

            id = R.id.hot_new_button;
            HotNewButton hotNewButton = rootView.findViewById(id);
            if (hotNewButton == null) {
                break missingId;
            }

            id = R.id.cd_parent;
            CoordinatorLayout coordinator = rootView.findViewById(id);
            if (coordinator == null) {
                break missingId;
            }

            id = R.id.line_title;
            View divider = rootView.findViewById(id);
            if (divider == null) {
                break missingId;
            }

            // The pager's id is pager_qa_index, while the field is named pager.
            id = R.id.pager_qa_index;
            ViewPager2 pager = rootView.findViewById(id);
            if (pager == null) {
                break missingId;
            }

            id = R.id.refresh_layout;
            SmartRefreshLayout refreshLayout = rootView.findViewById(id);
            if (refreshLayout == null) {
                break missingId;
            }

            // view_hot_top is checked last, so when it alone is missing, all six earlier lookups
            // have run and the message names view_hot_top.
            id = R.id.view_hot_top;
            HotTopView hotTopView = rootView.findViewById(id);
            if (hotTopView == null) {
                break missingId;
            }

            // Built only after all seven lookups succeed; the root must be a FrameLayout or the
            // cast throws ClassCastException.
            return new FragmentQaIndexPagerBinding((FrameLayout) rootView, appBar, hotNewButton,
                    coordinator, divider, pager, refreshLayout, hotTopView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
