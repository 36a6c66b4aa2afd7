/*
 * Binds the activity_qanotice_board layout: a LinearLayout root with a close image, a status bar
 * layout and a refreshable list. inflate loads the layout and passes it to bind, which resolves
 * the three children in order. bind throws, naming the first missing one, or else returns a
 * binding with every field set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solnevik.core.widget.StatusBarLayout;
import com.lansavik.belroto.view.refresh.CommonRefreshRecyclerView;
import com.solnevik.im.R;

/**
 * QanoticeBoardBinding -- activity_qanotice_board layout
 */
public final class QanoticeBoardBinding implements ViewBinding {
    @NonNull public final LinearLayout root;
    @NonNull public final ImageView ivClose;
    @NonNull public final StatusBarLayout statusBar;
    @NonNull public final CommonRefreshRecyclerView refreshList;

    public QanoticeBoardBinding(@NonNull LinearLayout root,
            @NonNull ImageView ivClose,
            @NonNull StatusBarLayout statusBar,
            @NonNull CommonRefreshRecyclerView refreshList) {
        this.root = root;
        this.ivClose = ivClose;
        this.statusBar = statusBar;
        this.refreshList = refreshList;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static QanoticeBoardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static QanoticeBoardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout comes from the other package's R class, while the imported R supplies the
        // view ids used in bind.
        View root = inflater.inflate(com.lansavik.belroto.R.layout.activity_qanotice_board, parent, false);
        if (attachToParent) {
            // Requires a non-null parent when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static QanoticeBoardBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Fully qualified, yet the same R class as the import, so it is consistent with the
            // bare R.id lookups below.
            id = com.solnevik.im.R.id.iv_close;
            ImageView ivClose = rootView.findViewById(id);
            if (ivClose == null) {
                break missingId;
            }

            // Bare R here resolves to com.solnevik.im.R because of the import.
            id = R.id.status_bar;
            StatusBarLayout statusBar = rootView.findViewById(id);
            if (statusBar == null) {
                break missingId;
            }

            id = R.id.refresh_list;
            CommonRefreshRecyclerView refreshList = rootView.findViewById(id);
            if (refreshList == null) {
                break missingId;
            }

            // The root must be a LinearLayout for this cast to succeed.
            return new QanoticeBoardBinding((LinearLayout) rootView, ivClose, statusBar, refreshList);
        }

        // If refresh_list is absent, the first two lookups succeed and id still holds
        // refresh_list's id, which getResourceName turns into the message text.
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
