/*
 * Binds the activity_splash layout, a ConstraintLayout root holding one required ImageView.
 * inflate builds the hierarchy and passes it to bind, which returns a binding only when the
 * splashImage child is found and otherwise throws with that id's name.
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

public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView splashImage;

  public ActivitySplashBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView splashImage) {
    this.rootView = rootView;
    this.splashImage = splashImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, and parent must then be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    // With a single lookup, the labelled block still serves as the exit path: the break jumps past
    // the return to the throw, with id set to R.id.splashImage.
    missingId: {
      id = R.id.splashImage;
      ImageView splashImage = rootView.findViewById(id);
      if (splashImage == null) {
        break missingId;
      }

      // Nothing checks the root before this cast; it has to be a ConstraintLayout.
      return new ActivitySplashBinding((ConstraintLayout) rootView, splashImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
