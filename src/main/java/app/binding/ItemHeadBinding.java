/*
 * Inflates item_head, or wraps a view inflated from it, and holds its LinearLayout root, which is
 * also exposed as content, plus an arrow ImageView and a title-time TextView. bind casts the root
 * first, then looks up iv_arrow and tv_title_time in that order. It leaves at the first one not
 * found, so that one's resource name goes into the NullPointerException.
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
import androidx.viewbinding.ViewBinding;

import com.solnevik.im.R;

public final class ItemHeadBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final LinearLayout content;

    @NonNull
    public final ImageView ivArrow;

    @NonNull
    public final TextView tvTitleTime;

    public ItemHeadBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout content,
                           @NonNull ImageView ivArrow, @NonNull TextView tvTitleTime) {
        this.rootView = rootView;
        this.content = content;
        this.ivArrow = ivArrow;
        this.tvTitleTime = tvTitleTime;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemHeadBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemHeadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout id comes from com.lansavik.belroto.R, not from the com.solnevik.im.R imported
        // above.
        View root = inflater.inflate(com.lansavik.belroto.R.layout.item_head, parent, false);
        // When attachToParent is true, parent must be non-null, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemHeadBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be reported by name.
        int id;
        missingId: {
            // The cast happens before any lookup, so a root that is not a LinearLayout throws
            // ClassCastException even when both children exist.
            LinearLayout content = (LinearLayout) rootView;

            id = R.id.iv_arrow;
            ImageView ivArrow = (ImageView) rootView.findViewById(id);
            if (ivArrow == null) {
                break missingId;
            }

            // This id comes from com.lansavik.belroto.R, unlike iv_arrow, which comes from
            // com.solnevik.im.R.
            id = com.lansavik.belroto.R.id.tv_title_time;
            TextView tvTitleTime = (TextView) rootView.findViewById(id);
            if (tvTitleTime == null) {
                break missingId;
            }

            // rootView and content are passed the same object.
            return new ItemHeadBinding((LinearLayout) rootView, content, ivArrow, tvTitleTime);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
