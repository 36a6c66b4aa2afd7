/*
 * Binds item_photo_albun_layout. Under a RelativeLayout root sit a frame, an image view and three
 * texts for count, name and date. inflate builds the tree without attaching it, adds it to parent
 * when asked, and passes it to bind. bind fetches the five children by id in a fixed order. A
 * missing child makes bind throw NullPointerException naming that child's id, so a returned
 * binding always has every field set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;
import com.lansavik.belroto.view.anniversary.NiceImageView;

public final class PhotoAlbumItemBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flPhotoFrame;

  /**
   * The view under iv_photo_album must be a NiceImageView, or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final NiceImageView ivPhotoAlbum;

  @NonNull
  public final TextView tvPhotoAlbumCount;

  @NonNull
  public final TextView tvPhotoAlbumName;

  @NonNull
  public final TextView tvPhotoDate;

  public PhotoAlbumItemBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout flPhotoFrame,
      @NonNull NiceImageView ivPhotoAlbum, @NonNull TextView tvPhotoAlbumCount,
      @NonNull TextView tvPhotoAlbumName, @NonNull TextView tvPhotoDate) {
    this.rootView = rootView;
    this.flPhotoFrame = flPhotoFrame;
    this.ivPhotoAlbum = ivPhotoAlbum;
    this.tvPhotoAlbumCount = tvPhotoAlbumCount;
    this.tvPhotoAlbumName = tvPhotoAlbumName;
    this.tvPhotoDate = tvPhotoDate;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoAlbumItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoAlbumItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent lends layout params only; whether the root joins it is decided by the flag below.
    View root = inflater.inflate(R.layout.item_photo_albun_layout, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoAlbumItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // The order is frame, image, count, name, then date. If tv_photo_album_name and tv_photo_date
    // are both missing, only tv_photo_album_name is reported.
    missingId: {
      id = R.id.fl_photo_frame;
      FrameLayout flPhotoFrame = rootView.findViewById(id);
      if (flPhotoFrame == null) {
        break missingId;
      }

      id = R.id.iv_photo_album;
      NiceImageView ivPhotoAlbum = rootView.findViewById(id);
      if (ivPhotoAlbum == null) {
        break missingId;
      }

      id = R.id.tv_photo_album_count;
      TextView tvPhotoAlbumCount = rootView.findViewById(id);
      if (tvPhotoAlbumCount == null) {
        break missingId;
      }

      id = R.id.tv_photo_album_name;
      TextView tvPhotoAlbumName = rootView.findViewById(id);
      if (tvPhotoAlbumName == null) {
        break missingId;
      }

      id = R.id.tv_photo_date;
      TextView tvPhotoDate = rootView.findViewById(id);
      if (tvPhotoDate == null) {
        break missingId;
      }

      // All five children were found by this point. The root must still be a RelativeLayout, or
      // this cast throws ClassCastException.
      return new PhotoAlbumItemBinding((RelativeLayout) rootView, flPhotoFrame, ivPhotoAlbum,
          tvPhotoAlbumCount, tvPhotoAlbumName, tvPhotoDate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
