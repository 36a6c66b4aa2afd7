/*
 * Binds dialog_photo_wall_ad, a ConstraintLayout holding a guide view and two image views. inflate
 * builds the tree and defers to bind. bind looks each child up in order and, at the first null
 * result, leaves the labelled block and throws with the resource name of the ID it was searching
 * for.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;

public final class PhotoWallAdDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Typed as View, so the lookup accepts any widget that carries the guideLine ID.
   */
  @NonNull
  public final View guideLine;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final ImageView secondImage;

  public PhotoWallAdDialogBinding(@NonNull ConstraintLayout rootView, @NonNull View guideLine,
      @NonNull ImageView firstImage, @NonNull ImageView secondImage) {
    this.rootView = rootView;
    this.guideLine = guideLine;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoWallAdDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoWallAdDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_photo_wall_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoWallAdDialogBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      // This ID is written in camel case, unlike the other lookups in this file, so renaming it in
      // the layout also means renaming this constant, or the reference will not compile.
      id = R.id.guideLine;
      View guideLine = rootView.findViewById(id);
      if (guideLine == null) {
        break missingId;
      }

      id = R.id.first_image;
      ImageView firstImage = rootView.findViewById(id);
      if (firstImage == null) {
        break missingId;
      }

      id = R.id.second_image;
      ImageView secondImage = rootView.findViewById(id);
      if (secondImage == null) {
        break missingId;
      }

      // Reached only when all three lookups returned non-null views, which is what makes the
      // @NonNull fields hold.
      return new PhotoWallAdDialogBinding((ConstraintLayout) rootView, guideLine, firstImage,
          secondImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
