/*
 * Binds item_home_brief_heart_view: a FrameLayout root over a HeartSingleView and left and right
 * ImageViews. inflate creates the views and hands the root to bind. bind finds the three children
 * in order and builds the holder with them, or throws a NullPointerException naming the first id
 * not found. Every field is final and non-null once construction succeeds.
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
import com.lansavik.belroto.view.HeartSingleView;

public final class HomeBriefHeartViewBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final HeartSingleView heartView;

  @NonNull
  public final ImageView ivLeft;

  @NonNull
  public final ImageView ivRight;

  public HomeBriefHeartViewBinding(@NonNull FrameLayout rootView,
      @NonNull HeartSingleView heartView, @NonNull ImageView ivLeft, @NonNull ImageView ivRight) {
    this.rootView = rootView;
    this.heartView = heartView;
    this.ivLeft = ivLeft;
    this.ivRight = ivRight;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeBriefHeartViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeBriefHeartViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent for layout parameters but never attaches, so the returned view
    // is always the layout root; a non-null parent is needed when attachToParent is true.
    View root = inflater.inflate(R.layout.item_home_brief_heart_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeBriefHeartViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.heartView;
      // findViewById returns its result typed by this assignment, so a view under this id that is
      // not a HeartSingleView throws ClassCastException here rather than the missing-view
      // exception.
      HeartSingleView heartView = rootView.findViewById(R.id.heartView);
      if (heartView == null) {
        break missingId;
      }

      id = R.id.iv_left;
      ImageView ivLeft = rootView.findViewById(R.id.iv_left);
      if (ivLeft == null) {
        break missingId;
      }

      id = R.id.iv_right;
      ImageView ivRight = rootView.findViewById(R.id.iv_right);
      if (ivRight == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new HomeBriefHeartViewBinding((FrameLayout) rootView, heartView, ivLeft, ivRight);
    }
    // Only a break reaches here, with id set to the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
