/*
 * Holds the single TextView of the item_album_cover_time layout, whose root is a FrameLayout.
 * inflate leads to bind, which finds the text view under the itv_time_2 id and throws a
 * NullPointerException naming that id if it is absent.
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

public final class AlbumCoverTimeItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Although the field is named itvTime, bind looks it up under itv_time_2, so a change to the
   * layout id means changing bind.
   */
  @NonNull
  public final TextView itvTime;

  public AlbumCoverTimeItemBinding(@NonNull FrameLayout rootView, @NonNull TextView itvTime) {
    this.rootView = rootView;
    this.itvTime = itvTime;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlbumCoverTimeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlbumCoverTimeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated without attaching; the addView below does that when attachToParent is
    // true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.item_album_cover_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlbumCoverTimeItemBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.itv_time_2;
      TextView itvTime = rootView.findViewById(id);
      if (itvTime == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a FrameLayout.
      return new AlbumCoverTimeItemBinding((FrameLayout) rootView, itvTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
