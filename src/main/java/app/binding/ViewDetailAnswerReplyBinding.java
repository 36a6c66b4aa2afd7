/*
 * Binds the answer detail reply layout, a ConstraintLayout root holding two reply list views, a
 * LinearLayout reply list and a comment TextView. inflate loads R.layout.view_detail_answer_reply
 * and passes the root to bind. bind looks up reply_1, reply_2, reply_list and tv_comment in that
 * order, then builds the binding or throws NullPointerException naming the first id it could not
 * find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;
import com.lansavik.belroto.qa.view.QAAnswerDetailReplyListView;

public final class ViewDetailAnswerReplyBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView commentView;

  @NonNull
  public final LinearLayout replyList;

  @NonNull
  public final QAAnswerDetailReplyListView replyOne;

  @NonNull
  public final QAAnswerDetailReplyListView replyTwo;

  /**
   * Parameters run replyOne, replyTwo, replyList, commentView, which differs from field order.
   * replyOne and replyTwo share a type, so swapping those two compiles and exchanges the bound
   * views.
   */
  public ViewDetailAnswerReplyBinding(@NonNull ConstraintLayout rootView,
      @NonNull QAAnswerDetailReplyListView replyOne, @NonNull QAAnswerDetailReplyListView replyTwo,
      @NonNull LinearLayout replyList, @NonNull TextView commentView) {
    this.rootView = rootView;
    this.commentView = commentView;
    this.replyList = replyList;
    this.replyOne = replyOne;
    this.replyTwo = replyTwo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDetailAnswerReplyBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given; the caller attaches getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDetailAnswerReplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching gives correct layout params; addView then
    // attaches when asked.
    View root = inflater.inflate(R.layout.view_detail_answer_reply, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDetailAnswerReplyBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // replyOne is bound to reply_1 and replyTwo to reply_2; if both are absent, only reply_1 is
      // reported.
      id = R.id.reply_1;
      QAAnswerDetailReplyListView replyOne = rootView.findViewById(id);
      if (replyOne == null) {
        break missingId;
      }

      id = R.id.reply_2;
      QAAnswerDetailReplyListView replyTwo = rootView.findViewById(id);
      if (replyTwo == null) {
        break missingId;
      }

      id = R.id.reply_list;
      LinearLayout replyList = rootView.findViewById(id);
      if (replyList == null) {
        break missingId;
      }

      // The field commentView comes from R.id.tv_comment.
      id = R.id.tv_comment;
      TextView commentView = rootView.findViewById(id);
      if (commentView == null) {
        break missingId;
      }

      // Reached only when all four views were found; the root must be a ConstraintLayout.
      return new ViewDetailAnswerReplyBinding((ConstraintLayout) rootView, replyOne, replyTwo,
          replyList, commentView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
