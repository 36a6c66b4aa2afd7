/*
 * Wraps the view_pet_friendliness layout: a ConstraintLayout root holding three images and a
 * progress view. inflate creates the tree and hands it to bind. bind finds the four children by ID
 * and either builds the holder or throws naming the first ID absent.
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

public final class PetFriendlinessBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageTop;

  @NonNull
  public final ImageView imageMiddle;

  @NonNull
  public final ImageView imageBottom;

  /**
   * Typed as plain View, so whatever class sits at R.id.progress_view satisfies the lookup.
   */
  @NonNull
  public final View progressView;

  public PetFriendlinessBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageTop,
      @NonNull ImageView imageMiddle, @NonNull ImageView imageBottom,
      @NonNull View progressView) {
    this.rootView = rootView;
    this.imageTop = imageTop;
    this.imageMiddle = imageMiddle;
    this.imageBottom = imageBottom;
    this.progressView = progressView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PetFriendlinessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PetFriendlinessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced false so the layout root is returned; the root is added to parent below
    // only on request.
    View root = inflater.inflate(R.layout.view_pet_friendliness, parent, false);
    // A true attachToParent requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PetFriendlinessBinding bind(@NonNull View rootView) {
    // Holds the current ID so a break leaves the missing one here.
    int id;
    missingId: {
      id = R.id.image_top_2;
      ImageView imageTop = rootView.findViewById(id);
      if (imageTop == null) {
        break missingId;
      }

      id = R.id.image_middle;
      ImageView imageMiddle = rootView.findViewById(id);
      if (imageMiddle == null) {
        break missingId;
      }

      id = R.id.image_bottom_2;
      ImageView imageBottom = rootView.findViewById(id);
      if (imageBottom == null) {
        break missingId;
      }

      id = R.id.progress_view;
      View progressView = rootView.findViewById(id);
      if (progressView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new PetFriendlinessBinding((ConstraintLayout) rootView, imageTop, imageMiddle,
          imageBottom, progressView);
    }
    // For example, if image_middle is absent, id still equals R.id.image_middle, because the loop
    // of checks stops before progress_view is looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
