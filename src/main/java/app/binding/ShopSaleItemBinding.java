/*
 * Binds one sale item view from shop_content_sale_item_layout, made of four image views, three
 * text views and a plain view under a ConstraintLayout root. inflate with a parent gives the view
 * layout parameters from that parent, while bind alone suits a view tree that already exists.
 * Either way bind checks all eight ids in order and returns one binding that holds every child, or
 * throws for the first id that is missing.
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

public final class ShopSaleItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final ImageView bgAvatar;

  @NonNull
  public final TextView cnyLabel;

  @NonNull
  public final ImageView deleteIcon;

  @NonNull
  public final ImageView imageView35;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final TextView textView37;

  @NonNull
  public final View view2;

  public ShopSaleItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView avatar,
      @NonNull ImageView bgAvatar, @NonNull TextView cnyLabel, @NonNull ImageView deleteIcon,
      @NonNull ImageView imageView35, @NonNull TextView nickname, @NonNull TextView textView37,
      @NonNull View view2) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.bgAvatar = bgAvatar;
    this.cnyLabel = cnyLabel;
    this.deleteIcon = deleteIcon;
    this.imageView35 = imageView35;
    this.nickname = nickname;
    this.textView37 = textView37;
    this.view2 = view2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShopSaleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShopSaleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while keeping attach false lets the inflater size the item from the
    // parent's layout parameters without adding it. addView below runs only when the caller asks
    // for it.
    View root = inflater.inflate(R.layout.shop_content_sale_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShopSaleItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // A missing view exits the block with id naming it, so a layout lacking several ids reports
    // only the earliest in this order.
    missingId: {
      id = R.id.avatar;
      ImageView avatar = (ImageView) rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.bgAvatar;
      ImageView bgAvatar = (ImageView) rootView.findViewById(id);
      if (bgAvatar == null) {
        break missingId;
      }

      id = R.id.cnyLabel;
      TextView cnyLabel = (TextView) rootView.findViewById(id);
      if (cnyLabel == null) {
        break missingId;
      }

      // deleteIcon is read from the id shop_delete, so the field name and the layout id differ.
      // Changing the layout means keeping shop_delete on that image.
      id = R.id.shop_delete;
      ImageView deleteIcon = (ImageView) rootView.findViewById(id);
      if (deleteIcon == null) {
        break missingId;
      }

      id = R.id.imageView35;
      ImageView imageView35 = (ImageView) rootView.findViewById(id);
      if (imageView35 == null) {
        break missingId;
      }

      id = R.id.nickname;
      TextView nickname = (TextView) rootView.findViewById(id);
      if (nickname == null) {
        break missingId;
      }

      id = R.id.textView37;
      TextView textView37 = (TextView) rootView.findViewById(id);
      if (textView37 == null) {
        break missingId;
      }

      id = R.id.view2;
      // view2 stays a plain View with no cast, so any widget under that id satisfies the lookup.
      View view2 = rootView.findViewById(id);
      if (view2 == null) {
        break missingId;
      }

      // Four ImageViews and three TextViews share types, so the argument order here must follow
      // the constructor exactly for each field to get its own view.
      return new ShopSaleItemBinding((ConstraintLayout) rootView, avatar, bgAvatar, cnyLabel,
          deleteIcon, imageView35, nickname, textView37, view2);
    }
    // Reached only when a lookup returned null. The resource name of that id is attached to the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
