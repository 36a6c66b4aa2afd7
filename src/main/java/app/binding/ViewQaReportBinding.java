/*
 * Holds typed references to the view_qa_report layout: a NiceImageView avatar, a more icon and
 * five text views under a ConstraintLayout root. Both inflate overloads end in bind, which looks
 * up seven required children in a fixed order and throws on the first one missing. Of those seven,
 * one ID is read from another module's R class.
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
import com.lansavik.belroto.view.anniversary.NiceImageView;

public final class ViewQaReportBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  /**
   * Bound to R.id.iv_avatar_answerer. It is typed as NiceImageView, so the layout must use that
   * class under this ID or bind throws ClassCastException.
   */
  @NonNull
  public final NiceImageView avatar;

  @NonNull
  public final ImageView moreImage;

  @NonNull
  public final TextView answerText;

  @NonNull
  public final TextView checkText;

  @NonNull
  public final TextView answererName;

  @NonNull
  public final TextView replierText;

  @NonNull
  public final TextView answerTime;

  /**
   * Parameters follow bind's lookup order. Five of them are TextView, so swapping two would still
   * compile but bind the wrong text fields.
   */
  public ViewQaReportBinding(@NonNull ConstraintLayout root, @NonNull NiceImageView avatar,
      @NonNull ImageView moreImage, @NonNull TextView answerText, @NonNull TextView checkText,
      @NonNull TextView answererName, @NonNull TextView replierText,
      @NonNull TextView answerTime) {
    this.root = root;
    this.avatar = avatar;
    this.moreImage = moreImage;
    this.answerText = answerText;
    this.checkText = checkText;
    this.answererName = answererName;
    this.replierText = replierText;
    this.answerTime = answerTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ViewQaReportBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root stays detached and gets no parent-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewQaReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False defers attaching to the line below; a given parent still supplies layout parameters
    // for the root.
    View root = inflater.inflate(R.layout.view_qa_report, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewQaReportBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // id is updated before every lookup, so after a break it holds the first absent ID. For
    // example, if tv_check is missing, the avatar, more and answer lookups pass and the exception
    // names R.id.tv_check.
    missingId: {
      id = R.id.iv_avatar_answerer;
      NiceImageView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      // This ID is read from another module's R class, so the layout's view must carry that
      // module's iv_more ID.
      id = com.solnevik.im.R.id.iv_more;
      ImageView moreImage = rootView.findViewById(id);
      if (moreImage == null) {
        break missingId;
      }

      id = R.id.tv_answer;
      TextView answerText = rootView.findViewById(id);
      if (answerText == null) {
        break missingId;
      }

      id = R.id.tv_check;
      TextView checkText = rootView.findViewById(id);
      if (checkText == null) {
        break missingId;
      }

      id = R.id.tv_name_answerer;
      TextView answererName = rootView.findViewById(id);
      if (answererName == null) {
        break missingId;
      }

      id = R.id.tv_replier_questioner;
      TextView replierText = rootView.findViewById(id);
      if (replierText == null) {
        break missingId;
      }

      id = R.id.tv_time_answerer;
      TextView answerTime = rootView.findViewById(id);
      if (answerTime == null) {
        break missingId;
      }

      // Reached only when all seven children are found. The cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new ViewQaReportBinding((ConstraintLayout) rootView, avatar, moreImage, answerText,
          checkText, answererName, replierText, answerTime);
    }
    // Runs only after a break. It resolves the stored ID to its full resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
