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

/**
 * Typed references to the views of item_qa_person_answer.
 */
public final class ItemQaPersonAnswerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAudit;

  @NonNull
  public final ImageView ivHeaderFrameQuestion;

  @NonNull
  public final ImageView ivHeaderQuestion;

  @NonNull
  public final ImageView ivItemAnswerLabel;

  @NonNull
  public final ImageView ivMoreAnswer;

  @NonNull
  public final RecyclerView listImageQuestion;

  @NonNull
  public final TextView tvItemAnswerContent;

  @NonNull
  public final TextView tvItemAnswerNickName;

  @NonNull
  public final TextView tvItemAnswerQuestionContent;

  @NonNull
  public final TextView tvItemAnswerTime;

  @NonNull
  public final TextView tvQuestionTime;

  @NonNull
  public final TextView tvReward;

  public ItemQaPersonAnswerBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivAudit, @NonNull ImageView ivHeaderFrameQuestion, @NonNull ImageView ivHeaderQuestion, @NonNull ImageView ivItemAnswerLabel, @NonNull ImageView ivMoreAnswer, @NonNull RecyclerView listImageQuestion, @NonNull TextView tvItemAnswerContent, @NonNull TextView tvItemAnswerNickName, @NonNull TextView tvItemAnswerQuestionContent, @NonNull TextView tvItemAnswerTime, @NonNull TextView tvQuestionTime, @NonNull TextView tvReward) {
    this.rootView = rootView;
    this.ivAudit = ivAudit;
    this.ivHeaderFrameQuestion = ivHeaderFrameQuestion;
    this.ivHeaderQuestion = ivHeaderQuestion;
    this.ivItemAnswerLabel = ivItemAnswerLabel;
    this.ivMoreAnswer = ivMoreAnswer;
    this.listImageQuestion = listImageQuestion;
    this.tvItemAnswerContent = tvItemAnswerContent;
    this.tvItemAnswerNickName = tvItemAnswerNickName;
    this.tvItemAnswerQuestionContent = tvItemAnswerQuestionContent;
    this.tvItemAnswerTime = tvItemAnswerTime;
    this.tvQuestionTime = tvQuestionTime;
    this.tvReward = tvReward;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemQaPersonAnswerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQaPersonAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_qa_person_answer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQaPersonAnswerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_audit;
      ImageView ivAudit = rootView.findViewById(id);
      if (ivAudit == null) {
        break missingId;
      }

      id = R.id.iv_header_frame_question;
      ImageView ivHeaderFrameQuestion = rootView.findViewById(id);
      if (ivHeaderFrameQuestion == null) {
        break missingId;
      }

      id = R.id.iv_header_question;
      ImageView ivHeaderQuestion = rootView.findViewById(id);
      if (ivHeaderQuestion == null) {
        break missingId;
      }

      id = R.id.iv_item_answer_label;
      ImageView ivItemAnswerLabel = rootView.findViewById(id);
      if (ivItemAnswerLabel == null) {
        break missingId;
      }

      id = R.id.iv_more_answer;
      ImageView ivMoreAnswer = rootView.findViewById(id);
      if (ivMoreAnswer == null) {
        break missingId;
      }

      id = R.id.list_image_question;
      RecyclerView listImageQuestion = rootView.findViewById(id);
      if (listImageQuestion == null) {
        break missingId;
      }

      id = R.id.tv_item_answer_content;
      TextView tvItemAnswerContent = rootView.findViewById(id);
      if (tvItemAnswerContent == null) {
        break missingId;
      }

      id = R.id.tv_item_answer_nick_name;
      TextView tvItemAnswerNickName = rootView.findViewById(id);
      if (tvItemAnswerNickName == null) {
        break missingId;
      }

      id = R.id.tv_item_answer_question_content;
      TextView tvItemAnswerQuestionContent = rootView.findViewById(id);
      if (tvItemAnswerQuestionContent == null) {
        break missingId;
      }

      id = R.id.tv_item_answer_time;
      TextView tvItemAnswerTime = rootView.findViewById(id);
      if (tvItemAnswerTime == null) {
        break missingId;
      }

      id = R.id.tv_question_time;
      TextView tvQuestionTime = rootView.findViewById(id);
      if (tvQuestionTime == null) {
        break missingId;
      }

      id = R.id.tv_reward;
      TextView tvReward = rootView.findViewById(id);
      if (tvReward == null) {
        break missingId;
      }

      return new ItemQaPersonAnswerBinding((ConstraintLayout) rootView, ivAudit, ivHeaderFrameQuestion, ivHeaderQuestion, ivItemAnswerLabel, ivMoreAnswer, listImageQuestion, tvItemAnswerContent, tvItemAnswerNickName, tvItemAnswerQuestionContent, tvItemAnswerTime, tvQuestionTime, tvReward);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

