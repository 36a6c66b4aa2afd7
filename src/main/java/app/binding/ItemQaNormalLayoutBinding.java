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

import com.lansavik.belroto.qa.view.QAAnswerMenu;

import com.lansavik.belroto.R;

/**
 * Typed references to the views of item_qa_normal_layout.
 */
public final class ItemQaNormalLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final QAAnswerMenu answerMenu;

  @NonNull
  public final ConstraintLayout clAcceptAnswer;

  @NonNull
  public final ImageView ivHeader;

  @NonNull
  public final ImageView ivHeaderFrame;

  @NonNull
  public final ImageView ivHighReward;

  @NonNull
  public final ImageView ivLabel;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final RecyclerView listImage;

  @NonNull
  public final TextView tvAcceptAnswer;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvNickName;

  @NonNull
  public final TextView tvReward;

  @NonNull
  public final TextView tvTimeAddress;

  public ItemQaNormalLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull QAAnswerMenu answerMenu, @NonNull ConstraintLayout clAcceptAnswer, @NonNull ImageView ivHeader, @NonNull ImageView ivHeaderFrame, @NonNull ImageView ivHighReward, @NonNull ImageView ivLabel, @NonNull ImageView ivMore, @NonNull RecyclerView listImage, @NonNull TextView tvAcceptAnswer, @NonNull TextView tvContent, @NonNull TextView tvNickName, @NonNull TextView tvReward, @NonNull TextView tvTimeAddress) {
    this.rootView = rootView;
    this.answerMenu = answerMenu;
    this.clAcceptAnswer = clAcceptAnswer;
    this.ivHeader = ivHeader;
    this.ivHeaderFrame = ivHeaderFrame;
    this.ivHighReward = ivHighReward;
    this.ivLabel = ivLabel;
    this.ivMore = ivMore;
    this.listImage = listImage;
    this.tvAcceptAnswer = tvAcceptAnswer;
    this.tvContent = tvContent;
    this.tvNickName = tvNickName;
    this.tvReward = tvReward;
    this.tvTimeAddress = tvTimeAddress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemQaNormalLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQaNormalLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_qa_normal_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQaNormalLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.answer_menu;
      QAAnswerMenu answerMenu = rootView.findViewById(id);
      if (answerMenu == null) {
        break missingId;
      }

      id = R.id.cl_accept_answer;
      ConstraintLayout clAcceptAnswer = rootView.findViewById(id);
      if (clAcceptAnswer == null) {
        break missingId;
      }

      id = R.id.iv_header;
      ImageView ivHeader = rootView.findViewById(id);
      if (ivHeader == null) {
        break missingId;
      }

      id = R.id.iv_header_frame;
      ImageView ivHeaderFrame = rootView.findViewById(id);
      if (ivHeaderFrame == null) {
        break missingId;
      }

      id = R.id.iv_high_reward;
      ImageView ivHighReward = rootView.findViewById(id);
      if (ivHighReward == null) {
        break missingId;
      }

      id = R.id.iv_label;
      ImageView ivLabel = rootView.findViewById(id);
      if (ivLabel == null) {
        break missingId;
      }

      id = R.id.iv_more;
      ImageView ivMore = rootView.findViewById(id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.list_image;
      RecyclerView listImage = rootView.findViewById(id);
      if (listImage == null) {
        break missingId;
      }

      id = R.id.tv_accept_answer;
      TextView tvAcceptAnswer = rootView.findViewById(id);
      if (tvAcceptAnswer == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_nick_name;
      TextView tvNickName = rootView.findViewById(id);
      if (tvNickName == null) {
        break missingId;
      }

      id = R.id.tv_reward;
      TextView tvReward = rootView.findViewById(id);
      if (tvReward == null) {
        break missingId;
      }

      id = R.id.tv_time_address;
      TextView tvTimeAddress = rootView.findViewById(id);
      if (tvTimeAddress == null) {
        break missingId;
      }

      return new ItemQaNormalLayoutBinding((ConstraintLayout) rootView, answerMenu, clAcceptAnswer, ivHeader, ivHeaderFrame, ivHighReward, ivLabel, ivMore, listImage, tvAcceptAnswer, tvContent, tvNickName, tvReward, tvTimeAddress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

