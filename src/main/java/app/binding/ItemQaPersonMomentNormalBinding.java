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

/**
 * Typed references to the views of item_qa_person_moment_normal.
 */
public final class ItemQaPersonMomentNormalBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final QAAnswerMenu answerMenuMoment;

  @NonNull
  public final ImageView ivAudit;

  @NonNull
  public final ImageView ivMoreMoment;

  @NonNull
  public final RecyclerView listImageMoment;

  @NonNull
  public final TextView tvContentMoment;

  @NonNull
  public final TextView tvTimeMoment;

  @NonNull
  public final TextView tvTopicMoment;

  public ItemQaPersonMomentNormalBinding(@NonNull ConstraintLayout rootView, @NonNull QAAnswerMenu answerMenuMoment, @NonNull ImageView ivAudit, @NonNull ImageView ivMoreMoment, @NonNull RecyclerView listImageMoment, @NonNull TextView tvContentMoment, @NonNull TextView tvTimeMoment, @NonNull TextView tvTopicMoment) {
    this.rootView = rootView;
    this.answerMenuMoment = answerMenuMoment;
    this.ivAudit = ivAudit;
    this.ivMoreMoment = ivMoreMoment;
    this.listImageMoment = listImageMoment;
    this.tvContentMoment = tvContentMoment;
    this.tvTimeMoment = tvTimeMoment;
    this.tvTopicMoment = tvTopicMoment;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemQaPersonMomentNormalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQaPersonMomentNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_qa_person_moment_normal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQaPersonMomentNormalBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.answer_menu_moment;
      QAAnswerMenu answerMenuMoment = rootView.findViewById(id);
      if (answerMenuMoment == null) {
        break missingId;
      }

      id = R.id.iv_audit;
      ImageView ivAudit = rootView.findViewById(id);
      if (ivAudit == null) {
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

      id = R.id.tv_time_moment;
      TextView tvTimeMoment = rootView.findViewById(id);
      if (tvTimeMoment == null) {
        break missingId;
      }

      id = R.id.tv_topic_moment;
      TextView tvTopicMoment = rootView.findViewById(id);
      if (tvTopicMoment == null) {
        break missingId;
      }

      return new ItemQaPersonMomentNormalBinding((ConstraintLayout) rootView, answerMenuMoment, ivAudit, ivMoreMoment, listImageMoment, tvContentMoment, tvTimeMoment, tvTopicMoment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

