/*
 * Binds the window_map_trail_layout layout, rooted in a LinearLayout, to its address and time text
 * views. inflate builds the tree and passes it to bind, which resolves both ids in order, throws
 * naming the first one absent, and otherwise builds the binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;

public final class WindowMapTrailLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvInfowindowAddress;

  @NonNull
  public final TextView tvTrailWindowTime1;

  /**
   * Stores the root and both text views as given, with no checks of its own.
   */
  public WindowMapTrailLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvInfowindowAddress, @NonNull TextView tvTrailWindowTime1) {
    this.rootView = rootView;
    this.tvInfowindowAddress = tvInfowindowAddress;
    this.tvTrailWindowTime1 = tvTrailWindowTime1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's XML layout parameters are not applied until it is added
   * to a container.
   */
  @NonNull
  public static WindowMapTrailLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WindowMapTrailLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters here; attaching happens in the addView below, so
    // parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.window_map_trail_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WindowMapTrailLayoutBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be named in the exception.
    int id;
    // If both text views are missing, the message names tv_infowindow_address because it is
    // checked first. tv_trail_window_time1 is reported only when the address view exists.
    missingId: {
      id = R.id.tv_infowindow_address;
      TextView tvInfowindowAddress = rootView.findViewById(R.id.tv_infowindow_address);
      if (tvInfowindowAddress == null) {
        break missingId;
      }

      id = R.id.tv_trail_window_time1;
      TextView tvTrailWindowTime1 = rootView.findViewById(R.id.tv_trail_window_time1);
      if (tvTrailWindowTime1 == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout, or this throws ClassCastException
      // after both lookups passed.
      return new WindowMapTrailLayoutBinding((LinearLayout) rootView, tvInfowindowAddress,
          tvTrailWindowTime1);
    }
    // A missing tv_trail_window_time1 yields a message ending in ":id/tv_trail_window_time1".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
