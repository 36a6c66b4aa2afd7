/*
 * Inflates item_chat_manage, or wraps a view inflated from it, and exposes the LinearLayout root
 * twice: as rootView and as content. No child lookups are made, so bind never reports an absent
 * id. It fails only on a null view or on a root that is not a LinearLayout.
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

public final class ItemChatManageBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final LinearLayout content;

    public ItemChatManageBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout content) {
        this.rootView = rootView;
        this.content = content;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemChatManageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemChatManageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_chat_manage, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemChatManageBinding bind(@NonNull View rootView) {
        // A null rootView fails here with the message "rootView" rather than later at the cast
        // below.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // content is the root itself, so both fields refer to one view.
        LinearLayout content = (LinearLayout) rootView;

        return new ItemChatManageBinding((LinearLayout) rootView, content);
    }
}
