/*
 * Binds the item_today_brief_modify_end layout, a ConstraintLayout with one ImageView and three
 * TextViews. inflate builds the view tree and bind looks up iv_flower, tv_modify, tv_modify_end
 * and tv_confirm, building the binding only when all four exist. A missing ID ends in a
 * NullPointerException that names it.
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
 * Typed references for item_today_brief_modify_end. rootModifyEnd is the root itself, not a
 * separate child.
 */
public final class TodayBriefModifyEndBinding implements ViewBinding {
    /**
     * The root passed to bind; getRoot returns it.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView flowerImage;

    @NonNull
    public final ConstraintLayout rootModifyEnd;

    @NonNull
    public final TextView modifyEndText;

    @NonNull
    public final TextView tvModify;

    @NonNull
    public final TextView tvConfirm;

    /**
     * Parameters are matched by position: the fourth (modifyText) goes to tvModify and the fifth
     * to modifyEndText. Since both are TextViews, swapping the two arguments at a call site would
     * swap the fields without any error.
     */
    public TodayBriefModifyEndBinding(@NonNull ConstraintLayout rootView,
                                       @NonNull ImageView flowerImage,
                                       @NonNull ConstraintLayout modifyLayout,
                                       @NonNull TextView modifyText, @NonNull TextView modifyEndText,
                                       @NonNull TextView tvConfirm) {
        this.rootView = rootView;
        this.flowerImage = flowerImage;
        this.rootModifyEnd = modifyLayout;
        this.tvModify = modifyText;
        this.modifyEndText = modifyEndText;
        this.tvConfirm = tvConfirm;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TodayBriefModifyEndBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TodayBriefModifyEndBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater only borrows parent for layout params; the attaching is done by addView and
        // needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.item_today_brief_modify_end, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TodayBriefModifyEndBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; a missing one breaks out to the error below.
        int id;
        // Example: with iv_flower present but tv_confirm missing, the cast and the tv_modify and
        // tv_modify_end checks pass, and then id holds R.id.tv_confirm for the message.
        missingId: {
            id = R.id.iv_flower;
            ImageView flowerImage = rootView.findViewById(id);
            if (flowerImage == null) {
                break missingId;
            }

            // No lookup is made for rootModifyEnd; the root is cast directly. A root that is not a
            // ConstraintLayout throws ClassCastException here, before the remaining IDs are
            // checked.
            ConstraintLayout modifyLayout = (ConstraintLayout) rootView;

            id = R.id.tv_modify;
            TextView modifyText = rootView.findViewById(id);
            if (modifyText == null) {
                break missingId;
            }

            id = R.id.tv_modify_end;
            TextView modifyEndText = rootView.findViewById(id);
            if (modifyEndText == null) {
                break missingId;
            }

            id = R.id.tv_confirm;
            TextView tvConfirm = rootView.findViewById(id);
            if (tvConfirm == null) {
                break missingId;
            }

            // rootView and rootModifyEnd are the same object, passed twice.
            return new TodayBriefModifyEndBinding((ConstraintLayout) rootView, flowerImage,
                    modifyLayout, modifyText, modifyEndText, tvConfirm);
        }
        // id still holds the constant whose lookup failed, and getResourceName turns it into a
        // readable name for the exception.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
