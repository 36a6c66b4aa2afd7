/*
 * Binds the three children of item_diary_list_pic, a plain View found under click_air and two
 * ImageViews, to fields under a FrameLayout root. The inflate overloads create the layout and hand
 * its root to bind. bind checks the views in the order click_air, iv_pic, iv_pic_error and throws
 * on the first missing one, so an instance that bind returns never holds a null.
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

public final class DiaryListPicBinding implements ViewBinding {
@NonNull
public final FrameLayout rootLayout;

/**
 * Typed only as View, so any widget with the id click_air passes the lookup.
 */
@NonNull
public final View clickArea;

@NonNull
public final ImageView ivPic;

@NonNull
public final ImageView ivPicError;

/**
 * Stores the views unchecked; the non-null guarantee comes from bind.
 */
public DiaryListPicBinding(@NonNull FrameLayout rootView, @NonNull View clickArea,
    @NonNull ImageView ivPic, @NonNull ImageView ivPicError) {
  this.rootLayout = rootView;
  this.clickArea = clickArea;
  this.ivPic = ivPic;
  this.ivPicError = ivPicError;
}

@NonNull
public static DiaryListPicBinding inflate(@NonNull LayoutInflater inflater) {
  return inflate(inflater, null, false);
}

@NonNull
public static DiaryListPicBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  // Inflated without attaching, so bind works on the layout's own FrameLayout root and not on the
  // parent; attachment, when requested, requires a non-null parent.
  View root = inflater.inflate(R.layout.item_diary_list_pic, parent, false);
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}

@NonNull
public static DiaryListPicBinding bind(@NonNull View rootView) {
  int id;
  // A break here skips the remaining lookups. If both iv_pic and iv_pic_error are absent, only
  // iv_pic is named.
  missingId: {
    id = R.id.click_air;
    View clickArea = rootView.findViewById(id);
    if (clickArea == null) {
      break missingId;
    }

    id = R.id.iv_pic;
    ImageView ivPic = rootView.findViewById(id);
    if (ivPic == null) {
      break missingId;
    }

    id = R.id.iv_pic_error;
    ImageView ivPicError = rootView.findViewById(id);
    if (ivPicError == null) {
      break missingId;
    }

    // Throws ClassCastException if the root is not a FrameLayout, after all three lookups have
    // succeeded.
    return new DiaryListPicBinding((FrameLayout) rootView, clickArea, ivPic, ivPicError);
  }
  String missingId = rootView.getResources().getResourceName(id);
  // The message carries the resource name of the id held at the failing lookup.
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}

@Override
@NonNull
public FrameLayout getRoot() {
  return rootLayout;
}
}
