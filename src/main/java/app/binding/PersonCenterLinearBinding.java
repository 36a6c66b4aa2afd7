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
 * Typed references for item_person_center_linear: an icon, a line image and a title.
 */
public final class PersonCenterLinearBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final ImageView lineImage;

    @NonNull
    public final TextView titleText;

    /**
     * iconImage and lineImage share a type, so swapping them at the call still compiles and binds
     * the wrong view.
     */
    public PersonCenterLinearBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView iconImage,
                                      @NonNull ImageView lineImage, @NonNull TextView titleText) {
        this.rootView = rootView;
        this.iconImage = iconImage;
        this.lineImage = lineImage;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PersonCenterLinearBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PersonCenterLinearBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                    boolean attachToParent) {
        // The layout comes from com.lansavik.belroto.R, while the unqualified R imported in this
        // file is com.solnevik.im.R. The two classes are distinct, so the qualifier must stay.
        View root = inflater.inflate(com.lansavik.belroto.R.layout.item_person_center_linear, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PersonCenterLinearBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; a missing one breaks out to the error below.
        int id;
        // All child IDs below are read from com.solnevik.im.R through the import. The inflated
        // views must carry the IDs those constants resolve to.
        missingId: {
            id = R.id.iv_icon;
            ImageView iconImage = rootView.findViewById(id);
            if (iconImage == null) {
                break missingId;
            }

            id = R.id.iv_line;
            ImageView lineImage = rootView.findViewById(id);
            if (lineImage == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView titleText = rootView.findViewById(id);
            if (titleText == null) {
                break missingId;
            }

            return new PersonCenterLinearBinding((ConstraintLayout) rootView, iconImage, lineImage,
                    titleText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
