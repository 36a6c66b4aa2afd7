/*
 * Gives typed access to the two ImageViews of the item_chat_emoji_manage layout, whose root is a
 * FrameLayout. Both inflate overloads create the view tree and hand it to bind. bind looks up
 * image_one and then image_two, and throws before any instance exists if either is missing, naming
 * the first missing ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;

public final class EmojiManageBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final ImageView imageOne;

    @NonNull
    public final ImageView imageTwo;

    /**
     * The constructor does no checks, so a caller that skips bind must supply views that actually
     * belong to rootView.
     */
    public EmojiManageBinding(@NonNull FrameLayout rootView, @NonNull ImageView imageOne,
                               @NonNull ImageView imageTwo) {
        this.rootView = rootView;
        this.imageOne = imageOne;
        this.imageTwo = imageTwo;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EmojiManageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EmojiManageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                             boolean attachToParent) {
        // Passing parent while forbidding attachment lets it supply layout params; addView below
        // does the attaching, which needs a non-null parent.
        View root = inflater.inflate(R.layout.item_chat_emoji_manage, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EmojiManageBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; a missing one breaks out to the error below.
        int id;
        missingId: {
            id = R.id.image_one;
            ImageView imageOne = rootView.findViewById(id);
            if (imageOne == null) {
                break missingId;
            }

            id = R.id.image_two;
            ImageView imageTwo = rootView.findViewById(id);
            if (imageTwo == null) {
                break missingId;
            }

            // Reached only after both lookups return non-null; the cast requires a FrameLayout
            // root.
            return new EmojiManageBinding((FrameLayout) rootView, imageOne, imageTwo);
        }
        // id is the constant of whichever lookup failed, e.g. R.id.image_two when only image_one
        // exists.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
