/*
 * Binds the views of a list item layout with a ConstraintLayout root: a NiceImageView avatar, an
 * ImageView icon, two text views and a plain View. bind finds them in order by id, taking
 * view_line from com.solnevik.im.R and the rest from this app's R. It throws naming the first
 * missing id. inflate builds R.layout.layout_item_map_login_history and passes its top view to
 * bind.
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
import com.lansavik.belroto.view.anniversary.NiceImageView;

/**
 * layout_item_map_login_history - 地图登录历史条目
 */
public final class MapLoginHistoryItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    /**
     * Found by R.id.iv_history_avatar; the view must be a NiceImageView or the assignment in bind
     * throws ClassCastException.
     */
    @NonNull
    public final NiceImageView ivAvatar;

    @NonNull
    public final ImageView ivIcon;

    /**
     * Read from tv_history_first; tvSecond comes likewise from tv_history_second.
     */
    @NonNull
    public final TextView tvFirst;

    @NonNull
    public final TextView tvSecond;

    @NonNull
    public final View viewLine;

    /**
     * Stores the five views and the root unchecked; instances built here skip the lookups that
     * bind performs.
     */
    public MapLoginHistoryItemBinding(@NonNull ConstraintLayout root,
            @NonNull NiceImageView ivAvatar, @NonNull ImageView ivIcon, @NonNull TextView tvFirst,
            @NonNull TextView tvSecond, @NonNull View viewLine) {
        this.root = root;
        this.ivAvatar = ivAvatar;
        this.ivIcon = ivIcon;
        this.tvFirst = tvFirst;
        this.tvSecond = tvSecond;
        this.viewLine = viewLine;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static MapLoginHistoryItemBinding bind(@NonNull View view) {
        int id;
        missingId: {
            id = R.id.iv_history_avatar;
            NiceImageView ivAvatar = view.findViewById(id);
            if (ivAvatar != null) {
                id = R.id.iv_icon;
                ImageView ivIcon = view.findViewById(id);
                if (ivIcon != null) {
                    id = R.id.tv_history_first;
                    TextView tvFirst = view.findViewById(id);
                    if (tvFirst != null) {
                        id = R.id.tv_history_second;
                        TextView tvSecond = view.findViewById(id);
                        if (tvSecond != null) {
                            // view_line is read from com.solnevik.im.R. The same id is used by
                            // LoveEventFinishDialogBinding.
                            id = com.solnevik.im.R.id.view_line;
                            View viewLine = view.findViewById(id);
                            if (viewLine != null) {
                                // The root is cast only after all five lookups succeed, so a
                                // missing child is reported before any root type mismatch.
                                return new MapLoginHistoryItemBinding((ConstraintLayout) view, ivAvatar,
                                        ivIcon, tvFirst, tvSecond, viewLine);
                            }
                        }
                    }
                }
            }
            break missingId;
        }
        // Example: if only view_line is missing, the fifth check fails with id set to
        // com.solnevik.im.R.id.view_line, and the message carries that id's resource name.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static MapLoginHistoryItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MapLoginHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attach false so that the returned view is the item's own ConstraintLayout,
        // which bind casts.
        View root = inflater.inflate(R.layout.layout_item_map_login_history, parent, false);
        if (attachToParent) {
            // Only when attachToParent is true; parent must then be non-null.
            parent.addView(root);
        }
        return bind(root);
    }
}
