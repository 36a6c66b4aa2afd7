/*
 * Inflates layout_dialog_chat_clear, or wraps a view inflated from it, and holds typed references
 * to its RelativeLayout root and eight required children: a CheckBox, an ImageView, a
 * ConstraintLayout and five TextViews. bind looks them up in a fixed order, each under its own id,
 * and leaves at the first one that is absent. The NullPointerException therefore names only that
 * id, even if later ones are also absent. Every reference is final and set once in the
 * constructor, so a binding stays tied to the views it was built from.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;

public final class LayoutDialogChatClearBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final CheckBox cbClear;

    @NonNull
    public final ImageView icon;

    /**
     * This field is a ConstraintLayout, found under iv_clear_ll.
     */
    @NonNull
    public final ConstraintLayout ivClear;

    @NonNull
    public final TextView oneName;

    @NonNull
    public final TextView tvClear;

    @NonNull
    public final TextView towName;

    @NonNull
    public final TextView tvType;

    @NonNull
    public final TextView tvTitle;

    /**
     * The parameter order matches the lookup order in bind.
     */
    public LayoutDialogChatClearBinding(@NonNull RelativeLayout rootView, @NonNull CheckBox cbClear,
                                        @NonNull ImageView icon, @NonNull ConstraintLayout ivClear,
                                        @NonNull TextView oneName, @NonNull TextView tvClear,
                                        @NonNull TextView towName, @NonNull TextView tvType,
                                        @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.cbClear = cbClear;
        this.icon = icon;
        this.ivClear = ivClear;
        this.oneName = oneName;
        this.tvClear = tvClear;
        this.towName = towName;
        this.tvType = tvType;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutDialogChatClearBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutDialogChatClearBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is given false so it returns the RelativeLayout root itself. With true it
        // would return parent, and bind would then cast the wrong view.
        View root = inflater.inflate(R.layout.layout_dialog_chat_clear, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutDialogChatClearBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be reported by name.
        int id;
        missingId: {
            id = R.id.cb_clear;
            // A view under cb_clear that is not a CheckBox throws ClassCastException here, before
            // any later lookup.
            CheckBox cbClear = (CheckBox) rootView.findViewById(id);
            if (cbClear == null) {
                break missingId;
            }

            id = R.id.icon;
            ImageView icon = (ImageView) rootView.findViewById(id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.iv_clear_ll;
            // The field name and the id differ, so search by iv_clear_ll when tracing this view in
            // the layout.
            ConstraintLayout ivClear = (ConstraintLayout) rootView.findViewById(id);
            if (ivClear == null) {
                break missingId;
            }

            id = R.id.one_name;
            TextView oneName = (TextView) rootView.findViewById(id);
            if (oneName == null) {
                break missingId;
            }

            id = R.id.tv_clear;
            TextView tvClear = (TextView) rootView.findViewById(id);
            if (tvClear == null) {
                break missingId;
            }

            id = R.id.tow_name;
            TextView towName = (TextView) rootView.findViewById(id);
            if (towName == null) {
                break missingId;
            }

            id = R.id.tv_type;
            TextView tvType = (TextView) rootView.findViewById(id);
            if (tvType == null) {
                break missingId;
            }

            // tv_title is the only id here taken from com.solnevik.im.R. The rest come from
            // com.lansavik.belroto.R.
            id = com.solnevik.im.R.id.tv_title;
            TextView tvTitle = (TextView) rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            // The RelativeLayout cast is the last check, so a root of another type throws
            // ClassCastException even after all eight lookups succeed.
            return new LayoutDialogChatClearBinding((RelativeLayout) rootView, cbClear, icon,
                    ivClear, oneName, tvClear, towName, tvType, tvTitle);
        }
        // For example, if cb_clear and icon are found but iv_clear_ll is not, id still holds
        // R.id.iv_clear_ll and that name is reported.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
