/*
 * Binds a goods item layout. inflate builds R.layout.item_buy_qualify_good, and bind finds two
 * images and four text views (old price, description, name, price) by ID. It stores them in the
 * final fields of the returned binding. If any ID is missing, bind throws NullPointerException
 * naming the first one.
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

public final class ItemPelsaTorGoodBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView picImage;

  @NonNull
  public final ImageView saleImage;

  @NonNull
  public final TextView oldPriceText;

  @NonNull
  public final TextView descText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView priceText;

  public ItemPelsaTorGoodBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView picImage, @NonNull ImageView saleImage, @NonNull TextView oldPriceText,
      @NonNull TextView descText, @NonNull TextView nameText, @NonNull TextView priceText) {
    this.rootView = rootView;
    this.picImage = picImage;
    this.saleImage = saleImage;
    this.oldPriceText = oldPriceText;
    this.descText = descText;
    this.nameText = nameText;
    this.priceText = priceText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPelsaTorGoodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPelsaTorGoodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated resource is item_buy_qualify_good, so that layout must contain every ID bind
    // looks for.
    View root = inflater.inflate(R.layout.item_buy_qualify_good, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPelsaTorGoodBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Lookup order is iv_image, iv_sale, old_price, tv_desc, tv_name, tv_price. id is updated
      // before each search so a break reports the right name.
      id = R.id.iv_image;
      ImageView picImage = rootView.findViewById(id);
      if (picImage == null) {
        break missingId;
      }

      id = R.id.iv_sale;
      ImageView saleImage = rootView.findViewById(id);
      if (saleImage == null) {
        break missingId;
      }

      id = R.id.old_price;
      TextView oldPriceText = rootView.findViewById(id);
      if (oldPriceText == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView descText = rootView.findViewById(id);
      if (descText == null) {
        break missingId;
      }

      // Uses com.solnevik.im.R for tv_name, while the other five IDs come from this module's R.
      id = com.solnevik.im.R.id.tv_name;
      TextView nameText = rootView.findViewById(id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView priceText = rootView.findViewById(id);
      if (priceText == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or the cast throws.
      return new ItemPelsaTorGoodBinding((ConstraintLayout) rootView, picImage, saleImage,
          oldPriceText, descText, nameText, priceText);
    }
    // For example, with old_price absent, the NullPointerException message names old_price, since
    // id was set to it before the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
