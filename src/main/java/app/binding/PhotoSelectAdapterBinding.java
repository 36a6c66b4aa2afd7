/*
 * Holds the views of item_photo_select_adapter, two ImageViews and a plain View under a
 * ConstraintLayout root. Callers create it through inflate, with optional attaching to a parent,
 * or through bind on a tree that is already inflated. Both paths share the same ordered lookups,
 * so every field is non-null whenever construction succeeds.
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

public final class PhotoSelectAdapterBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageTop;

  @NonNull
  public final ImageView imageBottom;

  @NonNull
  public final View frame;

  public PhotoSelectAdapterBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageTop, @NonNull ImageView imageBottom, @NonNull View frame) {
    this.rootView = rootView;
    this.imageTop = imageTop;
    this.imageBottom = imageBottom;
    this.frame = frame;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoSelectAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent means the root's XML layout_ attributes have no parent to build
    // layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoSelectAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_photo_select_adapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoSelectAdapterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.image_top;
      ImageView imageTop = rootView.findViewById(id);
      if (imageTop == null) {
        break missingId;
      }

      id = R.id.image_bottom;
      ImageView imageBottom = rootView.findViewById(id);
      if (imageBottom == null) {
        break missingId;
      }

      // The frame is typed as View, so any view class under v_frame is accepted without a cast
      // failure.
      id = R.id.v_frame;
      View frame = rootView.findViewById(id);
      if (frame == null) {
        break missingId;
      }

      // The three lookups run top, bottom, frame, and the first null among them decides which id
      // the exception below names.
      return new PhotoSelectAdapterBinding((ConstraintLayout) rootView, imageTop, imageBottom,
          frame);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
