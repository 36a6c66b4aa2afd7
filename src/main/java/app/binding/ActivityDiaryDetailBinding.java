package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.lansavik.belroto.diary.ChatInputView;
import com.lansavik.belroto.view.anniversary.NiceImageView;
import com.lansavik.belroto.view.view.diary.AdaptiveImageRecyclerView;

import com.lansavik.belroto.R;

/**
 * Typed references to the views of activity_diary_detail.
 */
public final class ActivityDiaryDetailBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final RecyclerView commentList;

  @NonNull
  public final ImageView ivDiaryMood;

  @NonNull
  public final ImageView ivDiaryReason1;

  @NonNull
  public final ImageView ivDiaryReason2;

  @NonNull
  public final ImageView ivDiaryReason3;

  @NonNull
  public final NiceImageView ivHeaderDiary;

  @NonNull
  public final ImageView ivMenu;

  @NonNull
  public final ImageView ivPrivate;

  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final LinearLayout llNoNet;

  @NonNull
  public final ImageView topImage;

  @NonNull
  public final TextView tvDiaryContent;

  @NonNull
  public final TextView tvDiaryDay;

  @NonNull
  public final TextView tvDiaryMonth;

  @NonNull
  public final TextView tvReplyNum;

  @NonNull
  public final AdaptiveImageRecyclerView viewImage;

  @NonNull
  public final ChatInputView viewInput;

  public ActivityDiaryDetailBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appBar, @NonNull RecyclerView commentList, @NonNull ImageView ivDiaryMood, @NonNull ImageView ivDiaryReason1, @NonNull ImageView ivDiaryReason2, @NonNull ImageView ivDiaryReason3, @NonNull NiceImageView ivHeaderDiary, @NonNull ImageView ivMenu, @NonNull ImageView ivPrivate, @NonNull LinearLayout llEmpty, @NonNull LinearLayout llNoNet, @NonNull ImageView topImage, @NonNull TextView tvDiaryContent, @NonNull TextView tvDiaryDay, @NonNull TextView tvDiaryMonth, @NonNull TextView tvReplyNum, @NonNull AdaptiveImageRecyclerView viewImage, @NonNull ChatInputView viewInput) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.commentList = commentList;
    this.ivDiaryMood = ivDiaryMood;
    this.ivDiaryReason1 = ivDiaryReason1;
    this.ivDiaryReason2 = ivDiaryReason2;
    this.ivDiaryReason3 = ivDiaryReason3;
    this.ivHeaderDiary = ivHeaderDiary;
    this.ivMenu = ivMenu;
    this.ivPrivate = ivPrivate;
    this.llEmpty = llEmpty;
    this.llNoNet = llNoNet;
    this.topImage = topImage;
    this.tvDiaryContent = tvDiaryContent;
    this.tvDiaryDay = tvDiaryDay;
    this.tvDiaryMonth = tvDiaryMonth;
    this.tvReplyNum = tvReplyNum;
    this.viewImage = viewImage;
    this.viewInput = viewInput;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDiaryDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDiaryDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_diary_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDiaryDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.comment_list;
      RecyclerView commentList = rootView.findViewById(id);
      if (commentList == null) {
        break missingId;
      }

      id = R.id.iv_diary_mood;
      ImageView ivDiaryMood = rootView.findViewById(id);
      if (ivDiaryMood == null) {
        break missingId;
      }

      id = R.id.iv_diary_reason1;
      ImageView ivDiaryReason1 = rootView.findViewById(id);
      if (ivDiaryReason1 == null) {
        break missingId;
      }

      id = R.id.iv_diary_reason2;
      ImageView ivDiaryReason2 = rootView.findViewById(id);
      if (ivDiaryReason2 == null) {
        break missingId;
      }

      id = R.id.iv_diary_reason3;
      ImageView ivDiaryReason3 = rootView.findViewById(id);
      if (ivDiaryReason3 == null) {
        break missingId;
      }

      id = R.id.iv_header_diary;
      NiceImageView ivHeaderDiary = rootView.findViewById(id);
      if (ivHeaderDiary == null) {
        break missingId;
      }

      id = R.id.iv_menu;
      ImageView ivMenu = rootView.findViewById(id);
      if (ivMenu == null) {
        break missingId;
      }

      id = R.id.iv_private;
      ImageView ivPrivate = rootView.findViewById(id);
      if (ivPrivate == null) {
        break missingId;
      }

      id = R.id.ll_empty;
      LinearLayout llEmpty = rootView.findViewById(id);
      if (llEmpty == null) {
        break missingId;
      }

      id = R.id.ll_no_net;
      LinearLayout llNoNet = rootView.findViewById(id);
      if (llNoNet == null) {
        break missingId;
      }

      id = R.id.top_image;
      ImageView topImage = rootView.findViewById(id);
      if (topImage == null) {
        break missingId;
      }

      id = R.id.tv_diary_content;
      TextView tvDiaryContent = rootView.findViewById(id);
      if (tvDiaryContent == null) {
        break missingId;
      }

      id = R.id.tv_diary_day;
      TextView tvDiaryDay = rootView.findViewById(id);
      if (tvDiaryDay == null) {
        break missingId;
      }

      id = R.id.tv_diary_month;
      TextView tvDiaryMonth = rootView.findViewById(id);
      if (tvDiaryMonth == null) {
        break missingId;
      }

      id = R.id.tv_reply_num;
      TextView tvReplyNum = rootView.findViewById(id);
      if (tvReplyNum == null) {
        break missingId;
      }

      id = R.id.view_image;
      AdaptiveImageRecyclerView viewImage = rootView.findViewById(id);
      if (viewImage == null) {
        break missingId;
      }

      id = R.id.view_input;
      ChatInputView viewInput = rootView.findViewById(id);
      if (viewInput == null) {
        break missingId;
      }

      return new ActivityDiaryDetailBinding((ConstraintLayout) rootView, appBar, commentList, ivDiaryMood, ivDiaryReason1, ivDiaryReason2, ivDiaryReason3, ivHeaderDiary, ivMenu, ivPrivate, llEmpty, llNoNet, topImage, tvDiaryContent, tvDiaryDay, tvDiaryMonth, tvReplyNum, viewImage, viewInput);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

