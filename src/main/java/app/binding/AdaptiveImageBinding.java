/*
 * Gives typed access to the children of one inflated layout: a single ImageView and a RecyclerView
 * under a ConstraintLayout root. Both inflate overloads end in bind, which callers can also use
 * directly on a view they already have. bind looks up each child by id and throws a
 * NullPointerException naming the first id it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;

public final class AdaptiveImageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView singleImage;

  @NonNull
  public final RecyclerView imageList;

  public AdaptiveImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView singleImage, @NonNull RecyclerView imageList) {
    this.rootView = rootView;
    this.singleImage = singleImage;
    this.imageList = imageList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdaptiveImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdaptiveImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while attachToParent is false lets it supply layout parameters without
    // adding the view. Adding happens only when asked, so true with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.view_adaptive_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdaptiveImageBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id for the error message.
    int id;
    missingId: {
      id = R.id.iv_single_img;
      ImageView singleImage = rootView.findViewById(id);
      if (singleImage == null) {
        break missingId;
      }

      id = R.id.rv_img_list;
      RecyclerView imageList = rootView.findViewById(id);
      if (imageList == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout; otherwise this cast throws ClassCastException,
      // even after both lookups succeed.
      return new AdaptiveImageBinding((ConstraintLayout) rootView, singleImage, imageList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
