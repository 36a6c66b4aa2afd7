/*
 * Binds the item_cpdd_list row: three icons and four text views inside a LinearLayout, which is
 * also exposed as container. The inflate overloads create the tree and call bind, which checks
 * each child in order and throws at the first absent one, so a returned binding always has every
 * field filled.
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

/**
 * Binding for item_cpdd_list. The layout comes from the com.lansavik.belroto R class, while
 * every view ID comes from the imported com.solnevik.im R class.
 */
public final class ItemCpddListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * firstIcon, secondIcon and thirdIcon hold iv_yds, ivYdd and ivNnz, in that order.
   */
  @NonNull
  public final ImageView firstIcon;

  @NonNull
  public final ImageView secondIcon;

  @NonNull
  public final ImageView thirdIcon;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView nameText;

  public ItemCpddListBinding(@NonNull LinearLayout rootView, @NonNull ImageView firstIcon,
      @NonNull ImageView secondIcon, @NonNull ImageView thirdIcon, @NonNull LinearLayout container,
      @NonNull TextView timeText, @NonNull TextView titleText, @NonNull TextView dateText,
      @NonNull TextView nameText) {
    this.rootView = rootView;
    this.firstIcon = firstIcon;
    this.secondIcon = secondIcon;
    this.thirdIcon = thirdIcon;
    this.container = container;
    this.timeText = timeText;
    this.titleText = titleText;
    this.dateText = dateText;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCpddListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCpddListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params, because attachToRoot is false. Attaching is done by
    // hand below and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(com.lansavik.belroto.R.layout.item_cpdd_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCpddListBinding bind(@NonNull View rootView) {
    // Each required child view must be present; otherwise its resource name is reported.
    int id;
    // id is reassigned before each lookup, so a break leaves the failing ID in it. With iv_yds
    // present but ivYdd absent, the message names ivYdd and no later view is checked.
    missingId: {
      id = R.id.iv_yds;
      ImageView firstIcon = rootView.findViewById(id);
      if (firstIcon == null) {
        break missingId;
      }

      id = R.id.ivYdd;
      ImageView secondIcon = rootView.findViewById(id);
      if (secondIcon == null) {
        break missingId;
      }

      id = R.id.ivNnz;
      ImageView thirdIcon = rootView.findViewById(id);
      if (thirdIcon == null) {
        break missingId;
      }

      // container is the root cast to LinearLayout, so container and rootView refer to the same
      // view. A root of another type throws ClassCastException here, before any text view is
      // checked.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.tv_time;
      TextView timeText = rootView.findViewById(id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.tv_item_title;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView dateText = rootView.findViewById(id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView nameText = rootView.findViewById(id);
      if (nameText == null) {
        break missingId;
      }

      // The arguments must follow the constructor's parameter order exactly. Three of them share
      // ImageView and four share TextView, so a swapped argument still compiles but fills the
      // wrong field.
      return new ItemCpddListBinding((LinearLayout) rootView, firstIcon, secondIcon, thirdIcon,
          container, timeText, titleText, dateText, nameText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
