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

import com.lansavik.belroto.qa.view.QAAnswerDetailReplyView;
import com.lansavik.belroto.qa.view.QAAnswerMenu;
import com.lansavik.belroto.qa.view.QAExpandTextView;
import com.lansavik.belroto.view.anniversary.NiceImageView;

import com.lansavik.belroto.R;

/**
 * Typed references to the views of qa_answer_detail.
 */
public final class QaAnswerDetailBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAchiveQuestioner;

  @NonNull
  public final NiceImageView ivAvatarAnswerer;

  @NonNull
  public final ImageView ivLine;

  @NonNull
  public final ImageView ivTop;

  @NonNull
  public final RecyclerView menuList;

  @NonNull
  public final QAAnswerDetailReplyView replyView;

  @NonNull
  public final QAExpandTextView tvAnswer;

  @NonNull
  public final ImageView animHeadAnswerer;

  @NonNull
  public final QAAnswerMenu answerMenu;

  @NonNull
  public final TextView tvNameAnswerer;

  @NonNull
  public final TextView tvReplierQuestioner;

  @NonNull
  public final TextView tvTimeAnswerer;

  public QaAnswerDetailBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivAchiveQuestioner, @NonNull NiceImageView ivAvatarAnswerer, @NonNull ImageView ivLine, @NonNull ImageView ivTop, @NonNull RecyclerView menuList, @NonNull QAAnswerDetailReplyView replyView, @NonNull QAExpandTextView tvAnswer, @NonNull TextView tvNameAnswerer, @NonNull TextView tvReplierQuestioner, @NonNull TextView tvTimeAnswerer, @NonNull ImageView animHeadAnswerer, @NonNull QAAnswerMenu answerMenu) {
    this.rootView = rootView;
    this.ivAchiveQuestioner = ivAchiveQuestioner;
    this.ivAvatarAnswerer = ivAvatarAnswerer;
    this.ivLine = ivLine;
    this.ivTop = ivTop;
    this.menuList = menuList;
    this.replyView = replyView;
    this.tvAnswer = tvAnswer;
    this.tvNameAnswerer = tvNameAnswerer;
    this.tvReplierQuestioner = tvReplierQuestioner;
    this.tvTimeAnswerer = tvTimeAnswerer;
    this.animHeadAnswerer = animHeadAnswerer;
    this.answerMenu = answerMenu;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QaAnswerDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QaAnswerDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.qa_answer_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QaAnswerDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_achive_questioner;
      ImageView ivAchiveQuestioner = rootView.findViewById(id);
      if (ivAchiveQuestioner == null) {
        break missingId;
      }

      id = R.id.iv_avatar_answerer;
      NiceImageView ivAvatarAnswerer = rootView.findViewById(id);
      if (ivAvatarAnswerer == null) {
        break missingId;
      }

      id = R.id.iv_line;
      ImageView ivLine = rootView.findViewById(id);
      if (ivLine == null) {
        break missingId;
      }

      id = R.id.iv_top;
      ImageView ivTop = rootView.findViewById(id);
      if (ivTop == null) {
        break missingId;
      }

      id = R.id.menu_list;
      RecyclerView menuList = rootView.findViewById(id);
      if (menuList == null) {
        break missingId;
      }

      id = R.id.reply_view;
      QAAnswerDetailReplyView replyView = rootView.findViewById(id);
      if (replyView == null) {
        break missingId;
      }

      id = R.id.tv_answer;
      QAExpandTextView tvAnswer = rootView.findViewById(id);
      if (tvAnswer == null) {
        break missingId;
      }

      id = R.id.tv_name_answerer;
      TextView tvNameAnswerer = rootView.findViewById(id);
      if (tvNameAnswerer == null) {
        break missingId;
      }

      id = R.id.tv_replier_questioner;
      TextView tvReplierQuestioner = rootView.findViewById(id);
      if (tvReplierQuestioner == null) {
        break missingId;
      }

      id = R.id.tv_time_answerer;
      TextView tvTimeAnswerer = rootView.findViewById(id);
      if (tvTimeAnswerer == null) {
        break missingId;
      }

      id = R.id.anim_head_answerer;
      ImageView animHeadAnswerer = rootView.findViewById(id);
      if (animHeadAnswerer == null) {
        break missingId;
      }

      id = R.id.answer_menu;
      QAAnswerMenu answerMenu = rootView.findViewById(id);
      if (answerMenu == null) {
        break missingId;
      }

      return new QaAnswerDetailBinding((ConstraintLayout) rootView, ivAchiveQuestioner, ivAvatarAnswerer, ivLine, ivTop, menuList, replyView, tvAnswer, tvNameAnswerer, tvReplierQuestioner, tvTimeAnswerer, animHeadAnswerer, answerMenu);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

