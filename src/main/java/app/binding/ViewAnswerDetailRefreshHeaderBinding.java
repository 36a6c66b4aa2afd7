/*
 * Wraps the view_answer_detail_refresh_header tree in typed fields. inflate builds the tree and
 * calls bind. bind finds three children by id in a fixed order and fails on the first missing one,
 * so a returned binding has all three set.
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

public final class ViewAnswerDetailRefreshHeaderBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivGif;

  @NonNull
  public final ImageView ivPoint;

  @NonNull
  public final TextView tvFinish;

  /**
   * Stores arguments unchecked. Only bind verifies that none are null.
   */
  public ViewAnswerDetailRefreshHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivGif, @NonNull ImageView ivPoint, @NonNull TextView tvFinish) {
    this.rootView = rootView;
    this.ivGif = ivGif;
    this.ivPoint = ivPoint;
    this.tvFinish = tvFinish;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAnswerDetailRefreshHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAnswerDetailRefreshHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the call returns the new root. The optional add to parent
    // follows only when attachToParent is true.
    View root = inflater.inflate(R.layout.view_answer_detail_refresh_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAnswerDetailRefreshHeaderBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error can name the missing one.
    int id;
    // A failed lookup breaks out past the return with id naming that view. If iv_point and
    // tv_finish are both missing, only iv_point is reported.
    missingId: {
      id = R.id.iv_gif;
      ImageView ivGif = rootView.findViewById(id);
      if (ivGif == null) {
        break missingId;
      }

      id = R.id.iv_point;
      ImageView ivPoint = rootView.findViewById(id);
      if (ivPoint == null) {
        break missingId;
      }

      id = R.id.tv_finish;
      TextView tvFinish = rootView.findViewById(id);
      if (tvFinish == null) {
        break missingId;
      }

      // The root is cast after the three lookups, so a root that is not a ConstraintLayout throws
      // ClassCastException only once all three children are found.
      return new ViewAnswerDetailRefreshHeaderBinding((ConstraintLayout) rootView, ivGif, ivPoint,
          tvFinish);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
