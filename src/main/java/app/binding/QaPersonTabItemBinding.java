/*
 * Binds the item_qa_person_tab layout, a LinearLayout holding one ImageView and one TextView.
 * inflate builds the tree and passes it to bind. bind looks up icon_8 and then text_4, throwing a
 * NullPointerException with the resource name for whichever is missing first. Only then does it
 * cast the root.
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

// Layout: item_qa_person_tab.xml (LinearLayout root)
public final class QaPersonTabItemBinding implements ViewBinding {

    @NonNull
    public final LinearLayout root;

    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView text;

    /**
     * Stores the three views as given; no lookups or checks happen here.
     */
    public QaPersonTabItemBinding(
            @NonNull LinearLayout root,
            @NonNull ImageView icon,
            @NonNull TextView text) {
        this.root = root;
        this.icon = icon;
        this.text = text;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static QaPersonTabItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the caller must attach getRoot() itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static QaPersonTabItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies LayoutParams, and attaching happens below, so bind receives the
        // LinearLayout root rather than the parent.
        View root = inflater.inflate(com.lansavik.belroto.R.layout.item_qa_person_tab, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static QaPersonTabItemBinding bind(@NonNull View rootView) {
        // The ids carry numeric suffixes (icon_8, text_4) that the field names drop.
        ImageView icon = rootView.findViewById(com.lansavik.belroto.R.id.icon_8);
        if (icon == null) {
            String missingId = rootView.getResources().getResourceName(com.lansavik.belroto.R.id.icon_8);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        TextView text = rootView.findViewById(com.lansavik.belroto.R.id.text_4);
        if (text == null) {
            String missingId = rootView.getResources().getResourceName(com.lansavik.belroto.R.id.text_4);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // A root that is not a LinearLayout throws ClassCastException here, after both children
        // were found.
        return new QaPersonTabItemBinding((LinearLayout) rootView, icon, text);
    }
}
