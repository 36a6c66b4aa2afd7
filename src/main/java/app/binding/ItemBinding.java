/*
 * Binds a small item layout made of an image and a length label to typed fields. inflate builds
 * the layout and calls bind. bind casts the root to fill layoutItem, then finds the two children
 * by id, throwing if either is missing.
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

import com.lansavik.belroto.R;

public final class ItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * This is the same object as rootView. It is filled by casting the root, not by an id lookup.
   */
  @NonNull
  public final ConstraintLayout layoutItem;

  @NonNull
  public final ImageView ivItemImage;

  @NonNull
  public final TextView tvItemLength;

  public ItemBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout layoutItem,
      @NonNull ImageView ivItemImage, @NonNull TextView tvItemLength) {
    this.rootView = rootView;
    this.layoutItem = layoutItem;
    this.ivItemImage = ivItemImage;
    this.tvItemLength = tvItemLength;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.item_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBinding bind(@NonNull View rootView) {
    // This cast runs before the labeled block, so a root of the wrong type fails with a
    // ClassCastException before any id is checked.
    ConstraintLayout layoutItem = (ConstraintLayout) rootView;

    int id;
    // A break lands on the throw below, and id names the view that was not found.
    missingId: {
      id = R.id.iv_item_image;
      ImageView ivItemImage = rootView.findViewById(id);
      if (ivItemImage == null) {
        break missingId;
      }

      id = R.id.tv_item_length;
      TextView tvItemLength = rootView.findViewById(id);
      if (tvItemLength == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as layoutItem.
      return new ItemBinding((ConstraintLayout) rootView, layoutItem, ivItemImage, tvItemLength);
    }
    // For example, a missing length label leaves id as R.id.tv_item_length, and that name goes
    // into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
