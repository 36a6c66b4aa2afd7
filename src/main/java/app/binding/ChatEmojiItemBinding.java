/*
 * Builds a binding for item_chat_emoji: a FrameLayout root holding one image view found under
 * emojiImage. inflate creates the view tree and hands it to bind, which looks up the child and
 * throws with the missing ID's resource name when it is absent.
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

public final class ChatEmojiItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView emojiImage;

  public ChatEmojiItemBinding(@NonNull FrameLayout rootView, @NonNull ImageView emojiImage) {
    this.rootView = rootView;
    this.emojiImage = emojiImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatEmojiItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatEmojiItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and then calling addView gives the same tree as attaching
    // directly, but it lets this method return the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.item_chat_emoji, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatEmojiItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      id = R.id.emojiImage;
      ImageView emojiImage = rootView.findViewById(id);
      if (emojiImage == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a FrameLayout.
      return new ChatEmojiItemBinding((FrameLayout) rootView, emojiImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
