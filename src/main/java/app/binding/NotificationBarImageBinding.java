/*
 * Binds a notification bar image layout whose root is a LinearLayout holding one required
 * ImageView. inflate builds the layout from resources, and bind returns the pair or throws a
 * NullPointerException naming the missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;

public final class NotificationBarImageBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView barImage;

  public NotificationBarImageBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView barImage) {
    this.rootView = rootView;
    this.barImage = barImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationBarImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationBarImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching here keeps root as the LinearLayout that bind casts. If parent is used for
    // attaching, it must be non-null.
    View root = inflater.inflate(R.layout.upush_bar_image_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationBarImageBinding bind(@NonNull View rootView) {
    // Resolves every required child view; the first missing one is reported by its resource name.
    int id;
    // Only one lookup exists, so the throw path is reached only when notification_bar_image is
    // missing.
    missingId: {
      id = R.id.notification_bar_image;
      ImageView barImage = rootView.findViewById(id);
      if (barImage == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw ClassCastException.
      return new NotificationBarImageBinding((LinearLayout) rootView, barImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
