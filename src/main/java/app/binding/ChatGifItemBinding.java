/*
 * Wraps the views of the item_chat_gif layout. inflate builds the view tree and passes it to bind,
 * which looks up the one required ImageView by id. If that view is absent, bind throws a
 * NullPointerException that names the id. The root must be a FrameLayout, since bind casts it to
 * that type.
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

// Layout: item_chat_gif.xml
public final class ChatGifItemBinding implements ViewBinding {
    @NonNull
    public final FrameLayout root;

    @NonNull
    public final ImageView gifImage;

    /**
     * Stores the given views as they are, with no checks, so a direct caller must supply both
     * views.
     */
    public ChatGifItemBinding(@NonNull FrameLayout root, @NonNull ImageView gifImage) {
        this.root = root;
        this.gifImage = gifImage;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static ChatGifItemBinding inflate(@NonNull LayoutInflater inflater) {
        // The one-argument form inflates with no parent, so the root's layout_ attributes are not
        // turned into LayoutParams until the view is added somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ChatGifItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent lets its LayoutParams type apply to the root's layout_ attributes.
        // Passing false keeps inflate returning the inflated root, which bind can cast; attaching
        // is done separately below.
        View root = inflater.inflate(com.lansavik.belroto.R.layout.item_chat_gif, parent, false);
        if (attachToParent) {
            // Runs only when attachToParent is true, which needs a non-null parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ChatGifItemBinding bind(@NonNull View rootView) {
        ImageView gifImage = rootView.findViewById(com.lansavik.belroto.R.id.gif_image);
        // findViewById searches the root and its descendants, so null here means the id is nowhere
        // in this tree.
        if (gifImage == null) {
            String missingId = rootView.getResources().getResourceName(com.lansavik.belroto.R.id.gif_image);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new ChatGifItemBinding((FrameLayout) rootView, gifImage);
    }
}
