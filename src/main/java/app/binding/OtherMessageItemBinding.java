/*
 * Binds the views of a chat message item: an avatar image, a message text and a time text. inflate
 * builds the item layout and hands its root to bind. bind looks up the three views in that order
 * under the root and builds the binding only when all are found. The first id not found is
 * reported by resource name in a NullPointerException.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solnevik.im.R;

public final class OtherMessageItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView timeText;

  public OtherMessageItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView avatarImage,
      @NonNull TextView messageText, @NonNull TextView timeText) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.messageText = messageText;
    this.timeText = timeText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OtherMessageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OtherMessageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout comes from the app's R class, while tv_time comes from the imported
    // com.solnevik.im.R. Both must refer to this layout's resources.
    View root = inflater.inflate(com.lansavik.belroto.R.layout.item_other_message, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true; the inflater call above never
      // attaches, so this is the only place the root is added.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OtherMessageItemBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = com.lansavik.belroto.R.id.avatar_image;
      ImageView avatarImage = (ImageView) rootView.findViewById(id);
      if (avatarImage == null) {
        break missingId;
      }

      id = com.lansavik.belroto.R.id.message_text_2;
      TextView messageText = (TextView) rootView.findViewById(id);
      if (messageText == null) {
        break missingId;
      }

      // Checked last, so its id is reported only when the avatar and the message text were both
      // found.
      id = R.id.tv_time;
      TextView timeText = (TextView) rootView.findViewById(id);
      if (timeText == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new OtherMessageItemBinding((LinearLayout) rootView, avatarImage, messageText,
          timeText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
