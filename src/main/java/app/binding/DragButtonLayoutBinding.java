/*
 * Wraps drag_button_layout in typed fields for its FrameLayout root, two LinearLayouts and three
 * ImageViews. Both inflate overloads pass the new tree to bind. bind checks the five children in
 * order, throws with the first missing id's name, and otherwise builds the binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;

public final class DragButtonLayoutBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final LinearLayout llTop;

  @NonNull
  public final ImageView sivAction1;

  @NonNull
  public final ImageView sivAction2;

  @NonNull
  public final LinearLayout sllConfirm;

  public DragButtonLayoutBinding(@NonNull FrameLayout root, @NonNull ImageView ivBackground,
      @NonNull LinearLayout llTop, @NonNull ImageView sivAction1, @NonNull ImageView sivAction2,
      @NonNull LinearLayout sllConfirm) {
    this.root = root;
    this.ivBackground = ivBackground;
    this.llTop = llTop;
    this.sivAction1 = sivAction1;
    this.sivAction2 = sivAction2;
    this.sllConfirm = sllConfirm;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static DragButtonLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DragButtonLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflated view is returned for bind, and the parent only lends
    // layout params. Parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.drag_button_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DragButtonLayoutBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with its id when the view is missing.
    int id;
    missingId: {
      // ivBackground is found under id ivDragBackground, while the other four fields share their
      // layout ids; renaming that id in the layout needs the same change here.
      id = R.id.ivDragBackground;
      ImageView ivBackground = (ImageView) rootView.findViewById(id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.llTop;
      LinearLayout llTop = (LinearLayout) rootView.findViewById(id);
      if (llTop == null) {
        break missingId;
      }

      id = R.id.sivAction1;
      ImageView sivAction1 = (ImageView) rootView.findViewById(id);
      if (sivAction1 == null) {
        break missingId;
      }

      id = R.id.sivAction2;
      ImageView sivAction2 = (ImageView) rootView.findViewById(id);
      if (sivAction2 == null) {
        break missingId;
      }

      // sllConfirm is cast to LinearLayout, so the layout must declare it as a LinearLayout or a
      // subclass, or a ClassCastException results.
      id = R.id.sllConfirm;
      LinearLayout sllConfirm = (LinearLayout) rootView.findViewById(id);
      if (sllConfirm == null) {
        break missingId;
      }

      // The root cast throws ClassCastException unless the layout's root is a FrameLayout.
      return new DragButtonLayoutBinding((FrameLayout) rootView, ivBackground, llTop, sivAction1,
          sivAction2, sllConfirm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
