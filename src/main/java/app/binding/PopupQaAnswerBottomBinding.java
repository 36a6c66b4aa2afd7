/*
 * Binds the popup_qa_answer_bottom layout, whose root must be a ConstraintLayout, to typed
 * references for its reply list, the refresh container and the header views around it. inflate
 * builds the tree and passes it to bind. bind finds each child in a fixed order and throws on the
 * first one absent; the constructor only stores what bind found.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;
import com.lansavik.belroto.qa.view.QAAnswerMenu;
import com.lansavik.belroto.qa.view.QAAnswerPersonView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class PopupQaAnswerBottomBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivLine1;

  @NonNull
  public final ImageView ivLine2;

  @NonNull
  public final QAAnswerMenu replyMenu;

  @NonNull
  public final RecyclerView rvReply;

  @NonNull
  public final TextView tvReplyNum;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final SmartRefreshLayout viewRefresh;

  @NonNull
  public final QAAnswerPersonView viewReplier;

  /**
   * Assigns the views in the order bind passes them. It performs no checks, so any missing-view
   * guarantee comes only from going through bind.
   */
  public PopupQaAnswerBottomBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivClose, @NonNull ImageView ivLine1, @NonNull ImageView ivLine2,
      @NonNull QAAnswerMenu replyMenu, @NonNull RecyclerView rvReply,
      @NonNull TextView tvReplyNum, @NonNull TextView tvTitle,
      @NonNull SmartRefreshLayout viewRefresh, @NonNull QAAnswerPersonView viewReplier) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivLine1 = ivLine1;
    this.ivLine2 = ivLine2;
    this.replyMenu = replyMenu;
    this.rvReply = rvReply;
    this.tvReplyNum = tvReplyNum;
    this.tvTitle = tvTitle;
    this.viewRefresh = viewRefresh;
    this.viewReplier = viewReplier;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's XML layout parameters are not applied until it is added
   * to a container.
   */
  @NonNull
  public static PopupQaAnswerBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupQaAnswerBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the inflater from attaching; the addView below attaches instead, so
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.popup_qa_answer_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * iv_close and tv_title are resolved through the second module's R class, and the rest through
   * this module's. Both resource sets must be merged into the app for every lookup to succeed.
   */
  @NonNull
  public static PopupQaAnswerBottomBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be named in the exception.
    int id;
    missingId: {
      // iv_close is looked up first, so a layout lacking it fails with iv_close named even when
      // later views are missing too.
      id = com.solnevik.im.R.id.iv_close;
      ImageView ivClose = rootView.findViewById(com.solnevik.im.R.id.iv_close);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_line1;
      ImageView ivLine1 = rootView.findViewById(R.id.iv_line1);
      if (ivLine1 == null) {
        break missingId;
      }

      id = R.id.iv_line2;
      ImageView ivLine2 = rootView.findViewById(R.id.iv_line2);
      if (ivLine2 == null) {
        break missingId;
      }

      id = R.id.reply_menu;
      // The variable type casts the found view. A view under reply_menu that is not a QAAnswerMenu
      // throws ClassCastException here instead of reaching the missing-view error.
      QAAnswerMenu replyMenu = rootView.findViewById(R.id.reply_menu);
      if (replyMenu == null) {
        break missingId;
      }

      id = R.id.rv_reply;
      RecyclerView rvReply = rootView.findViewById(R.id.rv_reply);
      if (rvReply == null) {
        break missingId;
      }

      id = R.id.tv_reply_num;
      TextView tvReplyNum = rootView.findViewById(R.id.tv_reply_num);
      if (tvReplyNum == null) {
        break missingId;
      }

      id = com.solnevik.im.R.id.tv_title;
      TextView tvTitle = rootView.findViewById(com.solnevik.im.R.id.tv_title);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_refresh;
      // findViewById searches the whole subtree, so view_refresh and rv_reply are found wherever
      // they sit under the root.
      SmartRefreshLayout viewRefresh = rootView.findViewById(R.id.view_refresh);
      if (viewRefresh == null) {
        break missingId;
      }

      id = R.id.view_replier;
      QAAnswerPersonView viewReplier = rootView.findViewById(R.id.view_replier);
      if (viewReplier == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout, or this throws
      // ClassCastException after every child was found.
      return new PopupQaAnswerBottomBinding((ConstraintLayout) rootView, ivClose, ivLine1, ivLine2,
          replyMenu, rvReply, tvReplyNum, tvTitle, viewRefresh, viewReplier);
    }
    // For a missing view_replier, the message is "Missing required view with ID: " followed by a
    // name ending in ":id/view_replier".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
