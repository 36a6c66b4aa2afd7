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

/**
 * Typed references to the views of item_reward_gold.
 */
public final class ItemRewardGoldBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivQuestionPic;

  @NonNull
  public final TextView tvAdopt;

  @NonNull
  public final TextView tvAnswer;

  @NonNull
  public final TextView tvGold;

  @NonNull
  public final TextView tvQuestion;

  @NonNull
  public final TextView tvTime;

  public ItemRewardGoldBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivAvatar, @NonNull ImageView ivQuestionPic, @NonNull TextView tvAdopt, @NonNull TextView tvAnswer, @NonNull TextView tvGold, @NonNull TextView tvQuestion, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivQuestionPic = ivQuestionPic;
    this.tvAdopt = tvAdopt;
    this.tvAnswer = tvAnswer;
    this.tvGold = tvGold;
    this.tvQuestion = tvQuestion;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRewardGoldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRewardGoldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_reward_gold, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRewardGoldBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_avatar;
      ImageView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_question_pic;
      ImageView ivQuestionPic = rootView.findViewById(id);
      if (ivQuestionPic == null) {
        break missingId;
      }

      id = R.id.tv_adopt;
      TextView tvAdopt = rootView.findViewById(id);
      if (tvAdopt == null) {
        break missingId;
      }

      id = R.id.tv_answer;
      TextView tvAnswer = rootView.findViewById(id);
      if (tvAnswer == null) {
        break missingId;
      }

      id = R.id.tv_gold;
      TextView tvGold = rootView.findViewById(id);
      if (tvGold == null) {
        break missingId;
      }

      id = R.id.tv_question;
      TextView tvQuestion = rootView.findViewById(id);
      if (tvQuestion == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      return new ItemRewardGoldBinding((ConstraintLayout) rootView, ivAvatar, ivQuestionPic, tvAdopt, tvAnswer, tvGold, tvQuestion, tvTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

