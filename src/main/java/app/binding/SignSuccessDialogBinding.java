/*
 * Binds the sign-success dialog layout, a RelativeLayout root with two images, an input container
 * and three text views. inflate uses dialog_sign_success from the app's resources. bind fetches
 * children in a fixed order and throws naming the first id that has no view, so all six fields are
 * set on any returned binding.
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
import androidx.viewbinding.ViewBinding;

import com.solnevik.im.R;

public final class SignSuccessDialogBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView image;

  @NonNull
  public final LinearLayout container;

  /**
   * Bound from the text2_2 id in bind, not from an id matching this field's name.
   */
  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView titleText;

  /**
   * Stores the six views without checks; only bind verifies they were found.
   */
  public SignSuccessDialogBinding(@NonNull RelativeLayout rootView, @NonNull ImageView icon,
      @NonNull ImageView image, @NonNull LinearLayout container, @NonNull TextView text1,
      @NonNull TextView contentText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.icon = icon;
    this.image = image;
    this.container = container;
    this.text1 = text1;
    this.contentText = contentText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SignSuccessDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignSuccessDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Unqualified R here is com.solnevik.im.R, so the layout id and the app-side ids are written
    // with the full app package.
    View root = inflater.inflate(com.lansavik.belroto.R.layout.dialog_sign_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignSuccessDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = com.lansavik.belroto.R.id.iv_close;
      // The close icon is fetched first, so a layout missing several children reports iv_close
      // before any later id.
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      // iv_image, tv_content and tv_title come from com.solnevik.im.R. iv_close and input_container
      // come from the app's R.
      id = R.id.iv_image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = com.lansavik.belroto.R.id.input_container;
      LinearLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = com.lansavik.belroto.R.id.text2_2;
      TextView text1 = rootView.findViewById(id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView contentText = rootView.findViewById(id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException after all six
      // lookups have passed.
      return new SignSuccessDialogBinding((RelativeLayout) rootView, icon, image, container, text1,
          contentText, titleText);
    }
    // id holds whichever lookup broke out, e.g. R.id.tv_content when the images, container and
    // first text view were present.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
