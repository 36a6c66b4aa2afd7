/*
 * Binds the six child views of R.layout.item_album_upload_list and its RelativeLayout root into
 * one object with final fields. Both inflate methods inflate the layout and pass the root to bind.
 * bind finds each child by id in a fixed order and throws NullPointerException at the first one
 * missing, so a returned binding never holds a null field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;
import com.lansavik.belroto.view.anniversary.NiceImageView;

/**
 * All fields are final and set once in the constructor, so the binding keeps the same views for
 * its lifetime.
 */
public final class AlbumUploadItemBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final View overlayView;

  @NonNull
  public final NiceImageView avatarImage;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final ImageView removeImage;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView statusText;

  public AlbumUploadItemBinding(@NonNull RelativeLayout rootView, @NonNull View overlayView,
      @NonNull NiceImageView avatarImage, @NonNull ImageView coverImage,
      @NonNull ImageView removeImage, @NonNull ProgressBar progressBar,
      @NonNull TextView statusText) {
    this.rootView = rootView;
    this.overlayView = overlayView;
    this.avatarImage = avatarImage;
    this.coverImage = coverImage;
    this.removeImage = removeImage;
    this.progressBar = progressBar;
    this.statusText = statusText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlbumUploadItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlbumUploadItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params from it. Attaching happens on the
    // next lines when asked for, and that step needs a non-null parent.
    View root = inflater.inflate(R.layout.item_album_upload_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the order overlayView, avatarImage, coverImage, removeImage, progressBar,
   * statusText. When several views are missing, only the first in this order is reported.
   */
  @NonNull
  public static AlbumUploadItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.overlayView;
      View overlayView = rootView.findViewById(id);
      if (overlayView == null) {
        break missingId;
      }

      id = R.id.avatarImage;
      NiceImageView avatarImage = rootView.findViewById(id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.coverImage;
      ImageView coverImage = rootView.findViewById(id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.removeImage;
      ImageView removeImage = rootView.findViewById(id);
      if (removeImage == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.statusText;
      TextView statusText = rootView.findViewById(id);
      if (statusText == null) {
        break missingId;
      }

      // The root is cast only after every lookup succeeds, so a root that is not a RelativeLayout,
      // with all six children present, throws ClassCastException here.
      return new AlbumUploadItemBinding((RelativeLayout) rootView, overlayView, avatarImage,
          coverImage, removeImage, progressBar, statusText);
    }
    // id was set just before the failed lookup; a missing progressBar, for example, produces a
    // message naming the progressBar resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
