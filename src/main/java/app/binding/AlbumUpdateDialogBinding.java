/*
 * Inflates the dialog_album_update layout, or takes a root inflated elsewhere, looks up six child
 * views in it by id and keeps them with the root in final fields. Both inflate overloads end in
 * bind, which either hands every found view to the constructor or throws a NullPointerException
 * naming the first id it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;

public final class AlbumUpdateDialogBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootLayout;

    @NonNull
    public final EditText inputEditText;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final TextView firstText;

    @NonNull
    public final TextView secondText;

    @NonNull
    public final TextView titleText;

    public AlbumUpdateDialogBinding(@NonNull RelativeLayout rootLayout,
            @NonNull EditText inputEditText, @NonNull ImageView imageView,
            @NonNull LinearLayout contentLayout, @NonNull TextView firstText,
            @NonNull TextView secondText, @NonNull TextView titleText) {
        this.rootLayout = rootLayout;
        this.inputEditText = inputEditText;
        this.imageView = imageView;
        this.contentLayout = contentLayout;
        this.firstText = firstText;
        this.secondText = secondText;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static AlbumUpdateDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AlbumUpdateDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes the inflater return the inflated layout rather than the parent,
        // while a given parent still supplies layout params for the root; attaching, if asked,
        // happens just below.
        View root = inflater.inflate(R.layout.dialog_album_update, parent, false);
        if (attachToParent) {
            // Runs only when attachToParent is true, which needs a non-null parent or this call
            // throws a NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AlbumUpdateDialogBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view for the error message.
        int id;
        missingId: {
            id = R.id.input_edit_text;
            // findViewById searches rootView and its descendants, and its generic return is cast
            // to EditText on assignment, so a view with this id but another class throws
            // ClassCastException before the null check.
            EditText inputEditText = rootView.findViewById(id);
            if (inputEditText == null) {
                break missingId;
            }

            id = R.id.icon_3;
            ImageView imageView = rootView.findViewById(id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.layout_3;
            LinearLayout contentLayout = rootView.findViewById(id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.first_text_2;
            TextView firstText = rootView.findViewById(id);
            if (firstText == null) {
                break missingId;
            }

            id = R.id.second_text_3;
            TextView secondText = rootView.findViewById(id);
            if (secondText == null) {
                break missingId;
            }

            // Taken from com.solnevik.im.R rather than R.id. The layout must carry this exact id for
            // the lookup to succeed.
            id = com.solnevik.im.R.id.tv_title;
            TextView titleText = rootView.findViewById(id);
            if (titleText == null) {
                break missingId;
            }

            // Every lookup succeeded; the root itself must be a RelativeLayout or this cast throws
            // ClassCastException.
            return new AlbumUpdateDialogBinding((RelativeLayout) rootView, inputEditText, imageView,
                    contentLayout, firstText, secondText, titleText);
        }
        // Only a break reaches here; getResourceName turns the failed id into its
        // package:type/entry name, and an id unknown to the root's resources would throw
        // Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
