/*
 * Gives typed access to the activity_menstruation_preview_boy layout: a ConstraintLayout root
 * holding a Group, three images, a tips LinearLayout, a NestedScrollView, a custom status bar
 * layout and two text views. inflate produces the tree from the layout resource, and bind locates
 * the nine children by id in a fixed order. It stops at the first absent child and throws with
 * that child's resource name. Every lookup must succeed before the constructor is called, so every
 * field of a returned binding is non-null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;
import com.solnevik.core.widget.StatusBarLayout;

/**
 * MenstruationPreviewBoyBinding -- activity_menstruation_preview_boy layout
 */
public final class MenstruationPreviewBoyBinding implements ViewBinding {
    @NonNull public final ConstraintLayout root;
    /**
     * A Group draws nothing itself; it applies visibility and similar settings to the views it
     * references, yet bind still requires it to exist.
     */
    @NonNull public final Group groupSmallScreen;
    @NonNull public final ImageView imageTop;
    @NonNull public final ImageView ivShadow;
    @NonNull public final ImageView imageBottom;
    @NonNull public final LinearLayout llTips;
    @NonNull public final NestedScrollView scrollView;
    @NonNull public final StatusBarLayout statusBar;
    @NonNull public final TextView tvUse1;
    @NonNull public final TextView tvUse2;

    public MenstruationPreviewBoyBinding(@NonNull ConstraintLayout root,
            @NonNull Group groupSmallScreen,
            @NonNull ImageView imageTop,
            @NonNull ImageView ivShadow,
            @NonNull ImageView imageBottom,
            @NonNull LinearLayout llTips,
            @NonNull NestedScrollView scrollView,
            @NonNull StatusBarLayout statusBar,
            @NonNull TextView tvUse1,
            @NonNull TextView tvUse2) {
        this.root = root;
        this.groupSmallScreen = groupSmallScreen;
        this.imageTop = imageTop;
        this.ivShadow = ivShadow;
        this.imageBottom = imageBottom;
        this.llTips = llTips;
        this.scrollView = scrollView;
        this.statusBar = statusBar;
        this.tvUse1 = tvUse1;
        this.tvUse2 = tvUse2;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static MenstruationPreviewBoyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MenstruationPreviewBoyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_menstruation_preview_boy, parent, false);
        if (attachToParent) {
            // Requires a non-null parent when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MenstruationPreviewBoyBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The order of these lookups decides which id gets reported when several views are
            // missing, since only the first failure is reported.
            id = R.id.group_small_screen;
            Group groupSmallScreen = rootView.findViewById(id);
            if (groupSmallScreen == null) {
                break missingId;
            }

            id = R.id.image_top;
            ImageView imageTop = rootView.findViewById(id);
            if (imageTop == null) {
                break missingId;
            }

            id = R.id.iv_shadow;
            ImageView ivShadow = rootView.findViewById(id);
            if (ivShadow == null) {
                break missingId;
            }

            id = R.id.image_bottom;
            ImageView imageBottom = rootView.findViewById(id);
            if (imageBottom == null) {
                break missingId;
            }

            id = R.id.ll_tips;
            LinearLayout llTips = rootView.findViewById(id);
            if (llTips == null) {
                break missingId;
            }

            // scroll_view comes from a different R class than the other ids in this method, so it
            // must match the id the layout gives its NestedScrollView.
            id = com.solnevik.im.R.id.scroll_view;
            NestedScrollView scrollView = rootView.findViewById(id);
            if (scrollView == null) {
                break missingId;
            }

            // StatusBarLayout is a custom widget type; if the view with this id has another class,
            // the assignment cast fails.
            id = R.id.status_bar;
            StatusBarLayout statusBar = rootView.findViewById(id);
            if (statusBar == null) {
                break missingId;
            }

            id = R.id.tv_use_1;
            TextView tvUse1 = rootView.findViewById(id);
            if (tvUse1 == null) {
                break missingId;
            }

            id = R.id.tv_use_2;
            TextView tvUse2 = rootView.findViewById(id);
            if (tvUse2 == null) {
                break missingId;
            }

            // Casting the root requires the layout's top view to be a ConstraintLayout.
            return new MenstruationPreviewBoyBinding((ConstraintLayout) rootView, groupSmallScreen,
                    imageTop, ivShadow, imageBottom, llTips, scrollView, statusBar, tvUse1, tvUse2);
        }

        // Example: with status_bar absent, the lookups from group_small_screen through scroll_view
        // pass, id is status_bar, and the message ends with that id's resource name.
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
