/*
 * Binds the six required children of the activity_diary_list layout to final fields under a
 * RelativeLayout root. inflate inflates the layout and passes the root to bind. bind looks each
 * child up by id, mixing ids from the app's R and from com.solnevik.im.R, and either builds the
 * binding or throws with the first absent child's resource name. The resulting fields stay fixed
 * to one view tree.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;
import com.lansavik.belroto.diary.ChatInputView;
import com.solnevik.core.widget.StatusBarLayout;

public final class DiaryListActivityBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    /**
     * Holds the view whose id is iv_first_3. The field name and the id differ, so search the
     * layout for iv_first_3 when changing this view.
     */
    @NonNull
    public final ImageView ivBackground;

    /**
     * Found by id status_bar_3, the same id MapLoginHistorySetBinding and QaIndexBinding use for
     * their status bar.
     */
    @NonNull
    public final StatusBarLayout statusBar;

    @NonNull
    public final RecyclerView rvDiaryList;

    @NonNull
    public final TextView tvDiaryExport;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final ChatInputView viewInputDiaryList;

    public DiaryListActivityBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView ivBackground, @NonNull StatusBarLayout statusBar,
            @NonNull RecyclerView rvDiaryList, @NonNull TextView tvDiaryExport,
            @NonNull TextView tvTitle, @NonNull ChatInputView viewInputDiaryList) {
        this.rootView = rootView;
        this.ivBackground = ivBackground;
        this.statusBar = statusBar;
        this.rvDiaryList = rvDiaryList;
        this.tvDiaryExport = tvDiaryExport;
        this.tvTitle = tvTitle;
        this.viewInputDiaryList = viewInputDiaryList;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DiaryListActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DiaryListActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is given only so it can supply layout params. Attaching happens below when
        // attachToParent is true, and in that case parent must be non-null.
        View root = inflater.inflate(R.layout.activity_diary_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DiaryListActivityBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its resource name.
        int id;
        // On a failed lookup the break leaves id set to the id that failed. For example, a layout
        // without rv_diary_list gets a message naming rv_diary_list, and tv_diary_export, tv_title
        // and view_input_diary_list are never tried.
        missingId: {
            id = R.id.iv_first_3;
            ImageView ivBackground = rootView.findViewById(R.id.iv_first_3);
            if (ivBackground == null) {
                break missingId;
            }

            id = R.id.status_bar_3;
            StatusBarLayout statusBar = rootView.findViewById(R.id.status_bar_3);
            if (statusBar == null) {
                break missingId;
            }

            id = R.id.rv_diary_list;
            RecyclerView rvDiaryList = rootView.findViewById(R.id.rv_diary_list);
            if (rvDiaryList == null) {
                break missingId;
            }

            id = R.id.tv_diary_export;
            TextView tvDiaryExport = rootView.findViewById(R.id.tv_diary_export);
            if (tvDiaryExport == null) {
                break missingId;
            }

            // tv_title comes from com.solnevik.im.R. Only its int value matters to the lookup.
            id = com.solnevik.im.R.id.tv_title;
            TextView tvTitle = rootView.findViewById(com.solnevik.im.R.id.tv_title);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.view_input_diary_list;
            // The field name viewInputDiaryList differs from the layout id view_input_diary_list. Search
            // the layout by the id.
            ChatInputView viewInputDiaryList = rootView.findViewById(R.id.view_input_diary_list);
            if (viewInputDiaryList == null) {
                break missingId;
            }

            // The root is cast to RelativeLayout only after every child was found. A root of
            // another type throws ClassCastException here.
            return new DiaryListActivityBinding((RelativeLayout) rootView, ivBackground, statusBar,
                    rvDiaryList, tvDiaryExport, tvTitle, viewInputDiaryList);
        }
        // Turns the failing id into its full resource name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
