/*
 * Binds the love list item, inflated from com.lansavik.belroto.R.layout.item_love_list, to its
 * ConstraintLayout root and four children: three ImageViews and one TextView. inflate passes the
 * inflated root to bind, which resolves the ids in order and throws with the name of the first one
 * missing.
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

import com.solnevik.im.R;

/**
 * 恋爱 列表 Item
 */
public final class ItemLoveListBinding implements ViewBinding {
    /**
     * Ids come from the imported com.solnevik.im.R, while the layout comes from
     * com.lansavik.belroto.R. Field names differ from ids: finishImage is iv_finish, arrowImage
     * is iv_right_arrow and nameText is tv_name.
     */
    @NonNull public final ConstraintLayout rootView;

    @NonNull
    public final ImageView finishImage;

    /**
     * Keeps the id's own name, iv_check.
     */
    @NonNull
    public final ImageView checkImage;

    @NonNull
    public final ImageView arrowImage;

    @NonNull
    public final TextView nameText;

    public ItemLoveListBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ImageView finishImage,
            @NonNull ImageView checkImage,
            @NonNull ImageView arrowImage,
            @NonNull TextView nameText) {
        this.rootView = rootView;
        this.finishImage = finishImage;
        this.checkImage = checkImage;
        this.arrowImage = arrowImage;
        this.nameText = nameText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemLoveListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemLoveListBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is fully qualified because the bare R in this file means com.solnevik.im.R.
        View root = inflater.inflate(com.lansavik.belroto.R.layout.item_love_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemLoveListBinding bind(@NonNull View rootView) {
        // Stops at the first required view that is missing and reports its id.
        int id;
        missingId: {
            // This lookup and the tv_name one spell out com.solnevik.im.R, while the other two use
            // the imported R, which is the same class, so all four ids come from one place.
            id = com.solnevik.im.R.id.iv_finish;
            ImageView finishImage = rootView.findViewById(id);
            if (finishImage == null) {
                break missingId;
            }

            // Three lookups share the ImageView type, so the id written here decides which field
            // it fills; swapping two ids would compile and silently exchange views such as
            // finishImage and checkImage.
            id = R.id.iv_check;
            ImageView checkImage = rootView.findViewById(id);
            if (checkImage == null) {
                break missingId;
            }

            id = R.id.iv_right_arrow;
            ImageView arrowImage = rootView.findViewById(id);
            if (arrowImage == null) {
                break missingId;
            }

            id = com.solnevik.im.R.id.tv_name;
            TextView nameText = rootView.findViewById(id);
            if (nameText == null) {
                break missingId;
            }

            // Constructed only once all four lookups succeed; the root cast requires a
            // ConstraintLayout.
            return new ItemLoveListBinding((ConstraintLayout) rootView, finishImage, checkImage,
                    arrowImage, nameText);
        }
        // id still holds the value set just before the failing lookup, for example
        // R.id.iv_right_arrow when only that view is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
