/*
 * Holds typed references to the views of one inflated layout so callers reach them without
 * repeated lookups. Either inflate overload builds the view tree from the layout resource and
 * hands its root to bind, which can also wrap a tree inflated elsewhere. bind finds each required
 * child by id and only then builds an instance; the first missing child stops it with a
 * NullPointerException naming that id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;
import com.solnevik.core.widget.StatusBarLayout;

public final class AlbumCoverBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ImageView photoCover;

  @NonNull
  public final RecyclerView albumList;

  @NonNull
  public final StatusBarLayout statusBar;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView tvPhotoCoverTitle;

  /**
   * Stores the references unchanged; the NonNull annotations are not checked at runtime, so bind
   * is what guarantees none of them is null.
   */
  public AlbumCoverBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout contentLayout,
      @NonNull ImageView photoCover, @NonNull RecyclerView albumList,
      @NonNull StatusBarLayout statusBar, @NonNull TextView titleText,
      @NonNull TextView tvPhotoCoverTitle) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.photoCover = photoCover;
    this.albumList = albumList;
    this.statusBar = statusBar;
    this.titleText = titleText;
    this.tvPhotoCoverTitle = tvPhotoCoverTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlbumCoverBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlbumCoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and adding the view below lets a non-null parent supply layout parameters
    // without the inflater attaching by itself; with attachToParent true the parent must be
    // non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_album_cover_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlbumCoverBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes id before searching, so when a break leaves this block id still holds the
    // first missing view's id, which the message below turns into a resource name.
    missingId: {
      id = R.id.content_layout;
      LinearLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.photo_cover;
      ImageView photoCover = rootView.findViewById(id);
      if (photoCover == null) {
        break missingId;
      }

      id = R.id.album_list;
      RecyclerView albumList = rootView.findViewById(id);
      if (albumList == null) {
        break missingId;
      }

      id = R.id.statusbar_photo_album;
      StatusBarLayout statusBar = rootView.findViewById(id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tv_photo_cover_title;
      TextView tvPhotoCoverTitle = rootView.findViewById(id);
      if (tvPhotoCoverTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the tree's root is not a RelativeLayout.
      return new AlbumCoverBinding((RelativeLayout) rootView, contentLayout, photoCover, albumList,
          statusBar, titleText, tvPhotoCoverTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
