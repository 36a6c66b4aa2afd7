/*
 * Binds the two image views of R.layout.fragment_photo_preview, a LargeImageView and a PhotoView,
 * under a RelativeLayout root. Both inflate methods end in bind, which finds largeImage and then
 * photo_view and throws NullPointerException naming the first missing id. The root is cast only
 * after both views are found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.github.chrisbanes.photoview.PhotoView;
import com.lansavik.belroto.R;
import com.shizhefei.view.largeimage.LargeImageView;

public final class PhotoPreviewBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final LargeImageView largeImage;

  @NonNull
  public final PhotoView photoView;

  /**
   * Stores the views as given, with no checks; bind is the path that guarantees both are present.
   */
  public PhotoPreviewBinding(@NonNull RelativeLayout rootView,
      @NonNull LargeImageView largeImage, @NonNull PhotoView photoView) {
    this.rootView = rootView;
    this.largeImage = largeImage;
    this.photoView = photoView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching below requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_photo_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoPreviewBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.largeImage;
      LargeImageView largeImage = rootView.findViewById(id);
      if (largeImage == null) {
        break missingId;
      }

      id = R.id.photo_view;
      PhotoView photoView = rootView.findViewById(id);
      if (photoView == null) {
        break missingId;
      }

      // The cast happens last, so a root that is not a RelativeLayout, with both views present,
      // throws ClassCastException here.
      return new PhotoPreviewBinding((RelativeLayout) rootView, largeImage, photoView);
    }
    // If largeImage is missing, the message names largeImage and photo_view is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
