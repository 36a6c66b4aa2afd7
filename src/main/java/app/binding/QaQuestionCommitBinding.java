package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;

/**
 * Typed references to the views of qa_question_commit.
 */
public final class QaQuestionCommitBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView btnCommit;

  @NonNull
  public final CheckBox cbAnonymous;

  @NonNull
  public final EditText etContent;

  @NonNull
  public final EditText etReward;

  @NonNull
  public final SwipeRecyclerView rvPhotos;

  @NonNull
  public final TextView tvRewardCustom;

  @NonNull
  public final TextView tvRewardFirst;

  @NonNull
  public final TextView tvRewardSecond;

  @NonNull
  public final TextView tvRewardThird;

  @NonNull
  public final View viewPlaceholder;

  public QaQuestionCommitBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnCommit, @NonNull CheckBox cbAnonymous, @NonNull EditText etContent, @NonNull EditText etReward, @NonNull SwipeRecyclerView rvPhotos, @NonNull TextView tvRewardCustom, @NonNull TextView tvRewardFirst, @NonNull TextView tvRewardSecond, @NonNull TextView tvRewardThird, @NonNull View viewPlaceholder) {
    this.rootView = rootView;
    this.btnCommit = btnCommit;
    this.cbAnonymous = cbAnonymous;
    this.etContent = etContent;
    this.etReward = etReward;
    this.rvPhotos = rvPhotos;
    this.tvRewardCustom = tvRewardCustom;
    this.tvRewardFirst = tvRewardFirst;
    this.tvRewardSecond = tvRewardSecond;
    this.tvRewardThird = tvRewardThird;
    this.viewPlaceholder = viewPlaceholder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QaQuestionCommitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QaQuestionCommitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.qa_question_commit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QaQuestionCommitBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_commit;
      TextView btnCommit = rootView.findViewById(id);
      if (btnCommit == null) {
        break missingId;
      }

      id = R.id.cb_anonymous;
      CheckBox cbAnonymous = rootView.findViewById(id);
      if (cbAnonymous == null) {
        break missingId;
      }

      id = R.id.et_content;
      EditText etContent = rootView.findViewById(id);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.et_reward;
      EditText etReward = rootView.findViewById(id);
      if (etReward == null) {
        break missingId;
      }

      id = R.id.rv_photos;
      SwipeRecyclerView rvPhotos = rootView.findViewById(id);
      if (rvPhotos == null) {
        break missingId;
      }

      id = R.id.tv_reward_custom;
      TextView tvRewardCustom = rootView.findViewById(id);
      if (tvRewardCustom == null) {
        break missingId;
      }

      id = R.id.tv_reward_first;
      TextView tvRewardFirst = rootView.findViewById(id);
      if (tvRewardFirst == null) {
        break missingId;
      }

      id = R.id.tv_reward_second;
      TextView tvRewardSecond = rootView.findViewById(id);
      if (tvRewardSecond == null) {
        break missingId;
      }

      id = R.id.tv_reward_third;
      TextView tvRewardThird = rootView.findViewById(id);
      if (tvRewardThird == null) {
        break missingId;
      }

      id = R.id.view_placeholder;
      View viewPlaceholder = rootView.findViewById(id);
      if (viewPlaceholder == null) {
        break missingId;
      }

      return new QaQuestionCommitBinding((ConstraintLayout) rootView, btnCommit, cbAnonymous, etContent, etReward, rvPhotos, tvRewardCustom, tvRewardFirst, tvRewardSecond, tvRewardThird, viewPlaceholder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

