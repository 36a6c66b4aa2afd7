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
import com.lansavik.belroto.qa.view.QAExpandTextView;

/**
 * Typed references to the views of qa_answer_person.
 */
public final class QaAnswerPersonBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final QAExpandTextView tvContentAnswerer;

  @NonNull
  public final TextView tvReplierQuestioner;

  @NonNull
  public final ImageView ivAvatarAnswerer;

  @NonNull
  public final ImageView animHeadAnswerer;

  @NonNull
  public final ImageView ivAchiveQuestioner;

  @NonNull
  public final TextView tvNameAnswerer;

  @NonNull
  public final TextView tvTimeAnswerer;

  public QaAnswerPersonBinding(@NonNull ConstraintLayout rootView, @NonNull QAExpandTextView tvContentAnswerer, @NonNull TextView tvReplierQuestioner, @NonNull ImageView ivAvatarAnswerer, @NonNull ImageView animHeadAnswerer, @NonNull ImageView ivAchiveQuestioner, @NonNull TextView tvNameAnswerer, @NonNull TextView tvTimeAnswerer) {
    this.rootView = rootView;
    this.tvContentAnswerer = tvContentAnswerer;
    this.tvReplierQuestioner = tvReplierQuestioner;
    this.ivAvatarAnswerer = ivAvatarAnswerer;
    this.animHeadAnswerer = animHeadAnswerer;
    this.ivAchiveQuestioner = ivAchiveQuestioner;
    this.tvNameAnswerer = tvNameAnswerer;
    this.tvTimeAnswerer = tvTimeAnswerer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QaAnswerPersonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QaAnswerPersonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.qa_answer_person, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QaAnswerPersonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_content_answerer;
      QAExpandTextView tvContentAnswerer = rootView.findViewById(id);
      if (tvContentAnswerer == null) {
        break missingId;
      }

      id = R.id.tv_replier_questioner;
      TextView tvReplierQuestioner = rootView.findViewById(id);
      if (tvReplierQuestioner == null) {
        break missingId;
      }

      id = R.id.iv_avatar_answerer;
      ImageView ivAvatarAnswerer = rootView.findViewById(id);
      if (ivAvatarAnswerer == null) {
        break missingId;
      }

      id = R.id.anim_head_answerer;
      ImageView animHeadAnswerer = rootView.findViewById(id);
      if (animHeadAnswerer == null) {
        break missingId;
      }

      id = R.id.iv_achive_questioner;
      ImageView ivAchiveQuestioner = rootView.findViewById(id);
      if (ivAchiveQuestioner == null) {
        break missingId;
      }

      id = R.id.tv_name_answerer;
      TextView tvNameAnswerer = rootView.findViewById(id);
      if (tvNameAnswerer == null) {
        break missingId;
      }

      id = R.id.tv_time_answerer;
      TextView tvTimeAnswerer = rootView.findViewById(id);
      if (tvTimeAnswerer == null) {
        break missingId;
      }

      return new QaAnswerPersonBinding((ConstraintLayout) rootView, tvContentAnswerer, tvReplierQuestioner, ivAvatarAnswerer, animHeadAnswerer, ivAchiveQuestioner, tvNameAnswerer, tvTimeAnswerer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
