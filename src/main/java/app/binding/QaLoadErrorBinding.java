/*
 * Binds layout_qa_load_error, a ConstraintLayout with an image, a failure text and a retry image,
 * to typed final fields. inflate loads the layout from com.lansavik.belroto.R and passes the root
 * to bind. bind checks the three children in order and throws a NullPointerException with the name
 * of the first missing id. The imported R is com.solnevik.im.R, so unqualified ids here belong to
 * that class.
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

import com.solnevik.im.R;

public final class QaLoadErrorBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivImg;

  @NonNull
  public final TextView tvFail;

  @NonNull
  public final ImageView tvRetry;

  public QaLoadErrorBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivImg,
      @NonNull TextView tvFail, @NonNull ImageView tvRetry) {
    this.rootView = rootView;
    this.ivImg = ivImg;
    this.tvFail = tvFail;
    this.tvRetry = tvRetry;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QaLoadErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QaLoadErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout root because the inflater never attaches; the parent, when given,
    // supplies layout parameters, and attaching then needs it non-null.
    View root = inflater.inflate(com.lansavik.belroto.R.layout.layout_qa_load_error, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QaLoadErrorBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // iv_img and tv_retry resolve through com.solnevik.im.R, while tv_fail resolves through
      // com.lansavik.belroto.R.
      id = com.solnevik.im.R.id.iv_img;
      ImageView ivImg = rootView.findViewById(com.solnevik.im.R.id.iv_img);
      if (ivImg == null) {
        break missingId;
      }

      id = com.lansavik.belroto.R.id.tv_fail;
      TextView tvFail = rootView.findViewById(com.lansavik.belroto.R.id.tv_fail);
      if (tvFail == null) {
        break missingId;
      }

      id = R.id.tv_retry;
      // tvRetry is typed as an ImageView, so a view of another class under tv_retry throws
      // ClassCastException at this assignment.
      ImageView tvRetry = rootView.findViewById(R.id.tv_retry);
      if (tvRetry == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new QaLoadErrorBinding((ConstraintLayout) rootView, ivImg, tvFail, tvRetry);
    }
    // Reached only by a break, so the name is that of the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
