/*
 * Turns the dialog_clockin_certify layout into an object holding its ConstraintLayout root and
 * five child views, two images and three texts. The inflate overloads inflate without attaching,
 * optionally add the root to a parent, and call bind; bind looks the five ids up in a fixed order
 * and builds the binding, or throws a NullPointerException with the name of the first id not
 * found.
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

public final class ClockInCertifyDialogBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final ImageView closeImage;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView contentText1;

    @NonNull
    public final TextView tvContent2;

    public ClockInCertifyDialogBinding(@NonNull ConstraintLayout rootLayout,
            @NonNull ImageView iconImage, @NonNull ImageView closeImage,
            @NonNull TextView titleText, @NonNull TextView contentText1,
            @NonNull TextView tvContent2) {
        this.rootLayout = rootLayout;
        this.iconImage = iconImage;
        this.closeImage = closeImage;
        this.titleText = titleText;
        this.contentText1 = contentText1;
        this.tvContent2 = tvContent2;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ClockInCertifyDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ClockInCertifyDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with false returns the layout's own root; the parent, if any, only supplies
        // layout params until addView below.
        View root = inflater.inflate(R.layout.dialog_clockin_certify, parent, false);
        if (attachToParent) {
            // attachToParent true requires a non-null parent; with null this throws a
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ClockInCertifyDialogBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view for the error message.
        int id;
        missingId: {
            id = R.id.icon_image_2;
            // The generic findViewById result is cast to ImageView on assignment, so a view with
            // this id of another class throws ClassCastException instead of reaching the null
            // check.
            ImageView iconImage = rootView.findViewById(id);
            if (iconImage == null) {
                break missingId;
            }

            // Taken from com.solnevik.im.R, while the content texts use R.id. The layout has to carry
            // these exact ids.
            id = com.solnevik.im.R.id.iv_close;
            ImageView closeImage = rootView.findViewById(id);
            if (closeImage == null) {
                break missingId;
            }

            id = R.id.title_text_5;
            TextView titleText = rootView.findViewById(id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.tv_content1;
            TextView contentText1 = rootView.findViewById(id);
            if (contentText1 == null) {
                break missingId;
            }

            id = R.id.tv_content2;
            TextView tvContent2 = rootView.findViewById(id);
            if (tvContent2 == null) {
                break missingId;
            }

            // The root must itself be a ConstraintLayout, or this cast throws ClassCastException
            // after all lookups passed.
            return new ClockInCertifyDialogBinding((ConstraintLayout) rootView, iconImage, closeImage,
                    titleText, contentText1, tvContent2);
        }
        // Only a break reaches here, so when several ids are absent just the earliest in lookup
        // order is named; later ones surface one at a time as earlier ones are added.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
