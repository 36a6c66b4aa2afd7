/*
 * Holds direct references to the views of the activity_diary_detail layout, so callers can reach
 * them without their own lookups. Each inflate overload builds the view tree and passes its root
 * to bind. bind finds twenty-eight required children by id, casts the root to ConstraintLayout and
 * hands all of them to the constructor. Every field is final and set once, so an instance stays
 * tied to the tree it was bound from. A new tree needs a new instance.
 */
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.lansavik.belroto.R;
import com.lansavik.belroto.diary.ChatInputView;
import com.solnevik.core.widget.StatusBarLayout;
import com.lansavik.belroto.view.anniversary.NiceImageView;
import com.lansavik.belroto.view.view.diary.AdaptiveImageRecyclerView;

public final class DiaryDetailBinding implements ViewBinding {
  /**
   * The same object getRoot returns. bind gets it by casting the view it was given rather than by
   * finding a child, so it is the top of the tree.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  /**
   * Field names do not always repeat their ids: centerView is found under cl_center_view and
   * diaryView under cl_dairy_view. Trace a field to the layout through bind, not by its name.
   */
  @NonNull
  public final ConstraintLayout centerView;

  @NonNull
  public final ConstraintLayout diaryView;

  @NonNull
  public final ImageView ivBg;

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
  public final ImageView ivHeaderFrameDiary;

  @NonNull
  public final ImageView ivLike;

  @NonNull
  public final ImageView ivPrivate;

  @NonNull
  public final View lineTop;

  @NonNull
  public final LinearLayout llContentView;

  @NonNull
  public final LinearLayout llNoNet;

  /**
   * rvComment and commentList are two separate RecyclerView references, found under rv_comment and
   * comment_list. bind succeeds only if both ids exist in the tree.
   */
  @NonNull
  public final RecyclerView rvComment;

  @NonNull
  public final StatusBarLayout topHead;

  @NonNull
  public final TextView tvDiaryContent;

  @NonNull
  public final TextView tvDiaryDay;

  @NonNull
  public final TextView tvDiaryMonth;

  @NonNull
  public final TextView tvReplyNum;

  @NonNull
  public final CoordinatorLayout viewCoor;

  @NonNull
  public final AdaptiveImageRecyclerView viewImage;

  @NonNull
  public final ChatInputView viewInput;

  @NonNull
  public final RecyclerView commentList;

  @NonNull
  public final ImageView ivMenu;

  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final ImageView topImage;

