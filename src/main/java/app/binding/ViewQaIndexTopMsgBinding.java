/*
 * Wraps the view_qa_index_top_msg tree in typed fields. inflate builds the tree and passes it to
 * bind. bind finds four children by id, in order, and stops at the first one missing, throwing a
 * NullPointerException with that id's resource name. On success the constructor stores the root
 * and the four children, so every field is non-null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;
import com.lansavik.belroto.view.HeadView;

public final class ViewQaIndexTopMsgBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final HeadView ivFirstHeader;

  @NonNull
  public final HeadView ivSecondHeader;

  @NonNull
  public final FrameLayout rlHeaderContainer;

  @NonNull
  public final TextView tvQuestionCount;

  public ViewQaIndexTopMsgBinding(@NonNull ConstraintLayout rootView,
      @NonNull HeadView ivFirstHeader, @NonNull HeadView ivSecondHeader,
      @NonNull FrameLayout rlHeaderContainer, @NonNull TextView tvQuestionCount) {
    this.rootView = rootView;
    this.ivFirstHeader = ivFirstHeader;
    this.ivSecondHeader = ivSecondHeader;
    this.rlHeaderContainer = rlHeaderContainer;
    this.tvQuestionCount = tvQuestionCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewQaIndexTopMsgBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from its XML layout_* attributes until it
    // is added to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewQaIndexTopMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here. Attaching is a separate step, done just when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.view_qa_index_top_msg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewQaIndexTopMsgBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error can name the missing one.
    int id;
    missingId: {
      id = R.id.iv_first_header;
      // findViewById casts to HeadView at this assignment, so a view of another type under this id
      // throws ClassCastException rather than returning null.
      HeadView ivFirstHeader = rootView.findViewById(id);
      if (ivFirstHeader == null) {
        // Breaking here skips the remaining lookups, so if iv_first_header and tv_question_count
        // are both missing, only iv_first_header is named.
        break missingId;
      }

      id = R.id.iv_second_header;
      HeadView ivSecondHeader = rootView.findViewById(id);
      if (ivSecondHeader == null) {
        break missingId;
      }

      id = R.id.rl_header_container;
      FrameLayout rlHeaderContainer = rootView.findViewById(id);
      if (rlHeaderContainer == null) {
        break missingId;
      }

      // This id comes from R.id, while the three before come from R.id. Both are plain ints
      // to findViewById and getResourceName.
      id = R.id.tv_question_count;
      TextView tvQuestionCount = rootView.findViewById(id);
      if (tvQuestionCount == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all four lookups pass.
      return new ViewQaIndexTopMsgBinding((ConstraintLayout) rootView, ivFirstHeader,
          ivSecondHeader, rlHeaderContainer, tvQuestionCount);
    }
    // The message carries the resource name, such as package:id/tv_question_count, rather than the
    // raw int id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
