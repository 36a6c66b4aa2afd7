/*
 * Binds the dialog_clock_in_stop layout: inflate builds the view tree, and bind resolves seven
 * required children by id under a ConstraintLayout root. The returned binding keeps those
 * references in final fields, so callers get either a complete set of views or an exception. A
 * failed lookup stops bind at once and reports that child's resource name in a
 * NullPointerException.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.solnevik.im.R;

public final class DialogClockInStopBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout buttonLayout;

    @NonNull
    public final ImageView closeIcon;

    @NonNull
    public final TextView confirmText;

    @NonNull
    public final TextView contentOneText;

    @NonNull
    public final TextView contentTwoText;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final TextView titleText;

    /**
     * Parameter order differs from field order, and bind passes arguments by position. Several
     * arguments share the TextView or ImageView type, so a swapped pair would still compile; keep
     * this list and the call in bind in step.
     */
    public DialogClockInStopBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView iconImage, @NonNull ImageView closeIcon,
            @NonNull TextView titleText, @NonNull LinearLayout buttonLayout,
            @NonNull TextView confirmText, @NonNull TextView contentOneText,
            @NonNull TextView contentTwoText) {
        this.rootView = rootView;
        this.buttonLayout = buttonLayout;
        this.closeIcon = closeIcon;
        this.confirmText = confirmText;
        this.contentOneText = contentOneText;
        this.contentTwoText = contentTwoText;
        this.iconImage = iconImage;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogClockInStopBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and false, leaving the root detached with no parent layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogClockInStopBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with false builds layout params from the parent without adding the view
        // to it; addView follows only on request, and then parent must not be null.
        View root = inflater.inflate(com.lansavik.belroto.R.layout.dialog_clock_in_stop, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogClockInStopBinding bind(@NonNull View rootView) {
        int id;
        // Left with the id of the first required view that is not found.
        missingId: {
            // Lookups run in constructor-argument order, and findViewById searches the root and
            // all of its descendants, so a match anywhere in the tree counts.
            id = com.lansavik.belroto.R.id.icon_image_2;
            ImageView iconImage = rootView.findViewById(id);
            if (iconImage == null) {
                break missingId;
            }
            id = R.id.iv_close;
            ImageView closeIcon = rootView.findViewById(id);
            if (closeIcon == null) {
                break missingId;
            }
            id = com.lansavik.belroto.R.id.title_text_5;
            TextView titleText = rootView.findViewById(id);
            if (titleText == null) {
                break missingId;
            }
            id = com.lansavik.belroto.R.id.ll_btn;
            LinearLayout buttonLayout = rootView.findViewById(id);
            if (buttonLayout == null) {
                break missingId;
            }
            id = com.lansavik.belroto.R.id.text_one_4;
            TextView confirmText = rootView.findViewById(id);
            if (confirmText == null) {
                break missingId;
            }
            id = com.lansavik.belroto.R.id.tv_content1;
            TextView contentOneText = rootView.findViewById(id);
            if (contentOneText == null) {
                break missingId;
            }
            id = com.lansavik.belroto.R.id.tv_content2;
            TextView contentTwoText = rootView.findViewById(id);
            if (contentTwoText == null) {
                break missingId;
            }
            // The root is cast without a check, so a layout whose top element is not a
            // ConstraintLayout fails here with ClassCastException, even after all seven children
            // were found.
            return new DialogClockInStopBinding((ConstraintLayout) rootView, iconImage, closeIcon,
                titleText, buttonLayout, confirmText, contentOneText, contentTwoText);
        }
        // For example, if tv_content1 is absent, id still holds that value when the break lands
        // here, and the message ends with its full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
