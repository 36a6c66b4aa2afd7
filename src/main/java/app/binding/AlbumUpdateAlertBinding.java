/*
 * Binds the dialog_album_update_alert layout to typed fields. inflate builds the view tree and
 * passes its root to bind, which looks up the four required children by ID and keeps them in final
 * fields. getRoot hands back the top view. Callers should use inflate or bind rather than the
 * constructor, because bind is where each child is checked to exist. The root must be a
 * LinearLayout, and contentLayout ends up as that same root object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;

public final class AlbumUpdateAlertBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView contentText;

    @NonNull
    public final TextView confirmButton;

    @NonNull
    public final TextView cancelButton;

    public AlbumUpdateAlertBinding(@NonNull LinearLayout rootView,
                                   @NonNull LinearLayout contentLayout,
                                   @NonNull TextView titleText,
                                   @NonNull TextView contentText,
                                   @NonNull TextView confirmButton,
                                   @NonNull TextView cancelButton) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
        this.contentText = contentText;
        this.confirmButton = confirmButton;
        this.cancelButton = cancelButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AlbumUpdateAlertBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AlbumUpdateAlertBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with false still lets the parent supply layout params for the root, while
        // adding the root is left to the next step. When attachToParent is true the parent must
        // not be null, since addView is called on it.
        View root = inflater.inflate(R.layout.dialog_album_update_alert, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AlbumUpdateAlertBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // The root is cast before any lookup, so a root that is not a LinearLayout fails with
            // ClassCastException before any ID is checked.
            LinearLayout contentLayout = (LinearLayout) rootView;
            id = R.id.title_text_8;
            TextView titleText = rootView.findViewById(id);
            if (titleText != null) {
                id = R.id.content;
                TextView contentText = rootView.findViewById(id);
                if (contentText != null) {
                    id = R.id.confirm_bt;
                    TextView confirmButton = rootView.findViewById(id);
                    if (confirmButton != null) {
                        id = R.id.cancel_bt;
                        TextView cancelButton = rootView.findViewById(id);
                        if (cancelButton != null) {
                            return new AlbumUpdateAlertBinding((LinearLayout) rootView, contentLayout,
                                    titleText, contentText, confirmButton, cancelButton);
                        }
                    }
                }
            }
        }
        // id still holds the last ID tried, which is the one whose lookup returned null. The
        // message therefore names the first missing child in check order.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
