/*
 * Binds the seventeen required children of the activity_qa_index layout under a RelativeLayout
 * root. They include a TabLayout, a ViewPager2, three LinearLayouts and two UnreadCountViews.
 * inflate inflates the layout and hands the root to bind. bind looks each child up by id in a
 * fixed order and either builds the binding or throws with the first absent id's resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.lansavik.belroto.R;
import com.lansavik.belroto.qa.view.QAIndexTopMsgView;
import com.lansavik.belroto.qa.view.UnreadCountView;
import com.solnevik.core.widget.StatusBarLayout;

public final class QaIndexBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    /**
     * The four ImageView fields are found by iv_clear, iv_close (from com.solnevik.im.R), iv_index
     * and iv_index_my.
     */
    @NonNull
    public final ImageView ivClear;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final ImageView ivIndex;

    @NonNull
    public final ImageView ivIndexMy;

    @NonNull
    public final RelativeLayout layoutMsg;

    /**
     * Found by id status_bar_3, shared with the status bars of the other bindings here.
     */
    @NonNull
    public final StatusBarLayout statusBar;

    @NonNull
    public final LinearLayout llBottomAdd;

    @NonNull
    public final LinearLayout llBottomIndex;

    @NonNull
    public final LinearLayout llBottomMy;

    @NonNull
    public final TabLayout tabQaIndex;

    @NonNull
    public final TextView tvIndex;

    @NonNull
    public final TextView tvIndexMy;

    @NonNull
    public final TextView tvQuestionAdd;

    /**
     * Two fields share the UnreadCountView type: unreadCountView is found by unread_count_view and
     * unreadView by unread_view. Swapping the ids would still compile and bind without error, so
     * keep each id with its field.
     */
    @NonNull
    public final UnreadCountView unreadCountView;

    @NonNull
    public final QAIndexTopMsgView viewMsgTop;

    /**
     * Found under vp_qa_index_content and typed as the androidx ViewPager2, so the layout must use
     * that class at this id.
     */
    @NonNull
    public final ViewPager2 vpQaIndexContent;

    @NonNull
    public final UnreadCountView unreadView;

    public QaIndexBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivClear,
            @NonNull ImageView ivClose, @NonNull ImageView ivIndex, @NonNull ImageView ivIndexMy,
            @NonNull RelativeLayout layoutMsg, @NonNull StatusBarLayout statusBar,
            @NonNull LinearLayout llBottomAdd, @NonNull LinearLayout llBottomIndex,
            @NonNull LinearLayout llBottomMy, @NonNull TabLayout tabQaIndex,
            @NonNull TextView tvIndex, @NonNull TextView tvIndexMy, @NonNull TextView tvQuestionAdd,
            @NonNull UnreadCountView unreadCountView, @NonNull QAIndexTopMsgView viewMsgTop,
            @NonNull ViewPager2 vpQaIndexContent, @NonNull UnreadCountView unreadView) {
        this.rootView = rootView;
        this.ivClear = ivClear;
        this.ivClose = ivClose;
        this.ivIndex = ivIndex;
        this.ivIndexMy = ivIndexMy;
        this.layoutMsg = layoutMsg;
        this.statusBar = statusBar;
        this.llBottomAdd = llBottomAdd;
        this.llBottomIndex = llBottomIndex;
        this.llBottomMy = llBottomMy;
        this.tabQaIndex = tabQaIndex;
        this.tvIndex = tvIndex;
        this.tvIndexMy = tvIndexMy;
        this.tvQuestionAdd = tvQuestionAdd;
        this.unreadCountView = unreadCountView;
        this.viewMsgTop = viewMsgTop;
        this.vpQaIndexContent = vpQaIndexContent;
        this.unreadView = unreadView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static QaIndexBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static QaIndexBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies only layout params. Attaching happens below when attachToParent is
        // true, and then parent must be non-null.
        View root = inflater.inflate(R.layout.activity_qa_index, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static QaIndexBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its resource name.
        int id;
        // With seventeen lookups, the order decides the reported id. If both tab_qa_index and
        // unread_view are absent, the message names tab_qa_index, because the break happens at the
        // first null.
        missingId: {
            id = R.id.iv_clear;
            ImageView ivClear = rootView.findViewById(R.id.iv_clear);
            if (ivClear == null) {
                break missingId;
            }

            // This id comes from com.solnevik.im.R, not the app's R. findViewById only compares the
            // int value.
            id = com.solnevik.im.R.id.iv_close;
            ImageView ivClose = rootView.findViewById(com.solnevik.im.R.id.iv_close);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.iv_index;
            ImageView ivIndex = rootView.findViewById(R.id.iv_index);
            if (ivIndex == null) {
                break missingId;
            }

            id = R.id.iv_index_my;
            ImageView ivIndexMy = rootView.findViewById(R.id.iv_index_my);
            if (ivIndexMy == null) {
                break missingId;
            }

            id = R.id.layout_msg;
            RelativeLayout layoutMsg = rootView.findViewById(R.id.layout_msg);
            if (layoutMsg == null) {
                break missingId;
            }

            id = R.id.status_bar_3;
            StatusBarLayout statusBar = rootView.findViewById(R.id.status_bar_3);
            if (statusBar == null) {
                break missingId;
            }

            id = R.id.ll_bottom_add;
            LinearLayout llBottomAdd = rootView.findViewById(R.id.ll_bottom_add);
            if (llBottomAdd == null) {
                break missingId;
            }

            id = R.id.ll_bottom_index;
            LinearLayout llBottomIndex = rootView.findViewById(R.id.ll_bottom_index);
            if (llBottomIndex == null) {
                break missingId;
            }

            id = R.id.ll_bottom_my;
            LinearLayout llBottomMy = rootView.findViewById(R.id.ll_bottom_my);
            if (llBottomMy == null) {
                break missingId;
            }

            id = R.id.tab_qa_index;
            TabLayout tabQaIndex = rootView.findViewById(R.id.tab_qa_index);
            if (tabQaIndex == null) {
                break missingId;
            }

            id = R.id.tv_index;
            TextView tvIndex = rootView.findViewById(R.id.tv_index);
            if (tvIndex == null) {
                break missingId;
            }

            id = R.id.tv_index_my;
            TextView tvIndexMy = rootView.findViewById(R.id.tv_index_my);
            if (tvIndexMy == null) {
                break missingId;
            }

            id = R.id.tv_question_add;
            TextView tvQuestionAdd = rootView.findViewById(R.id.tv_question_add);
            if (tvQuestionAdd == null) {
                break missingId;
            }

            id = R.id.unread_count_view;
            UnreadCountView unreadCountView = rootView.findViewById(R.id.unread_count_view);
            if (unreadCountView == null) {
                break missingId;
            }

            id = R.id.view_msg_top;
            QAIndexTopMsgView viewMsgTop = rootView.findViewById(R.id.view_msg_top);
            if (viewMsgTop == null) {
                break missingId;
            }

            id = R.id.vp_qa_index_content;
            ViewPager2 vpQaIndexContent = rootView.findViewById(R.id.vp_qa_index_content);
            if (vpQaIndexContent == null) {
                break missingId;
            }

            id = R.id.unread_view;
            // Passes the id variable instead of the constant. It holds R.id.unread_view from the
            // line above, so the lookup matches the other steps.
            UnreadCountView unreadView = rootView.findViewById(id);
            if (unreadView == null) {
                break missingId;
            }

            // The argument order must match the constructor's parameter order. The two
            // UnreadCountView arguments, like the several ImageView, LinearLayout and TextView
            // arguments, could be swapped without a compile error.
            return new QaIndexBinding((RelativeLayout) rootView, ivClear, ivClose, ivIndex,
                    ivIndexMy, layoutMsg, statusBar, llBottomAdd, llBottomIndex, llBottomMy,
                    tabQaIndex, tvIndex, tvIndexMy, tvQuestionAdd, unreadCountView, viewMsgTop,
                    vpQaIndexContent, unreadView);
        }
        // Reports the full resource name of the id that failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
