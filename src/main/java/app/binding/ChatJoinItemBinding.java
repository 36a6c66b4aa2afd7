/*
 * Wraps the views of a chat join item layout as typed fields. inflate builds the layout and calls
 * bind, and bind can also be called on an existing tree. bind looks up five child views, mixing
 * ids from two R classes, and returns a binding only when each lookup succeeds; otherwise it
 * throws naming the first missing id. The lookup order decides which id is reported when several
 * are absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.solnevik.im.R;

/**
 * Binds item_chat_join_activity. The unqualified R in this file is com.solnevik.im.R, so tv_jointip
 * resolves there. The layout and view_bottom name com.lansavik.belroto.R explicitly.
 */
public final class ChatJoinItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView moreIcon;

  @NonNull
  public final TextView textFirst;

  @NonNull
  public final TextView title;

  @NonNull
  public final View bottomDivider;

  /**
   * Stores the references as given; whether they are present is checked only in bind.
   */
  public ChatJoinItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView image,
      @NonNull ImageView moreIcon, @NonNull TextView textFirst, @NonNull TextView title,
      @NonNull View bottomDivider) {
    this.rootView = rootView;
    this.image = image;
    this.moreIcon = moreIcon;
    this.textFirst = textFirst;
    this.title = title;
    this.bottomDivider = bottomDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatJoinItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is used, so the root keeps no XML layout params and is left detached for the
    // caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatJoinItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is taken from com.lansavik.belroto.R because the imported R is the other
    // package's.
    View root = inflater.inflate(com.lansavik.belroto.R.layout.item_chat_join_activity, parent,
        false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it
    // unguarded.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatJoinItemBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its resource name.
    int id;
    // The return below is reached only if all five lookups succeed; any null exits the block with
    // id still set to the failing id.
    missingId: {
      id = com.lansavik.belroto.R.id.image_3;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      // Qualifying with com.solnevik.im.R names the same class as the imported R, so this id and
      // tv_title below resolve exactly as an unqualified R would.
      id = com.solnevik.im.R.id.iv_more;
      ImageView moreIcon = rootView.findViewById(id);
      if (moreIcon == null) {
        break missingId;
      }

      id = R.id.tv_jointip;
      TextView textFirst = rootView.findViewById(id);
      if (textFirst == null) {
        break missingId;
      }

      id = com.solnevik.im.R.id.tv_title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = com.lansavik.belroto.R.id.view_bottom;
      View bottomDivider = rootView.findViewById(id);
      if (bottomDivider == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; the field textFirst holds the view found under
      // tv_jointip.
      return new ChatJoinItemBinding((ConstraintLayout) rootView, image, moreIcon, textFirst, title,
          bottomDivider);
    }
    // image_3 is checked first, so if both image_3 and tv_title are absent, only image_3 appears
    // in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
