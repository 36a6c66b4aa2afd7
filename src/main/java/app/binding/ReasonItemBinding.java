/*
 * Wraps item_reason, exposing an ImageView and a TextView under a ConstraintLayout root. inflate
 * creates the tree and defers to bind, which checks iv_mood_bg and then tv_mood_detail and throws
 * a NullPointerException naming whichever is missing first.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;

public final class ReasonItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView moodBackground;

  @NonNull
  public final TextView moodDetail;

  public ReasonItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView moodBackground,
      @NonNull TextView moodDetail) {
    this.rootView = rootView;
    this.moodBackground = moodBackground;
    this.moodDetail = moodDetail;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReasonItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and attachToParent false, so the caller must attach
    // getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReasonItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_reason, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReasonItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If iv_mood_bg is absent, tv_mood_detail is never looked up, so only one missing id is
      // reported per call.
      id = R.id.iv_mood_bg;
      ImageView moodBackground = rootView.findViewById(id);
      if (moodBackground == null) {
        break missingId;
      }

      id = R.id.tv_mood_detail;
      TextView moodDetail = rootView.findViewById(id);
      if (moodDetail == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; otherwise the cast throws ClassCastException before
      // any binding exists.
      return new ReasonItemBinding((ConstraintLayout) rootView, moodBackground, moodDetail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
