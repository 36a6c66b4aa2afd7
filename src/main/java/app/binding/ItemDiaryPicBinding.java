/*
 * Binds a picture item with a base image, the picture and an error image. inflate creates
 * R.layout.item_diary_pic, and bind finds the three ImageViews by ID, throwing
 * NullPointerException naming the first absent one. The binding keeps the ConstraintLayout root
 * and the three views in final fields.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;

public final class ItemDiaryPicBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView picBase;

  @NonNull
  public final ImageView picImage;

  @NonNull
  public final ImageView picErrorImage;

  public ItemDiaryPicBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView picBase,
      @NonNull ImageView picImage, @NonNull ImageView picErrorImage) {
    this.rootView = rootView;
    this.picBase = picBase;
    this.picImage = picImage;
    this.picErrorImage = picErrorImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDiaryPicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDiaryPicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a parent and attachToParent false, the parent only supplies layout params and the item
    // view is left unattached.
    View root = inflater.inflate(R.layout.item_diary_pic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDiaryPicBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its resource name.
    int id;
    // Three lookups run in order: iv_base, iv_pic, iv_pic_error. A null at any of them skips to
    // the failure path.
    missingId: {
      id = R.id.iv_base;
      ImageView picBase = rootView.findViewById(id);
      if (picBase == null) {
        break missingId;
      }

      id = R.id.iv_pic;
      ImageView picImage = rootView.findViewById(id);
      if (picImage == null) {
        break missingId;
      }

      id = R.id.iv_pic_error;
      ImageView picErrorImage = rootView.findViewById(id);
      if (picErrorImage == null) {
        break missingId;
      }

      // The cast assumes a ConstraintLayout root.
      return new ItemDiaryPicBinding((ConstraintLayout) rootView, picBase, picImage, picErrorImage);
    }
    // For example, if iv_pic_error is absent, id holds that ID and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
