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
 * Typed references to the views of item_moment_normal_layout.
 */
public final class ItemMomentNormalLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final QAAnswerMenu answerMenu;

  @NonNull
  public final ImageView ivHeaderFrameMoment;

  @NonNull
  public final ImageView ivHeaderMoment;

  @NonNull
  public final ImageView ivLabelMoment;

  @NonNull
  public final ImageView ivMoreMoment;

  @NonNull
  public final RecyclerView listImageMoment;

  @NonNull
  public final TextView tvContentMoment;

  @NonNull
  public final TextView tvNickNameMoment;

  @NonNull
  public final TextView tvTimeAddressMoment;

  @NonNull
  public final TextView tvTopicMoment;

  public ItemMomentNormalLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull QAAnswerMenu answerMenu, @NonNull ImageView ivHeaderFrameMoment, @NonNull ImageView ivHeaderMoment, @NonNull ImageView ivLabelMoment, @NonNull ImageView ivMoreMoment, @NonNull RecyclerView listImageMoment, @NonNull TextView tvContentMoment, @NonNull TextView tvNickNameMoment, @NonNull TextView tvTimeAddressMoment, @NonNull TextView tvTopicMoment) {
    this.rootView = rootView;
    this.answerMenu = answerMenu;
    this.ivHeaderFrameMoment = ivHeaderFrameMoment;
    this.ivHeaderMoment = ivHeaderMoment;
    this.ivLabelMoment = ivLabelMoment;
    this.ivMoreMoment = ivMoreMoment;
    this.listImageMoment = listImageMoment;
    this.tvContentMoment = tvContentMoment;
    this.tvNickNameMoment = tvNickNameMoment;
    this.tvTimeAddressMoment = tvTimeAddressMoment;
    this.tvTopicMoment = tvTopicMoment;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMomentNormalLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMomentNormalLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_moment_normal_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMomentNormalLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.answer_menu;
      QAAnswerMenu answerMenu = rootView.findViewById(id);
      if (answerMenu == null) {
        break missingId;
      }

      id = R.id.iv_header_frame_moment;
      ImageView ivHeaderFrameMoment = rootView.findViewById(id);
      if (ivHeaderFrameMoment == null) {
        break missingId;
      }

      id = R.id.iv_header_moment;
      ImageView ivHeaderMoment = rootView.findViewById(id);
      if (ivHeaderMoment == null) {
        break missingId;
      }

      id = R.id.iv_label_moment;
      ImageView ivLabelMoment = rootView.findViewById(id);
      if (ivLabelMoment == null) {
        break missingId;
      }

      id = R.id.iv_more_moment;
      ImageView ivMoreMoment = rootView.findViewById(id);
      if (ivMoreMoment == null) {
        break missingId;
      }

      id = R.id.list_image_moment;
      RecyclerView listImageMoment = rootView.findViewById(id);
      if (listImageMoment == null) {
        break missingId;
      }

      id = R.id.tv_content_moment;
      TextView tvContentMoment = rootView.findViewById(id);
      if (tvContentMoment == null) {
        break missingId;
      }

      id = R.id.tv_nick_name_moment;
      TextView tvNickNameMoment = rootView.findViewById(id);
      if (tvNickNameMoment == null) {
        break missingId;
      }

      id = R.id.tv_time_address_moment;
      TextView tvTimeAddressMoment = rootView.findViewById(id);
      if (tvTimeAddressMoment == null) {
        break missingId;
      }

      id = R.id.tv_topic_moment;
      TextView tvTopicMoment = rootView.findViewById(id);
      if (tvTopicMoment == null) {
        break missingId;
      }

      return new ItemMomentNormalLayoutBinding((ConstraintLayout) rootView, answerMenu, ivHeaderFrameMoment, ivHeaderMoment, ivLabelMoment, ivMoreMoment, listImageMoment, tvContentMoment, tvNickNameMoment, tvTimeAddressMoment, tvTopicMoment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

