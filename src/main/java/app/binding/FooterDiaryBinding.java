/*
 * Wraps the footer_diary layout, whose root is the only view bound: bind looks up no children, so
 * both fields refer to the same LinearLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;

public final class FooterDiaryBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    /**
     * Same object as root, because bind passes the root view for both arguments.
     */
    @SuppressWarnings("unused")
    @NonNull
    public final LinearLayout content;

    public FooterDiaryBinding(@NonNull LinearLayout root, @NonNull LinearLayout content) {
        this.root = root;
        this.content = content;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static FooterDiaryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FooterDiaryBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.footer_diary, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FooterDiaryBinding bind(@NonNull View rootView) {
        // This explicit check fails fast with the message rootView, before the cast runs.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the inflated layout's root is not a LinearLayout.
        LinearLayout content = (LinearLayout) rootView;

        return new FooterDiaryBinding(content, content);
    }
}
