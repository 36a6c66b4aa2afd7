/*
 * Binds dialog_recover_chat_msg, a LinearLayout root with an SVGA animation view and a text view.
 * inflate builds the tree and hands the root to bind, which resolves both children and throws,
 * naming the first missing ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;
import com.opensource.svgaplayer.SVGAImageView;

public final class RecoverChatMsgBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final SVGAImageView animationView;

    /**
     * Bound from R.id.title in bind, so that is the ID to keep when editing the layout.
     */
    @NonNull
    public final TextView messageText;

    public RecoverChatMsgBinding(@NonNull LinearLayout rootView,
                                 @NonNull SVGAImageView animationView,
                                 @NonNull TextView messageText) {
        this.rootView = rootView;
        this.animationView = animationView;
        this.messageText = messageText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RecoverChatMsgBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RecoverChatMsgBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so the parent can supply layout params, then added only when
        // attachToParent is true; that path needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_recover_chat_msg, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecoverChatMsgBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.chat_duration_animation;
            SVGAImageView animationView = rootView.findViewById(id);
            // chat_duration_animation is checked before title, so it is the one named if both are
            // absent.
            if (animationView != null) {
                id = R.id.title;
                TextView messageText = rootView.findViewById(id);
                if (messageText != null) {
                    // The LinearLayout cast happens after both lookups succeed, so a wrong root
                    // type throws ClassCastException here.
                    return new RecoverChatMsgBinding((LinearLayout) rootView, animationView, messageText);
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
