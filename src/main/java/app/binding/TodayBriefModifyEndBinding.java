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
 * Typed references for item_today_brief_modify_end. modifyLayout is the root itself, not a
 * separate child.
 */
public final class TodayBriefModifyEndBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView flowerImage;

    @NonNull
    public final ConstraintLayout modifyLayout;

    @NonNull
    public final TextView modifyEndText;

    @NonNull
    public final TextView modifyText;

    public TodayBriefModifyEndBinding(@NonNull ConstraintLayout rootView,
                                       @NonNull ImageView flowerImage,
                                       @NonNull ConstraintLayout modifyLayout,
                                       @NonNull TextView modifyText, @NonNull TextView modifyEndText) {
        this.rootView = rootView;
        this.flowerImage = flowerImage;
        this.modifyLayout = modifyLayout;
        this.modifyText = modifyText;
        this.modifyEndText = modifyEndText;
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
        // The root is inflated detached so bind receives it directly. parent must be non-null when
        // attachToParent is true.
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
        missingId: {
            id = R.id.iv_flower;
            ImageView flowerImage = rootView.findViewById(id);
            if (flowerImage == null) {
                break missingId;
            }

            // No lookup is made for modifyLayout; the root is cast directly. A root that is not a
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

            // rootView and modifyLayout are the same object, passed twice.
            return new TodayBriefModifyEndBinding((ConstraintLayout) rootView, flowerImage,
                    modifyLayout, modifyText, modifyEndText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
