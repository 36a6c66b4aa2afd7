/*
 * Binds the activity_photo_wall layout's root and sixteen required children to typed final fields.
 * The inflate overloads inflate that layout and pass the root to bind. bind resolves each child by
 * ID in declaration order and constructs the binding only if all are present. Otherwise it names
 * the first missing ID in a NullPointerException. Several fields take their views from IDs whose
 * names differ from the field names, and two IDs come from com.solnevik.im.R.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;
import com.solnevik.core.widget.StatusBarLayout;
import com.lansavik.belroto.view.TouchImageView;
import com.suke.widget.SwitchButton;

public final class PhotoWallBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Typed as plain View, so any view class carrying R.id.view1 satisfies bind; no cast is applied
   * to this lookup.
   */
  @NonNull
  public final View view1;

  /**
   * Bound from R.id.first_image_2, not an ID named after the field.
   */
  @NonNull
  public final ImageView imageView1;

  @NonNull
  public final ImageView imageView2;

  /**
   * TouchImageView is the class from com.lansavik.belroto.view, so the layout must declare that
   * type for the cast in bind to succeed.
   */
  @NonNull
  public final TouchImageView touchImageView;

  @NonNull
  public final ImageView xkImage;

  @NonNull
  public final RelativeLayout relativeLayout;

  /**
   * Bound from R.id.sbl_bar; switchButton likewise comes from R.id.switch_button_3.
   */
  @NonNull
  public final StatusBarLayout statusBar;

  /**
   * SwitchButton is the class imported from com.suke.widget, so the layout must use that type.
   */
  @NonNull
  public final SwitchButton switchButton;

  @NonNull
  public final TextView cartoonTitleText;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  /**
   * Bound from R.id.subtitle, not an ID following the numbered text_view pattern of the other
   * TextViews.
   */
  @NonNull
  public final TextView textView3;

  /**
   * saveText and titleText take their ID constants from com.solnevik.im.R rather than the app's R.
   */
  @NonNull
  public final TextView saveText;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView titleText;

  /**
   * Bound from R.id.image_view3_2 and declared last, after the text views.
   */
  @NonNull
  public final ImageView imageView3;

  /**
   * Assigns the given references without checks; only instances created by bind are known to hold
   * all sixteen views.
   */
  public PhotoWallBinding(@NonNull ConstraintLayout rootView, @NonNull View view1,
      @NonNull ImageView imageView1, @NonNull ImageView imageView2,
      @NonNull TouchImageView touchImageView, @NonNull ImageView xkImage,
      @NonNull RelativeLayout relativeLayout, @NonNull StatusBarLayout statusBar,
      @NonNull SwitchButton switchButton, @NonNull TextView cartoonTitleText,
      @NonNull TextView textView1, @NonNull TextView textView2, @NonNull TextView textView3,
      @NonNull TextView saveText, @NonNull TextView textView4, @NonNull TextView titleText,
      @NonNull ImageView imageView3) {
    this.rootView = rootView;
    this.view1 = view1;
    this.imageView1 = imageView1;
    this.imageView2 = imageView2;
    this.touchImageView = touchImageView;
    this.xkImage = xkImage;
    this.relativeLayout = relativeLayout;
    this.statusBar = statusBar;
    this.switchButton = switchButton;
    this.cartoonTitleText = cartoonTitleText;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.saveText = saveText;
    this.textView4 = textView4;
    this.titleText = titleText;
    this.imageView3 = imageView3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoWallBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no container layout params are applied and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoWallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent contributes layout params only, since attachToRoot is false. The explicit
    // addView then attaches when requested, and parent must be non-null in that case.
    View root = inflater.inflate(R.layout.activity_photo_wall, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoWallBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the exception.
    int id;
    // Each lookup writes id first, so a break exits with id on the first absent view. For example,
    // if view1 through relative_layout exist but sbl_bar does not, id is R.id.sbl_bar when the
    // block ends.
    missingId: {
      id = R.id.view1;
      View view1 = rootView.findViewById(id);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.first_image_2;
      ImageView imageView1 = (ImageView) rootView.findViewById(id);
      if (imageView1 == null) {
        break missingId;
      }

      id = R.id.image_view2;
      ImageView imageView2 = (ImageView) rootView.findViewById(id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.touch_image_view;
      // A view found under this ID but of another class throws ClassCastException here rather than
      // reaching the null check.
      TouchImageView touchImageView = (TouchImageView) rootView.findViewById(id);
      if (touchImageView == null) {
        break missingId;
      }

      id = R.id.iv_xk;
      ImageView xkImage = (ImageView) rootView.findViewById(id);
      if (xkImage == null) {
        break missingId;
      }

      id = R.id.relative_layout;
      RelativeLayout relativeLayout = (RelativeLayout) rootView.findViewById(id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = R.id.sbl_bar;
      StatusBarLayout statusBar = (StatusBarLayout) rootView.findViewById(id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.switch_button_3;
      SwitchButton switchButton = (SwitchButton) rootView.findViewById(id);
      if (switchButton == null) {
        break missingId;
      }

      id = R.id.tv_cartoon_title;
      TextView cartoonTitleText = (TextView) rootView.findViewById(id);
      if (cartoonTitleText == null) {
        break missingId;
      }

      id = R.id.text_view1;
      TextView textView1 = (TextView) rootView.findViewById(id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.text_view2;
      TextView textView2 = (TextView) rootView.findViewById(id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView textView3 = (TextView) rootView.findViewById(id);
      if (textView3 == null) {
        break missingId;
      }

      id = com.solnevik.im.R.id.tv_save;
      TextView saveText = (TextView) rootView.findViewById(id);
      if (saveText == null) {
        break missingId;
      }

      id = R.id.text_view4;
      TextView textView4 = (TextView) rootView.findViewById(id);
      if (textView4 == null) {
        break missingId;
      }

      id = com.solnevik.im.R.id.tv_title;
      TextView titleText = (TextView) rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.image_view3_2;
      ImageView imageView3 = (ImageView) rootView.findViewById(id);
      if (imageView3 == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeed; casting rootView throws ClassCastException
      // if the inflated root is not a ConstraintLayout.
      return new PhotoWallBinding((ConstraintLayout) rootView, view1, imageView1, imageView2,
          touchImageView, xkImage, relativeLayout, statusBar, switchButton, cartoonTitleText,
          textView1, textView2, textView3, saveText, textView4, titleText, imageView3);
    }
    // Resolves the int ID to its full package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
