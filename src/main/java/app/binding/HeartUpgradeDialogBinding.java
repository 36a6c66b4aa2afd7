/*
 * Wraps the dialog_heart_upgrade layout: a RelativeLayout root holding an icon, two linear
 * sections, seven texts and a frame container, eleven child views in all. inflate creates the
 * layout without attaching it, adds it to the parent only when asked, and delegates to bind. bind
 * looks up every id in field order, returning a filled binding when all are present and otherwise
 * throwing a NullPointerException that names the first absent id; the instance never changes
 * afterwards.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;

public final class HeartUpgradeDialogBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootLayout;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final LinearLayout topLayout;

    @NonNull
    public final LinearLayout bottomLayout;

    @NonNull
    public final TextView firstText;

    @NonNull
    public final TextView contentText;

    @NonNull
    public final TextView secondText;

    @NonNull
    public final TextView thirdText;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView firstButtonText;

    @NonNull
    public final TextView secondButtonText;

    @NonNull
    public final FrameLayout buttonContainer;

    /**
     * Seven consecutive TextView parameters are matched to fields only by position, so swapping
     * two arguments in bind still compiles but binds the wrong views; bind passes them in this
     * declaration order.
     */
    public HeartUpgradeDialogBinding(@NonNull RelativeLayout rootLayout,
            @NonNull ImageView iconImage, @NonNull LinearLayout topLayout,
            @NonNull LinearLayout bottomLayout, @NonNull TextView firstText,
            @NonNull TextView contentText, @NonNull TextView secondText, @NonNull TextView thirdText,
            @NonNull TextView titleText, @NonNull TextView firstButtonText,
            @NonNull TextView secondButtonText, @NonNull FrameLayout buttonContainer) {
        this.rootLayout = rootLayout;
        this.iconImage = iconImage;
        this.topLayout = topLayout;
        this.bottomLayout = bottomLayout;
        this.firstText = firstText;
        this.contentText = contentText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.titleText = titleText;
        this.firstButtonText = firstButtonText;
        this.secondButtonText = secondButtonText;
        this.buttonContainer = buttonContainer;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        // Returns the RelativeLayout that bind cast from rootView, narrowing ViewBinding's View
        // return type.
        return rootLayout;
    }

    @NonNull
    public static HeartUpgradeDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HeartUpgradeDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the inflated root, not the parent, comes back; the parent only
        // shapes its layout params.
        View root = inflater.inflate(R.layout.dialog_heart_upgrade, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true, otherwise addView is
            // called on null and throws.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HeartUpgradeDialogBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view for the error message.
        int id;
        missingId: {
            // Lookups stop at the first null, so when several ids are absent only the earliest in
            // this sequence is reported.
            id = R.id.icon_3;
            // The generic result of findViewById is cast to ImageView on assignment; a view with
            // this id but a different class throws ClassCastException rather than being treated as
            // missing.
            ImageView iconImage = rootView.findViewById(id);
            if (iconImage == null) {
                break missingId;
            }

            id = R.id.top_layout_2;
            LinearLayout topLayout = rootView.findViewById(id);
            if (topLayout == null) {
                break missingId;
            }

            id = R.id.layout_3;
            LinearLayout bottomLayout = rootView.findViewById(id);
            if (bottomLayout == null) {
                break missingId;
            }

            id = R.id.text2_2;
            TextView firstText = rootView.findViewById(id);
            if (firstText == null) {
                break missingId;
            }

            // contentText and titleText use com.solnevik.im.R, and the rest use numeric ids. All of them
            // must exist in dialog_heart_upgrade.
            id = com.solnevik.im.R.id.tv_content;
            TextView contentText = rootView.findViewById(id);
            if (contentText == null) {
                break missingId;
            }

            id = R.id.second_text_2;
            TextView secondText = rootView.findViewById(id);
            if (secondText == null) {
                break missingId;
            }

            id = R.id.third_text;
            TextView thirdText = rootView.findViewById(id);
            if (thirdText == null) {
                break missingId;
            }

            id = com.solnevik.im.R.id.tv_title;
            TextView titleText = rootView.findViewById(id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.first_button_text;
            TextView firstButtonText = rootView.findViewById(id);
            if (firstButtonText == null) {
                break missingId;
            }

            id = R.id.second_button_text;
            TextView secondButtonText = rootView.findViewById(id);
            if (secondButtonText == null) {
                break missingId;
            }

            id = R.id.frame_layout_2;
            FrameLayout buttonContainer = rootView.findViewById(id);
            if (buttonContainer == null) {
                break missingId;
            }

            // All eleven lookups succeeded; the root must be a RelativeLayout for this cast, and
            // the argument list must keep the constructor's order.
            return new HeartUpgradeDialogBinding((RelativeLayout) rootView, iconImage, topLayout,
                    bottomLayout, firstText, contentText, secondText, thirdText, titleText,
                    firstButtonText, secondButtonText, buttonContainer);
        }
        // getResourceName gives the failed id's full package:type/entry form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
