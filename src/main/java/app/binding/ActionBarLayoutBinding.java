/*
 * Holds typed references to the views of an action bar layout: a back image, a "more" image and a
 * title text under a ConstraintLayout root. bind looks up each child by id under a given view. It
 * either returns a binding with all three filled or throws, naming the first one it could not
 * find. Both inflate overloads build R.layout.layout_actionbar, optionally add it to a parent, and
 * then go through bind, so every instance they return has all fields set.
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

/**
 * layout_actionbar - 顶部导航栏
 */
public final class ActionBarLayoutBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ImageView barBack;

    @NonNull
    public final ImageView barMore;

    @NonNull
    public final TextView barText;

    /**
     * Stores the views exactly as given, with no lookup or null check; bind is where the presence
     * of each view is checked.
     */
    public ActionBarLayoutBinding(@NonNull ConstraintLayout root, @NonNull ImageView barBack,
            @NonNull ImageView barMore, @NonNull TextView barText) {
        this.root = root;
        this.barBack = barBack;
        this.barMore = barMore;
        this.barText = barText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ActionBarLayoutBinding bind(@NonNull View view) {
        int id;
        // The labeled block lets any failed lookup fall through to one shared error path. id
        // always holds the last id tried, so it names the view that came back null.
        missingId: {
            id = R.id.bar_back;
            ImageView barBack = view.findViewById(id);
            if (barBack != null) {
                id = R.id.bar_more;
                ImageView barMore = view.findViewById(id);
                if (barMore != null) {
                    id = R.id.bar_text;
                    TextView barText = view.findViewById(id);
                    if (barText != null) {
                        // The cast assumes the layout's top view is a ConstraintLayout; any other
                        // type throws ClassCastException here.
                        return new ActionBarLayoutBinding((ConstraintLayout) view, barBack, barMore,
                                barText);
                    }
                }
            }
            break missingId;
        }
        // Example: if bar_back and bar_more are found but bar_text is not, id still holds
        // R.id.bar_text, and the message ends with its resource name in package:type/name form.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static ActionBarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActionBarLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false makes inflate return the layout's own top view rather than
        // the parent, which is what bind casts. The parent is still passed so that layout params
        // are generated from it.
        View root = inflater.inflate(R.layout.layout_actionbar, parent, false);
        if (attachToParent) {
            // Reached only when attachToParent is true, so parent must be non-null in that case.
            parent.addView(root);
        }
        return bind(root);
    }
}
