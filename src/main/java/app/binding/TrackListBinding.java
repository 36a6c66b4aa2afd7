/*
 * Binds a track list fragment layout with a RelativeLayout root containing a FrameLayout, a
 * LinearLayout, a RecyclerView and a TextView. inflate reads layout_fragment_track_list and passes
 * the root to bind. bind looks up the four children in order and stops at the first missing id;
 * otherwise it returns them together with the root cast to RelativeLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;

public final class TrackListBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flSrc;

  @NonNull
  public final LinearLayout llBtns;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView relocate;

  public TrackListBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout flSrc,
      @NonNull LinearLayout llBtns, @NonNull RecyclerView recyclerView,
      @NonNull TextView relocate) {
    this.rootView = rootView;
    this.flSrc = flSrc;
    this.llBtns = llBtns;
    this.recyclerView = recyclerView;
    this.relocate = relocate;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TrackListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TrackListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and only added to parent on request, so bind always gets the
    // layout's own RelativeLayout root.
    View root = inflater.inflate(R.layout.layout_fragment_track_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TrackListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Four lookups run in field order; a null result breaks out with id set to the id that was not
    // found.
    missingId: {
      id = R.id.fl_src;
      FrameLayout flSrc = (FrameLayout) rootView.findViewById(id);
      if (flSrc == null) {
        break missingId;
      }

      id = R.id.ll_btns;
      LinearLayout llBtns = (LinearLayout) rootView.findViewById(id);
      if (llBtns == null) {
        break missingId;
      }

      // CommonRefreshListBinding reads the same recyclerView id, but each lookup only searches
      // below its own root.
      id = R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.relocate;
      TextView relocate = (TextView) rootView.findViewById(id);
      if (relocate == null) {
        break missingId;
      }

      // The cast of the root runs last, so a root that is not a RelativeLayout throws
      // ClassCastException only after all four children were found.
      return new TrackListBinding((RelativeLayout) rootView, flSrc, llBtns, recyclerView, relocate);
    }
    // The message carries the id's resource name rather than its number, so the missing view can
    // be found in the layout by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