  public DiaryDetailBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull ConstraintLayout centerView, @NonNull ConstraintLayout diaryView,
      @NonNull ImageView ivBg, @NonNull ImageView ivDiaryMood, @NonNull ImageView ivDiaryReason1,
      @NonNull ImageView ivDiaryReason2, @NonNull ImageView ivDiaryReason3,
      @NonNull NiceImageView ivHeaderDiary, @NonNull ImageView ivHeaderFrameDiary,
      @NonNull ImageView ivLike, @NonNull ImageView ivPrivate, @NonNull View lineTop,
      @NonNull LinearLayout llContentView, @NonNull LinearLayout llNoNet,
      @NonNull RecyclerView rvComment, @NonNull StatusBarLayout topHead,
      @NonNull TextView tvDiaryContent, @NonNull TextView tvDiaryDay,
      @NonNull TextView tvDiaryMonth, @NonNull TextView tvReplyNum,
      @NonNull CoordinatorLayout viewCoor, @NonNull AdaptiveImageRecyclerView viewImage,
      @NonNull ChatInputView viewInput,
      @NonNull RecyclerView commentList, @NonNull ImageView ivMenu, @NonNull LinearLayout llEmpty, @NonNull ImageView topImage) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.centerView = centerView;
    this.diaryView = diaryView;
    this.ivBg = ivBg;
    this.ivDiaryMood = ivDiaryMood;
    this.ivDiaryReason1 = ivDiaryReason1;
    this.ivDiaryReason2 = ivDiaryReason2;
    this.ivDiaryReason3 = ivDiaryReason3;
    this.ivHeaderDiary = ivHeaderDiary;
    this.ivHeaderFrameDiary = ivHeaderFrameDiary;
    this.ivLike = ivLike;
    this.ivPrivate = ivPrivate;
    this.lineTop = lineTop;
    this.llContentView = llContentView;
    this.llNoNet = llNoNet;
    this.rvComment = rvComment;
    this.topHead = topHead;
    this.tvDiaryContent = tvDiaryContent;
    this.tvDiaryDay = tvDiaryDay;
    this.tvDiaryMonth = tvDiaryMonth;
    this.tvReplyNum = tvReplyNum;
    this.viewCoor = viewCoor;
    this.viewImage = viewImage;
    this.viewInput = viewInput;
    this.commentList = commentList;
    this.ivMenu = ivMenu;
    this.llEmpty = llEmpty;
    this.topImage = topImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiaryDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent and false creates a detached tree whose root gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiaryDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root receives layout params generated from it;
    // attachToParent stays false so inflate returns the root itself, not the parent. Attaching
    // then happens by hand, which keeps bind working on the right view.
    View root = inflater.inflate(R.layout.activity_diary_detail, parent, false);
    if (attachToParent) {
      // A true flag needs a non-null parent; with a null parent this call throws
      // NullPointerException.
      parent.addView(root);
    }
    // If a child is missing, bind throws after the tree is built and, when requested, already
    // added to the parent.
    return bind(root);
  }

  /**
   * Works on any tree that holds the required ids, including one inflated elsewhere. The view
   * passed in must itself be a ConstraintLayout, because it is cast before construction.
   */
  @NonNull
  public static DiaryDetailBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its resource name.
    int id;
    // Each failed check breaks out of this labeled block past the return, leaving id set to the
    // one just searched. Example: if both iv_like and ll_empty are absent, the break fires at
    // iv_like, ll_empty is never searched, and only iv_like is named.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.cl_center_view;
      ConstraintLayout centerView = rootView.findViewById(id);
      if (centerView == null) {
        break missingId;
      }

      id = R.id.cl_dairy_view;
      ConstraintLayout diaryView = rootView.findViewById(id);
      if (diaryView == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      ImageView ivBg = rootView.findViewById(id);
      if (ivBg == null) {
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

      id = R.id.iv_header_frame_diary;
      ImageView ivHeaderFrameDiary = rootView.findViewById(id);
      if (ivHeaderFrameDiary == null) {
        break missingId;
      }

      id = R.id.iv_like;
      ImageView ivLike = rootView.findViewById(id);
      if (ivLike == null) {
        break missingId;
      }

      id = R.id.iv_private;
      ImageView ivPrivate = rootView.findViewById(id);
      if (ivPrivate == null) {
        break missingId;
      }

      id = R.id.line_top;
      // Declared as plain View, so whatever view class carries line_top is accepted without a cast
      // failure.
      View lineTop = rootView.findViewById(id);
      if (lineTop == null) {
        break missingId;
      }

      id = R.id.ll_content_view;
      LinearLayout llContentView = rootView.findViewById(id);
      if (llContentView == null) {
        break missingId;
      }

      id = R.id.ll_no_net;
      LinearLayout llNoNet = rootView.findViewById(id);
      if (llNoNet == null) {
        break missingId;
      }

      id = R.id.rv_comment;
      RecyclerView rvComment = rootView.findViewById(id);
      if (rvComment == null) {
        break missingId;
      }

      id = R.id.top_head;
      StatusBarLayout topHead = rootView.findViewById(id);
      if (topHead == null) {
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

      id = R.id.view_coor;
      CoordinatorLayout viewCoor = rootView.findViewById(id);
      if (viewCoor == null) {
        break missingId;
      }

      id = R.id.view_image;
      // The assignment casts the found view to AdaptiveImageRecyclerView. A view of another class
      // under view_image throws ClassCastException here instead of the missing-view exception.
      AdaptiveImageRecyclerView viewImage = rootView.findViewById(id);
      if (viewImage == null) {
        break missingId;
      }

      id = R.id.view_input;
      ChatInputView viewInput = rootView.findViewById(id);
      if (viewInput == null) {
        break missingId;
      }

      id = R.id.comment_list;
      RecyclerView commentList = rootView.findViewById(id);
      if (commentList == null) {
        break missingId;
      }

      id = R.id.iv_menu;
      ImageView ivMenu = rootView.findViewById(id);
      if (ivMenu == null) {
        break missingId;
      }

      id = R.id.ll_empty;
      LinearLayout llEmpty = rootView.findViewById(id);
      if (llEmpty == null) {
        break missingId;
      }

      id = R.id.top_image;
      ImageView topImage = rootView.findViewById(id);
      if (topImage == null) {
        break missingId;
      }

      // Reaching here means all twenty-eight lookups found a view. The cast still throws
      // ClassCastException if the root is not a ConstraintLayout.
      return new DiaryDetailBinding((ConstraintLayout) rootView, appBar, centerView, diaryView,
          ivBg, ivDiaryMood, ivDiaryReason1, ivDiaryReason2, ivDiaryReason3, ivHeaderDiary,
          ivHeaderFrameDiary, ivLike, ivPrivate, lineTop, llContentView, llNoNet, rvComment, topHead,
          tvDiaryContent, tvDiaryDay, tvDiaryMonth, tvReplyNum, viewCoor, viewImage, viewInput,
          commentList, ivMenu, llEmpty, topImage);
    }
    // Turns the numeric id that failed into its full resource name, so the message names the
    // layout entry rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the @NonNull promise on bind's result.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
