/*
 * Wraps the views of one purchase option item. inflate builds the item layout, and bind looks up
 * five text views under its root in a fixed order. The binding is built only when every lookup
 * succeeds. Otherwise the first missing id is reported by resource name in a NullPointerException.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;

public final class BuyVipItemBinding implements ViewBinding {
  /**
   * Root of the item; bind requires it to be a RelativeLayout and throws ClassCastException
   * otherwise.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView originalPriceText;

  /**
   * Typed as TextView even though it holds an icon, so bind casts the tv_price_icon view to
   * TextView.
   */
  @NonNull
  public final TextView priceIcon;

  public BuyVipItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull TextView priceText,
      @NonNull TextView originalPriceText, @NonNull TextView priceIcon) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.priceText = priceText;
    this.originalPriceText = originalPriceText;
    this.priceIcon = priceIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BuyVipItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BuyVipItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; the root is added to it below when asked, and
    // that needs a non-null parent.
    View root = inflater.inflate(R.layout.item_buy_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BuyVipItemBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.title_text_3;
      // Each cast also checks the view's type, so a view with the right id but another class
      // throws ClassCastException instead of the missing-view error.
      TextView titleText = (TextView) rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitle_text_4;
      TextView subtitleText = (TextView) rootView.findViewById(id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.price_text_2;
      TextView priceText = (TextView) rootView.findViewById(id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.original_price_text;
      TextView originalPriceText = (TextView) rootView.findViewById(id);
      if (originalPriceText == null) {
        break missingId;
      }

      id = R.id.tv_price_icon;
      TextView priceIcon = (TextView) rootView.findViewById(id);
      if (priceIcon == null) {
        break missingId;
      }

      return new BuyVipItemBinding((RelativeLayout) rootView, titleText, subtitleText, priceText,
          originalPriceText, priceIcon);
    }
    // Reached only on a break; id then names the first missing view, for example the subtitle id
    // when only the title is present.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
