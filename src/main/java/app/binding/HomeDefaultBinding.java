/*
 * Binds the activity_home_default layout: a ConstraintLayout root with two ImageViews, a
 * HomeDefaultView and a HeartView. inflate creates the layout and passes it to bind. bind resolves
 * the four children by id in order and builds an object whose final fields all point at found
 * views.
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
import com.lansavik.belroto.view.HeartView;
import com.lansavik.belroto.view.HomeDefaultView;

public final class HomeDefaultBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final HomeDefaultView defaultView;

  @NonNull
  public final HeartView heartView;

  @NonNull
  public final ImageView overlayImage;

  public HomeDefaultBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView image,
      @NonNull HomeDefaultView defaultView, @NonNull HeartView heartView,
      @NonNull ImageView overlayImage) {
    this.rootView = rootView;
    this.image = image;
    this.defaultView = defaultView;
    this.heartView = heartView;
    this.overlayImage = overlayImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeDefaultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given only so the inflater can build layout parameters for it; attaching is done
    // by addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_home_default, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeDefaultBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block and is reported by its resource name.
    int id;
    missingId: {
      id = R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.default_view;
      HomeDefaultView defaultView = rootView.findViewById(id);
      if (defaultView == null) {
        break missingId;
      }

      id = R.id.heart_view;
      // findViewById is generic, so its result is cast to HeartView on assignment; a view of
      // another class under this id throws ClassCastException before the null check is reached.
      HeartView heartView = rootView.findViewById(id);
      if (heartView == null) {
        break missingId;
      }

      id = R.id.overlay_image;
      ImageView overlayImage = rootView.findViewById(id);
      if (overlayImage == null) {
        break missingId;
      }

      // The root cast comes last, after every child has been found, so a wrong root type surfaces
      // as ClassCastException.
      return new HomeDefaultBinding((ConstraintLayout) rootView, image, defaultView, heartView,
          overlayImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
