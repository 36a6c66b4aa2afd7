/*
 * Binds the dialog_love_plan_package layout, a RelativeLayout holding three images, a package
 * image and a title, into typed fields. inflate loads the layout detached, adds it to the parent
 * if asked, then calls bind. bind finds each child by id in a fixed order. It either builds the
 * binding or throws, naming the first id it could not find.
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
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;

public final class DialogLovePlanPackageBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final ImageView packageImage;

  @NonNull
  public final ImageView thirdImage;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final TextView titleText;

  public DialogLovePlanPackageBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView firstImage, @NonNull ImageView secondImage,
      @NonNull ImageView packageImage, @NonNull ImageView thirdImage,
      @NonNull RelativeLayout container, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.packageImage = packageImage;
    this.thirdImage = thirdImage;
    this.container = container;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLovePlanPackageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLovePlanPackageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToParent false, so the root gets layout params from the
    // parent without being added to it. The addView below does the attaching, so parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_love_plan_package, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLovePlanPackageBinding bind(@NonNull View rootView) {
    // Stops at the first missing required view and reports its resource name.
    int id;
    // id is reassigned before each lookup, so after a break it still holds the id that failed. For
    // example, if thirdImage is absent, id is R.id.thirdImage and the message ends with its
    // package:id/thirdImage resource name.
    missingId: {
      id = R.id.firstImage;
      ImageView firstImage = rootView.findViewById(id);
      if (firstImage == null) {
        break missingId;
      }

      id = R.id.secondImage;
      ImageView secondImage = rootView.findViewById(id);
      if (secondImage == null) {
        break missingId;
      }

      id = R.id.iv_package;
      ImageView packageImage = rootView.findViewById(id);
      if (packageImage == null) {
        break missingId;
      }

      id = R.id.thirdImage;
      ImageView thirdImage = rootView.findViewById(id);
      if (thirdImage == null) {
        break missingId;
      }

      // container is not looked up: it is the root cast to RelativeLayout, so container and
      // rootView hold the same view.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.titleText;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      return new DialogLovePlanPackageBinding((RelativeLayout) rootView, firstImage, secondImage,
          packageImage, thirdImage, container, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
