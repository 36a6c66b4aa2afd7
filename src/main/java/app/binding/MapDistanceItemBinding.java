/*
 * Binds item_map_distance_layout, whose FrameLayout root holds one text view found under
 * tv_map_distance and exposed as distanceText. inflate creates the tree and bind resolves that
 * child, throwing with the ID's resource name when it is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;

public final class MapDistanceItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView distanceText;

  /**
   * Stores views that bind has already resolved. The constructor is public, so any other caller
   * must supply a matching root and text view itself.
   */
  public MapDistanceItemBinding(@NonNull FrameLayout rootView, @NonNull TextView distanceText) {
    this.rootView = rootView;
    this.distanceText = distanceText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapDistanceItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapDistanceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_map_distance_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapDistanceItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      id = R.id.tv_map_distance;
      TextView distanceText = rootView.findViewById(id);
      if (distanceText == null) {
        break missingId;
      }

      // The root must be a FrameLayout. A root of another type passes the ID check and then throws
      // ClassCastException here.
      return new MapDistanceItemBinding((FrameLayout) rootView, distanceText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
