/*
 * Wraps the splash layout's root ConstraintLayout and its two ImageViews in one object, so callers
 * reach those views through fields instead of repeated lookups. Either inflate overload builds the
 * view tree and passes its root to bind. bind finds each child by ID in a fixed order and throws a
 * NullPointerException naming the first ID it cannot find.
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

public final class CustomSplashBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final ImageView secondImage;

  public CustomSplashBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView firstImage,
      @NonNull ImageView secondImage) {
    this.rootView = rootView;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomSplashBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomSplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is called with false and the view is added afterwards, so the parent's layout
    // params still apply but the returned root is the layout's own root. If attachToParent is
    // true, parent must be non-null.
    View root = inflater.inflate(R.layout.activity_custom_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomSplashBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported
    int id;
    // Each failed lookup breaks out of this labeled block to one shared error path, so only a
    // complete set of views reaches the return.
    missingId: {
      id = R.id.ivFirst;
      ImageView firstImage = rootView.findViewById(R.id.ivFirst);
      if (firstImage == null) {
        break missingId;
      }

      id = R.id.ivSecond;
      ImageView secondImage = rootView.findViewById(R.id.ivSecond);
      if (secondImage == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new CustomSplashBinding((ConstraintLayout) rootView, firstImage, secondImage);
    }
    // id still holds the ID that failed, e.g. R.id.ivSecond when only the second image is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
