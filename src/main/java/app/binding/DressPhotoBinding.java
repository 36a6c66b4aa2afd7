/*
 * Binds view_dress_photo by holding its ConstraintLayout root and two ImageViews found under it by
 * id. inflate creates the layout, may add it to a parent, and hands it to bind. bind resolves both
 * children in order and throws on the first one absent.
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

/** View binding for view_dress_photo. */
public final class DressPhotoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView ivFirst;

  @NonNull
  public final ImageView ivSecond;

  public DressPhotoBinding(@NonNull ConstraintLayout root, @NonNull ImageView ivFirst,
      @NonNull ImageView ivSecond) {
    this.root = root;
    this.ivFirst = ivFirst;
    this.ivSecond = ivSecond;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static DressPhotoBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // A break leaves this block, skips the return and reaches the throw with id still set to the
    // view that was not found. If big_photo is absent, main_bg is never searched.
    missingId: {
      id = R.id.big_photo;
      ImageView ivFirst = rootView.findViewById(R.id.big_photo);
      if (ivFirst == null) {
        break missingId;
      }

      id = R.id.main_bg;
      ImageView ivSecond = rootView.findViewById(R.id.main_bg);
      if (ivSecond == null) {
        break missingId;
      }

      // rootView is cast rather than searched, so a root that is not a ConstraintLayout fails here
      // with ClassCastException.
      return new DressPhotoBinding((ConstraintLayout) rootView, ivFirst, ivSecond);
    }
    // getResourceName turns the integer id into its full resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static DressPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DressPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. When attachToParent is true the view is added
    // below, so parent cannot be null then.
    View root = inflater.inflate(R.layout.view_dress_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
