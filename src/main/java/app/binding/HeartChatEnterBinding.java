/*
 * Binds dialog_heart_chat_enter, a RelativeLayout root with top and close icons, a content
 * LinearLayout and a text view. inflate builds the layout and passes the root to bind, which looks
 * up the four children and throws, naming the first missing ID. The layout and the last two IDs
 * come from com.lansavik.belroto.R, while the first two IDs come from the imported
 * com.solnevik.im.R. Both resource classes must therefore hold the matching entries.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solnevik.im.R;

public final class HeartChatEnterBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final ImageView topIcon;

    @NonNull
    public final ImageView closeIcon;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final TextView jumpHeartText;

    public HeartChatEnterBinding(@NonNull RelativeLayout rootView,
                                 @NonNull ImageView topIcon,
                                 @NonNull ImageView closeIcon,
                                 @NonNull LinearLayout contentLayout,
                                 @NonNull TextView jumpHeartText) {
        this.rootView = rootView;
        this.topIcon = topIcon;
        this.closeIcon = closeIcon;
        this.contentLayout = contentLayout;
        this.jumpHeartText = jumpHeartText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HeartChatEnterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HeartChatEnterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is named by its full class path because the imported R here is the
        // com.solnevik.im one.
        View root = inflater.inflate(com.lansavik.belroto.R.layout.dialog_heart_chat_enter, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HeartChatEnterBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // Checks run top icon, close icon, content layout, then text; the first null ends the
            // chain with id pointing at that child.
            id = R.id.iv_top_icon;
            ImageView topIcon = rootView.findViewById(id);
            if (topIcon != null) {
                id = R.id.iv_close;
                ImageView closeIcon = rootView.findViewById(id);
                if (closeIcon != null) {
                    id = com.lansavik.belroto.R.id.ll_content;
                    LinearLayout contentLayout = rootView.findViewById(id);
                    if (contentLayout != null) {
                        id = com.lansavik.belroto.R.id.tv_jump_heart;
                        TextView jumpHeartText = rootView.findViewById(id);
                        if (jumpHeartText != null) {
                            // The RelativeLayout cast comes after every lookup has succeeded, so a
                            // wrong root type shows up as a ClassCastException.
                            return new HeartChatEnterBinding((RelativeLayout) rootView, topIcon, closeIcon,
                                    contentLayout, jumpHeartText);
                        }
                    }
                }
            }
        }
        // The missing ID can belong to either resource class; getResourceName resolves it through
        // the root's Resources either way.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
