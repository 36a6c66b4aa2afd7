/*
 * Holds typed references to the views of the activity_photo_edit_layout layout, a LinearLayout
 * root and eleven children. Inflation and binding work as in the other bindings: inflate builds
 * the tree, bind looks up each child by id in a fixed order, and the first missing id is reported
 * in a NullPointerException.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;
import com.solnevik.core.widget.StatusBarLayout;
import com.lansavik.belroto.view.anniversary.NiceImageView;

public final class PhotoEditLayoutBinding implements ViewBinding {
  /**
   * Unlike the map binding, no field duplicates the root here; bind casts the root to LinearLayout
   * only when constructing the binding.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText etAlbumName;

  @NonNull
  public final RelativeLayout layoutTag;

  /**
   * Filled from the view with id fl_album_eit, which is spelled differently from the field name.
   */
  @NonNull
  public final FrameLayout flAlbumEdit;

  @NonNull
  public final NiceImageView niAlbumCover;

  @NonNull
  public final ImageView photoEditBack;

  @NonNull
  public final StatusBarLayout statusbarPhotoAlbum;

  @NonNull
  public final TextView tvAlbumEditCover;

  @NonNull
  public final TextView tvAlbumEditName;

  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final TextView tvPhotoEditTitle;

  /**
   * Takes the arguments in the order bind passes them and stores them unchecked; reordering these
   * parameters would require the same change to the call in bind.
   */
  public PhotoEditLayoutBinding(@NonNull LinearLayout rootView, @NonNull EditText etAlbumName,
      @NonNull RelativeLayout layoutTag, @NonNull FrameLayout flAlbumEdit,
      @NonNull NiceImageView niAlbumCover, @NonNull ImageView photoEditBack,
      @NonNull StatusBarLayout statusbarPhotoAlbum, @NonNull TextView tvAlbumEditCover,
      @NonNull TextView tvAlbumEditName, @NonNull TextView tvLabel, @NonNull TextView tvSave,
      @NonNull TextView tvPhotoEditTitle) {
    this.rootView = rootView;
    this.etAlbumName = etAlbumName;
    this.layoutTag = layoutTag;
    this.flAlbumEdit = flAlbumEdit;
    this.niAlbumCover = niAlbumCover;
    this.photoEditBack = photoEditBack;
    this.statusbarPhotoAlbum = statusbarPhotoAlbum;
    this.tvAlbumEditCover = tvAlbumEditCover;
    this.tvAlbumEditName = tvAlbumEditName;
    this.tvLabel = tvLabel;
    this.tvSave = tvSave;
    this.tvPhotoEditTitle = tvPhotoEditTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoEditLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoEditLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attachToRoot is false so the returned view is the
    // layout root that bind expects.
    View root = inflater.inflate(R.layout.activity_photo_edit_layout, parent, false);
    // Callers that pass true must also pass a non-null parent, or addView throws a
    // NullPointerException before binding starts.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoEditLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Example: if tvLabel is missing, the first eight lookups succeed, id holds R.id.tvLabel at
    // the break, and tvSave and tv_photo_edit_title are never searched.
    missingId: {
      id = R.id.et_album_name;
      // A view with this id but of another type throws a ClassCastException here instead of the
      // missing-view error.
      EditText etAlbumName = (EditText) rootView.findViewById(id);
      if (etAlbumName == null) {
        break missingId;
      }

      id = R.id.layoutTag;
      RelativeLayout layoutTag = (RelativeLayout) rootView.findViewById(id);
      if (layoutTag == null) {
        break missingId;
      }

      id = R.id.fl_album_eit;
      FrameLayout flAlbumEdit = (FrameLayout) rootView.findViewById(id);
      if (flAlbumEdit == null) {
        break missingId;
      }

      id = R.id.ni_album_cover;
      NiceImageView niAlbumCover = (NiceImageView) rootView.findViewById(id);
      if (niAlbumCover == null) {
        break missingId;
      }

      id = R.id.photo_edit_back;
      ImageView photoEditBack = (ImageView) rootView.findViewById(id);
      if (photoEditBack == null) {
        break missingId;
      }

      id = R.id.statusbar_photo_album;
      StatusBarLayout statusbarPhotoAlbum = (StatusBarLayout) rootView.findViewById(id);
      if (statusbarPhotoAlbum == null) {
        break missingId;
      }

      id = R.id.tv_album_edit_cover;
      TextView tvAlbumEditCover = (TextView) rootView.findViewById(id);
      if (tvAlbumEditCover == null) {
        break missingId;
      }

      id = R.id.tv_album_edit_name;
      TextView tvAlbumEditName = (TextView) rootView.findViewById(id);
      if (tvAlbumEditName == null) {
        break missingId;
      }

      id = R.id.tvLabel;
      TextView tvLabel = (TextView) rootView.findViewById(id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.tvSave;
      TextView tvSave = (TextView) rootView.findViewById(id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.tv_photo_edit_title;
      TextView tvPhotoEditTitle = (TextView) rootView.findViewById(id);
      if (tvPhotoEditTitle == null) {
        break missingId;
      }

      // The root is cast only after all eleven lookups succeed, so a root that is not a
      // LinearLayout fails here with a ClassCastException.
      return new PhotoEditLayoutBinding((LinearLayout) rootView, etAlbumName, layoutTag,
          flAlbumEdit, niAlbumCover, photoEditBack, statusbarPhotoAlbum, tvAlbumEditCover,
          tvAlbumEditName, tvLabel, tvSave, tvPhotoEditTitle);
    }
    // The resource name, such as "com.lansavik.belroto:id/tvSave", makes the failing view
    // identifiable from the message alone.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown only for a view that was not found; type mismatches surface earlier as a
    // ClassCastException.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
