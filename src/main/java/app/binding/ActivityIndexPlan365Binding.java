/*
 * Wraps the inflated activity_index_plan365 layout, whose top view is itself a FrameLayout, as a
 * view binding: inflate builds the view tree and bind wraps it. bind looks up no children, so root
 * and content end up as the same view object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;

/**
 * ActivityIndexPlan365Binding -- activity_index_plan365 layout
 */
public final class ActivityIndexPlan365Binding implements ViewBinding {
    @NonNull public final FrameLayout root;
    @NonNull public final FrameLayout content;

    public ActivityIndexPlan365Binding(@NonNull FrameLayout root,
            @NonNull FrameLayout content) {
        this.root = root;
        this.content = content;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static ActivityIndexPlan365Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityIndexPlan365Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false here means inflate returns the layout's own root, not the parent, while a
        // non-null parent still supplies layout params; attaching happens separately below.
        View root = inflater.inflate(R.layout.activity_index_plan365, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true, or this call throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityIndexPlan365Binding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // This cast throws ClassCastException if the top view is not a FrameLayout.
        FrameLayout content = (FrameLayout) rootView;
        return new ActivityIndexPlan365Binding((FrameLayout) rootView, content);
    }
}
