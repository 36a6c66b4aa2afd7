/*
 * Gives typed access to a ConstraintLayout-rooted item with an avatar ImageView and three text
 * views. bind looks up four ids in a nested chain, three from this app's R and tv_name from
 * com.solnevik.im.R, and throws with the first one not found. inflate builds
 * R.layout.item_search_history and passes the top view to bind.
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
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;

/**
 * item_search_history - 搜索历史条目
 */
public final class SearchHistoryItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    /**
     * First id checked, so a missing iv_avatar is reported ahead of any missing text view.
     */
    @NonNull
    public final ImageView ivAvatar;

    @NonNull
    public final TextView tvPrimary;

    @NonNull
    public final TextView tvSecondary;

    /**
     * Bound from com.solnevik.im.R.id.tv_name, not from this app's R; it is the last lookup in the
     * chain.
     */
    @NonNull
    public final TextView tvName;

    /**
     * Assigns the views directly without checking them; bind is the path that confirms all four
     * exist.
     */
    public SearchHistoryItemBinding(@NonNull ConstraintLayout root, @NonNull ImageView ivAvatar,
            @NonNull TextView tvPrimary, @NonNull TextView tvSecondary, @NonNull TextView tvName) {
        this.root = root;
        this.ivAvatar = ivAvatar;
        this.tvPrimary = tvPrimary;
        this.tvSecondary = tvSecondary;
        this.tvName = tvName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * The ids come from two resource classes (R.id, com.solnevik.im.R.id). getResourceName
     * resolves any of them, so the message names the missing view in "package:id/name" form. The
     * order of lookups only decides which view is reported when several are missing.
     */
    @NonNull
    public static SearchHistoryItemBinding bind(@NonNull View view) {
        int id;
        missingId: {
            id = R.id.iv_avatar;
            ImageView ivAvatar = view.findViewById(id);
            if (ivAvatar != null) {
                id = R.id.tv_primary;
                TextView tvPrimary = view.findViewById(id);
                if (tvPrimary != null) {
                    id = R.id.tv_secondary;
                    TextView tvSecondary = view.findViewById(id);
                    if (tvSecondary != null) {
                        id = com.solnevik.im.R.id.tv_name;
                        TextView tvName = view.findViewById(id);
                        if (tvName != null) {
                            // The root cast runs only after all four lookups succeed.
                            return new SearchHistoryItemBinding((ConstraintLayout) view, ivAvatar,
                                    tvPrimary, tvSecondary, tvName);
                        }
                    }
                }
            }
            break missingId;
        }
        // Example: a layout lacking both tv_secondary and tv_name reports only tv_secondary, since
        // the chain stops at the third check.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static SearchHistoryItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SearchHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach false gives back the item's own ConstraintLayout. When attachToParent is true,
        // the parent must be non-null for addView.
        View root = inflater.inflate(R.layout.item_search_history, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
