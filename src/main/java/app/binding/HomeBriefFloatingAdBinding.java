/*
 * Gives typed access to the six required children of the home brief floating ad layout. inflate
 * builds that layout and passes its root to bind, which resolves each child by id in a fixed
 * order. bind either returns the filled holder or throws a NullPointerException naming the first
 * id that is absent. The layout and one id are read from com.lansavik.belroto.R, while the other
 * ids come from the imported R class.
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

public final class HomeBriefFloatingAdBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView titleText;

  public HomeBriefFloatingAdBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeImage, @NonNull ImageView firstImage, @NonNull ImageView secondImage,
      @NonNull TextView firstText, @NonNull TextView secondText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.closeImage = closeImage;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.firstText = firstText;
    this.secondText = secondText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeBriefFloatingAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeBriefFloatingAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching during inflation keeps root as the layout's own top view, which bind casts.
    // The manual addView then attaches it when asked, and that call needs a non-null parent.
    View root = inflater.inflate(com.lansavik.belroto.R.layout.layout_home_brief_floating_ad_view,
        parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeBriefFloatingAdBinding bind(@NonNull View rootView) {
    // Resolves every required child view; the first missing one is reported by its resource name.
    int id;
    // Each failed lookup breaks out with id still set to it, so the message names that view. For
    // example, if second_image_2 is absent, the two earlier lookups succeeded and the exception
    // reports second_image_2.
    missingId: {
      id = R.id.close_image;
      ImageView closeImage = rootView.findViewById(id);
      if (closeImage == null) {
        break missingId;
      }

      // The view with id iv_close is stored as firstImage, separate from the closeImage found just
      // above.
      id = R.id.iv_close;
      ImageView firstImage = rootView.findViewById(id);
      if (firstImage == null) {
        break missingId;
      }

      id = com.lansavik.belroto.R.id.second_image_2;
      ImageView secondImage = rootView.findViewById(id);
      if (secondImage == null) {
        break missingId;
      }

      id = R.id.first_text;
      TextView firstText = rootView.findViewById(id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.second_text;
      TextView secondText = rootView.findViewById(id);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout, or this cast throws ClassCastException.
      return new HomeBriefFloatingAdBinding((ConstraintLayout) rootView, closeImage, firstImage,
          secondImage, firstText, secondText, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
