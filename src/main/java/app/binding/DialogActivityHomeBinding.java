/*
 * Wraps the inflated dialog_activity_home layout and keeps typed references to its close icon,
 * image and message text, so callers skip repeated lookups. Both inflate overloads end in bind,
 * which looks up each required child by id and builds the instance, or throws naming the first id
 * it could not find.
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
import androidx.viewbinding.ViewBinding;

import com.solnevik.im.R;

public final class DialogActivityHomeBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageView closeIcon;

    @NonNull
    public final ImageView image;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final TextView messageText;

    /**
     * Stores the views as given; when bind builds the instance, contentLayout and rootView are the
     * same LinearLayout object.
     */
    public DialogActivityHomeBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeIcon,
            @NonNull ImageView image, @NonNull LinearLayout contentLayout,
            @NonNull TextView messageText) {
        this.rootView = rootView;
        this.closeIcon = closeIcon;
        this.image = image;
        this.contentLayout = contentLayout;
        this.messageText = messageText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as passing a null parent and false, so the root is left detached and gets no layout
        // params from any parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the root gets layout params suited to it; attaching is done
        // by hand below, so parent must be non-null whenever attachToParent is true.
        View root = inflater.inflate(com.lansavik.belroto.R.layout.dialog_activity_home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogActivityHomeBinding bind(@NonNull View rootView) {
        int id;
        // Left with the id of the first required view that is not found.
        missingId: {
            id = R.id.iv_close;
            ImageView closeIcon = rootView.findViewById(id);
            if (closeIcon == null) {
                break missingId;
            }
            id = R.id.iv_img;
            ImageView image = rootView.findViewById(id);
            if (image == null) {
                break missingId;
            }
            // No lookup here: the root itself serves as the content layout, so a root that is not
            // a LinearLayout fails with ClassCastException.
            LinearLayout contentLayout = (LinearLayout) rootView;

            id = com.lansavik.belroto.R.id.message_text;
            TextView messageText = rootView.findViewById(id);
            if (messageText == null) {
                break missingId;
            }
            return new DialogActivityHomeBinding((LinearLayout) rootView, closeIcon, image,
                contentLayout, messageText);
        }
        // Reached only through a break; getResourceName turns the numeric id into its full
        // resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
