package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;
import com.opensource.svgaplayer.SVGAImageView;

/**
 * Typed references to the views of qa_answer_menu.
 */
public final class QaAnswerMenuBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivLike;

  @NonNull
  public final SVGAImageView ivLikeGif;

  @NonNull
  public final FrameLayout layoutLike;

  @NonNull
  public final FrameLayout layoutReply;

  @NonNull
  public final ConstraintLayout layoutShare;

  @NonNull
  public final TextView tvAdopt;

  @NonNull
  public final TextView tvLike;

  @NonNull
  public final TextView tvReply;

  public QaAnswerMenuBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivLike, @NonNull SVGAImageView ivLikeGif, @NonNull FrameLayout layoutLike, @NonNull FrameLayout layoutReply, @NonNull ConstraintLayout layoutShare, @NonNull TextView tvAdopt, @NonNull TextView tvLike, @NonNull TextView tvReply) {
    this.rootView = rootView;
    this.ivLike = ivLike;
    this.ivLikeGif = ivLikeGif;
    this.layoutLike = layoutLike;
    this.layoutReply = layoutReply;
    this.layoutShare = layoutShare;
    this.tvAdopt = tvAdopt;
    this.tvLike = tvLike;
    this.tvReply = tvReply;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QaAnswerMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QaAnswerMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.qa_answer_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QaAnswerMenuBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_like;
      ImageView ivLike = rootView.findViewById(id);
      if (ivLike == null) {
        break missingId;
      }

      id = R.id.iv_like_gif;
      SVGAImageView ivLikeGif = rootView.findViewById(id);
      if (ivLikeGif == null) {
        break missingId;
      }

      id = R.id.layout_like;
      FrameLayout layoutLike = rootView.findViewById(id);
      if (layoutLike == null) {
        break missingId;
      }

      id = R.id.layout_reply;
      FrameLayout layoutReply = rootView.findViewById(id);
      if (layoutReply == null) {
        break missingId;
      }

      id = R.id.layout_share;
      ConstraintLayout layoutShare = rootView.findViewById(id);
      if (layoutShare == null) {
        break missingId;
      }

      id = R.id.tv_adopt;
      TextView tvAdopt = rootView.findViewById(id);
      if (tvAdopt == null) {
        break missingId;
      }

      id = R.id.tv_like;
      TextView tvLike = rootView.findViewById(id);
      if (tvLike == null) {
        break missingId;
      }

      id = R.id.tv_reply;
      TextView tvReply = rootView.findViewById(id);
      if (tvReply == null) {
        break missingId;
      }

      return new QaAnswerMenuBinding((ConstraintLayout) rootView, ivLike, ivLikeGif, layoutLike, layoutReply, layoutShare, tvAdopt, tvLike, tvReply);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

