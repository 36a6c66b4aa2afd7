/*
 * Wraps a layout whose binding exposes only its ConstraintLayout root; bind does no child lookups,
 * so all it does is check for null and cast.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;

/**
 * XiaomiPushBinding -- activity_xiaomi_push layout
 */
public final class XiaomiPushBinding implements ViewBinding {
    @NonNull public final ConstraintLayout root;

    public XiaomiPushBinding(@NonNull ConstraintLayout root) {
        this.root = root;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static XiaomiPushBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static XiaomiPushBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is handled separately below, so with false here inflate returns the layout's
        // own root rather than the parent.
        View root = inflater.inflate(R.layout.activity_xiaomi_push, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static XiaomiPushBinding bind(@NonNull View rootView) {
        // The @NonNull annotation is not enforced at runtime, so a null rootView is caught here
        // with a named message.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root of any other view class throws ClassCastException here.
        return new XiaomiPushBinding((ConstraintLayout) rootView);
    }
}
