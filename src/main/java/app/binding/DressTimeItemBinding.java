/*
 * Binds dress_time_item_layout, a ConstraintLayout root holding a background image and a
 * TimeTextView. bind takes the root itself as the clTime container, so rootView and clTime hold
 * the same object. It then finds the two children in order and throws on the first one that is
 * absent.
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
import com.lansavik.belroto.view.main.TimeTextView;

public final class DressTimeItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * This is not a child view; bind passes the root here, so changing clTime's layout params or
   * visibility affects the whole item.
   */
  @NonNull
  public final ConstraintLayout clTime;

  @NonNull
  public final ImageView ivTimeBg;

  @NonNull
  public final TimeTextView itvTime;

  public DressTimeItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clTime, @NonNull ImageView ivTimeBg,
      @NonNull TimeTextView itvTime) {
    this.rootView = rootView;
    this.clTime = clTime;
    this.ivTimeBg = ivTimeBg;
    this.itvTime = itvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DressTimeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DressTimeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dress_time_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DressTimeItemBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      // No lookup happens here, so the cast is the only check; a root that is not a
      // ConstraintLayout fails with ClassCastException before any id is tried.
      ConstraintLayout clTime = (ConstraintLayout) rootView;

      id = R.id.iv_time_bg;
      ImageView ivTimeBg = rootView.findViewById(id);
      if (ivTimeBg == null) {
        break missingId;
      }

      id = R.id.itv_time;
      // The generic findViewById infers TimeTextView, so a view of another class under itv_time
      // fails with ClassCastException at assignment rather than with the missing-view error.
      TimeTextView itvTime = rootView.findViewById(id);
      if (itvTime == null) {
        break missingId;
      }

      return new DressTimeItemBinding((ConstraintLayout) rootView, clTime, ivTimeBg, itvTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
