/*
 * Binds dialog_love_plan, a RelativeLayout tree with images, two guide views, a content
 * ConstraintLayout, a bottom LinearLayout and three text views. bind fetches each child in a fixed
 * order and stops at the first one that is absent, throwing with that ID's resource name. A layout
 * missing several views therefore reports only the earliest one in that order. The containerLayout
 * field is not looked up: it is the root itself, so two fields share one object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;

public final class LovePlanDialogBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView topImage;

  @NonNull
  public final ImageView bottomImage;

  /**
   * Held as a plain View, so a view of any type with this ID satisfies the lookup.
   */
  @NonNull
  public final View guideLine;

  @NonNull
  public final View guideLine1;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final ImageView giftImage;

  @NonNull
  public final ImageView packageImage;

  @NonNull
  public final ImageView firstIcon;

  @NonNull
  public final ImageView secondIcon;

  @NonNull
  public final ImageView thirdIcon;

  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * Always the same object as rootView, because bind assigns the cast root to both.
   */
  @NonNull
  public final RelativeLayout containerLayout;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView dateText;

  /**
   * Takes views that are already resolved and does no checks of its own, so callers other than
   * bind must pass the matching views themselves.
   */
  public LovePlanDialogBinding(@NonNull RelativeLayout rootView, @NonNull ImageView topImage,
      @NonNull ImageView bottomImage, @NonNull View guideLine, @NonNull View guideLine1,
      @NonNull ImageView closeImage, @NonNull ImageView giftImage, @NonNull ImageView packageImage,
      @NonNull ImageView firstIcon, @NonNull ImageView secondIcon, @NonNull ImageView thirdIcon,
      @NonNull ConstraintLayout contentLayout, @NonNull RelativeLayout containerLayout,
      @NonNull LinearLayout bottomLayout, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull TextView dateText) {
    this.rootView = rootView;
    this.topImage = topImage;
    this.bottomImage = bottomImage;
    this.guideLine = guideLine;
    this.guideLine1 = guideLine1;
    this.closeImage = closeImage;
    this.giftImage = giftImage;
    this.packageImage = packageImage;
    this.firstIcon = firstIcon;
    this.secondIcon = secondIcon;
    this.thirdIcon = thirdIcon;
    this.contentLayout = contentLayout;
    this.containerLayout = containerLayout;
    this.bottomLayout = bottomLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.dateText = dateText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LovePlanDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LovePlanDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the root get layout params from that parent,
    // while attachToParent alone decides whether it is added.
    View root = inflater.inflate(R.layout.dialog_love_plan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LovePlanDialogBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      // Before each lookup, id is updated so that the message after the block names whichever view
      // was missing. For example, if top_image exists but bottom_image does not, the block is left
      // at the second check and the exception names bottom_image.
      id = R.id.top_image;
      ImageView topImage = rootView.findViewById(id);
      if (topImage == null) {
        break missingId;
      }

      id = R.id.bottom_image;
      ImageView bottomImage = rootView.findViewById(id);
      if (bottomImage == null) {
        break missingId;
      }

      id = R.id.guide_line;
      View guideLine = rootView.findViewById(id);
      if (guideLine == null) {
        break missingId;
      }

      id = R.id.guide_line1;
      View guideLine1 = rootView.findViewById(id);
      if (guideLine1 == null) {
        break missingId;
      }

      // This ID is taken from com.solnevik.im.R, not the app's R, so it follows that package's
      // resource names.
      id = com.solnevik.im.R.id.iv_close;
      ImageView closeImage = rootView.findViewById(id);
      if (closeImage == null) {
        break missingId;
      }

      id = R.id.gift_image;
      ImageView giftImage = rootView.findViewById(id);
      if (giftImage == null) {
        break missingId;
      }

      id = R.id.package_image;
      ImageView packageImage = rootView.findViewById(id);
      if (packageImage == null) {
        break missingId;
      }

      // The firstIcon field is filled from iv_package, so changing that ID in the layout affects
      // this field and not packageImage, which uses package_image.
      id = R.id.iv_package;
      ImageView firstIcon = rootView.findViewById(id);
      if (firstIcon == null) {
        break missingId;
      }

      id = R.id.second_icon;
      ImageView secondIcon = rootView.findViewById(id);
      if (secondIcon == null) {
        break missingId;
      }

      id = R.id.third_icon;
      ImageView thirdIcon = rootView.findViewById(id);
      if (thirdIcon == null) {
        break missingId;
      }

      id = R.id.content_layout;
      ConstraintLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      // No ID is checked here, so this step never takes the missing-view path. It throws
      // ClassCastException if the root is not a RelativeLayout, before the remaining children are
      // looked up.
      RelativeLayout containerLayout = (RelativeLayout) rootView;

      id = R.id.bottom_layout;
      LinearLayout bottomLayout = rootView.findViewById(id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      TextView subtitleText = rootView.findViewById(id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.date_text;
      TextView dateText = rootView.findViewById(id);
      if (dateText == null) {
        break missingId;
      }

      // The root is cast a second time here for rootView, and this cast cannot fail because the
      // earlier one already succeeded.
      return new LovePlanDialogBinding((RelativeLayout) rootView, topImage, bottomImage, guideLine,
          guideLine1, closeImage, giftImage, packageImage, firstIcon, secondIcon, thirdIcon,
          contentLayout, containerLayout, bottomLayout, titleText, subtitleText, dateText);
    }
    // getResourceName turns the numeric ID into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
