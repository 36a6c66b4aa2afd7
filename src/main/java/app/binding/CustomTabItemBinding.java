/*
 * Holds typed references to a tab item's animated icon, its label and its badge image, taken from
 * the layout_custom_tab_item layout. Both inflate overloads go through bind, which runs three id
 * lookups in a fixed order. bind throws a NullPointerException that names the first id it cannot
 * find. The root view is cast to ConstraintLayout only after every lookup has succeeded, so a
 * missing child is reported before a wrong root type.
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

import com.opensource.svgaplayer.SVGAImageView;

// Layout: layout_custom_tab_item.xml (ConstraintLayout root)
public final class CustomTabItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    /**
     * Declared as SVGAImageView, so the view under custom_tab_icon must be that class or a
     * subclass; otherwise the assignment in bind fails with a ClassCastException.
     */
    @NonNull
    public final SVGAImageView icon;  // custom_tab_icon
    @NonNull
    public final TextView text;        // custom_tab_text
    /**
     * Filled from the id tab_red, whose name differs from the field name.
     */
    @NonNull
    public final ImageView redDot;     // tab_red

    public CustomTabItemBinding(@NonNull ConstraintLayout root,
            @NonNull SVGAImageView icon,
            @NonNull TextView text,
            @NonNull ImageView redDot) {
        this.root = root;
        this.icon = icon;
        this.text = text;
        this.redDot = redDot;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static CustomTabItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attaching, so the caller must add getRoot() to a
        // container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CustomTabItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies LayoutParams here; attaching happens in the next step, so the
        // returned view is the layout root itself.
        View root = inflater.inflate(com.lansavik.belroto.R.layout.layout_custom_tab_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CustomTabItemBinding bind(@NonNull View rootView) {
        // The lookups run in order icon, text, red dot, and the first one missing stops binding
        // before the others are tried.
        SVGAImageView icon = rootView.findViewById(com.lansavik.belroto.R.id.custom_tab_icon);
        if (icon == null) {
            String missingId = rootView.getResources().getResourceName(com.lansavik.belroto.R.id.custom_tab_icon);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        TextView text = rootView.findViewById(com.lansavik.belroto.R.id.custom_tab_text);
        if (text == null) {
            String missingId = rootView.getResources().getResourceName(com.lansavik.belroto.R.id.custom_tab_text);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        ImageView redDot = rootView.findViewById(com.lansavik.belroto.R.id.tab_red);
        if (redDot == null) {
            String missingId = rootView.getResources().getResourceName(com.lansavik.belroto.R.id.tab_red);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The cast comes last, so a root that is not a ConstraintLayout throws ClassCastException
        // only after all three children were found.
        return new CustomTabItemBinding((ConstraintLayout) rootView, icon, text, redDot);
    }
}
