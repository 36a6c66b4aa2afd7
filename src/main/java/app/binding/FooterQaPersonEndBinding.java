/*
 * Wraps the FrameLayout root of R.layout.footer_qa_person_end; no child views are bound, so
 * inflate and bind only produce the root.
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
 * 个人中心回答页表尾
 */
public final class FooterQaPersonEndBinding implements ViewBinding {
    @NonNull public final FrameLayout rootView;

    public FooterQaPersonEndBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FooterQaPersonEndBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FooterQaPersonEndBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.footer_qa_person_end, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * There is no id lookup here; the only check is an explicit null test that throws
     * NullPointerException with the message "rootView", after which the cast requires a
     * FrameLayout root.
     */
    @NonNull
    public static FooterQaPersonEndBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new FooterQaPersonEndBinding((FrameLayout) rootView);
    }
}
