/*
 * Wraps the item_album_cover_img tree, a FrameLayout holding a NiceImageView cover and an
 * ImageView badge, in a binding. inflate creates the tree, and bind resolves both children by ID
 * or throws.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;
import com.lansavik.belroto.view.anniversary.NiceImageView;

public final class ItemAlbumCoverImgBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final NiceImageView cover;

  @NonNull
  public final ImageView badge;

  public ItemAlbumCoverImgBinding(@NonNull FrameLayout rootView, @NonNull NiceImageView cover,
      @NonNull ImageView badge) {
    this.rootView = rootView;
    this.cover = cover;
    this.badge = badge;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAlbumCoverImgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAlbumCoverImgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_album_cover_img, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAlbumCoverImgBinding bind(@NonNull View rootView) {
    // Each required child view must be present; otherwise its resource name is reported.
    int id;
    missingId: {
      id = R.id.cover;
      // findViewById is generic, so the assignment casts implicitly. A view with ID cover that is
      // not a NiceImageView throws ClassCastException here instead of reaching the null check.
      NiceImageView cover = rootView.findViewById(id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.badge;
      ImageView badge = rootView.findViewById(id);
      if (badge == null) {
        break missingId;
      }

      // The FrameLayout cast of the root runs last, after both children are confirmed present.
      return new ItemAlbumCoverImgBinding((FrameLayout) rootView, cover, badge);
    }
    // getResourceName turns the numeric ID into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
