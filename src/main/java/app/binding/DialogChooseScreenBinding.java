/*
 * Builds a typed holder for the dialog_choose_screen layout. inflate creates the view tree from
 * the layout resource and hands it to bind, which looks up seven child views by id and wraps them
 * together with the ConstraintLayout root. The lookups run in a fixed order inside a labelled
 * block; the first missing view breaks out, and the id held at that moment names that view in the
 * thrown exception. The ids come from the imported R class and from a fully qualified R in another
 * package, so each must match the id the layout actually assigns.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.solnevik.im.R;

/**
 * DialogChooseScreenBinding -- dialog_choose_screen layout
 */
public final class DialogChooseScreenBinding implements ViewBinding {
    @NonNull public final ConstraintLayout root;
    @NonNull public final View topLine;
    @NonNull public final ImageView ivClose;
    @NonNull public final ImageView ivTitleLine;
    @NonNull public final RecyclerView recyclerView;
    @NonNull public final TextView tvSubtitle;
    @NonNull public final TextView tvTitle;
    @NonNull public final View bottomLine;

    public DialogChooseScreenBinding(@NonNull ConstraintLayout root,
            @NonNull View topLine,
            @NonNull ImageView ivClose,
            @NonNull ImageView ivTitleLine,
            @NonNull RecyclerView recyclerView,
            @NonNull TextView tvSubtitle,
            @NonNull TextView tvTitle,
            @NonNull View bottomLine) {
        this.root = root;
        this.topLine = topLine;
        this.ivClose = ivClose;
        this.ivTitleLine = ivTitleLine;
        this.recyclerView = recyclerView;
        this.tvSubtitle = tvSubtitle;
        this.tvTitle = tvTitle;
        this.bottomLine = bottomLine;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static DialogChooseScreenBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogChooseScreenBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout id is taken from a different R class than the imported one, which is why it
        // is written fully qualified.
        View root = inflater.inflate(com.lansavik.belroto.R.layout.dialog_choose_screen, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogChooseScreenBinding bind(@NonNull View rootView) {
        int id;
        // break missingId skips the return and falls through to the throw, leaving id set to the
        // lookup that failed; for example, if iv_close is absent, id holds that id and the message
        // names it.
        missingId: {
            id = R.id.topLine;
            View topLine = rootView.findViewById(id);
            if (topLine == null) {
                break missingId;
            }

            // Written fully qualified, but this is the same R class as the import, so it resolves
            // exactly like the bare R.id lookups.
            id = com.solnevik.im.R.id.iv_close;
            ImageView ivClose = rootView.findViewById(id);
            if (ivClose == null) {
                break missingId;
            }

            // Unlike its neighbours, this id comes from the other package's R class.
            id = com.lansavik.belroto.R.id.iv_title_line;
            ImageView ivTitleLine = rootView.findViewById(id);
            if (ivTitleLine == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.tv_subtitle;
            TextView tvSubtitle = rootView.findViewById(id);
            if (tvSubtitle == null) {
                break missingId;
            }

            id = com.solnevik.im.R.id.tv_title;
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.view_bottom_line;
            View bottomLine = rootView.findViewById(id);
            if (bottomLine == null) {
                break missingId;
            }

            // The root cast requires the layout's top view to be a ConstraintLayout; otherwise
            // this throws ClassCastException rather than the missing-view exception.
            return new DialogChooseScreenBinding((ConstraintLayout) rootView, topLine, ivClose,
                    ivTitleLine, recyclerView, tvSubtitle, tvTitle, bottomLine);
        }

        // getResourceName turns the int id back into its package:type/entry name for the message,
        // and throws Resources.NotFoundException if these resources do not know the id.
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
