/*
 * Binds the views of the activity_answer_detail layout to typed final fields, so callers reach
 * each child without their own lookups. A caller either calls inflate, which inflates the layout
 * and hands its root to bind, or passes an already inflated root straight to bind. bind looks up
 * every required id in a fixed order, casts the root to ConstraintLayout, and calls the
 * constructor only after all lookups succeed. The first missing view aborts with a
 * NullPointerException naming its resource. The object holds nothing beyond these references, and
 * getRoot returns the root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;
import com.lansavik.belroto.qa.view.QAAnswerDetailView;
import com.lansavik.belroto.qa.view.QAAnswerInput;
import com.lansavik.belroto.qa.view.QAAnswerMenu;
import com.solnevik.core.widget.StatusBarLayout;
import com.lansavik.belroto.view.anniversary.NiceImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Every field is final and set once in the constructor. When the object is built through bind,
 * none is null, because bind fails before construction if any lookup returns null.
 */
public final class AnswerDetailBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final QAAnswerDetailView answerDetailView;

  @NonNull
  public final ImageView headQuestioner;

  @NonNull
  public final QAAnswerMenu answerMenu;

  @NonNull
  public final ImageView bgBlack;

  @NonNull
  public final CardView cardError;

  @NonNull
  public final ConstraintLayout clAdopt;

  @NonNull
  public final ConstraintLayout clAnswerMenu;

  @NonNull
  public final ConstraintLayout clError;

  @NonNull
  public final ConstraintLayout clSpace;

  @NonNull
  public final ConstraintLayout clTop;

  @NonNull
  public final ConstraintLayout clTopQuestion;

  @NonNull
  public final ConstraintLayout clTopView;

  @NonNull
  public final ConstraintLayout frameImg;

  @NonNull
  public final ImageView ivAchiveQuestioner;

  @NonNull
  public final ImageView ivAdoptTitleBg;

  @NonNull
  public final ImageView ivAuditSpeed;

  @NonNull
  public final NiceImageView ivAvatarQuestioner;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivLine;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final ImageView ivQuestionGoldBg;

  @NonNull
  public final ImageView ivSingleImg;

  @NonNull
  public final ImageView ivStar;

  @NonNull
  public final StatusBarLayout layoutBar;

  /**
   * Refers to the same object as rootView, because both come from the root passed to bind.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final LinearLayout llAnswerState;

  @NonNull
  public final LinearLayout llExtra;

  @NonNull
  public final LinearLayout llNoNet;

  @NonNull
  public final RelativeLayout rlTopicTips;

  @NonNull
  public final RecyclerView rvAnswers;

  @NonNull
  public final RecyclerView rvQuestion;

  @NonNull
  public final TextView tvAnswerNum;

  @NonNull
  public final TextView tvAuditTips;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvBadge;

  @NonNull
  public final TextView tvHot;

  @NonNull
  public final TextView tvInReview;

  @NonNull
  public final TextView tvNameQuestioner;

  @NonNull
  public final TextView tvNew;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvQuestionGold;

  @NonNull
  public final TextView tvTimeQuestioner;

  @NonNull
  public final TextView tvTitle;

  /**
   * Looked up under R.id.tv_topic_lable, whose spelling differs from the field name, so renaming
   * either side alone breaks the lookup.
   */
  @NonNull
  public final TextView tvTopicLabel;

  @NonNull
  public final TextView tvTopicTitle;

  @NonNull
  public final TextView tvUserRule;

  @NonNull
  public final QAAnswerInput viewInput;

  /**
   * Held as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View viewInputPlaceholder;

  @NonNull
  public final View viewInputPlaceholderLayout;

  @NonNull
  public final SmartRefreshLayout viewRefresh;

  public AnswerDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull QAAnswerDetailView answerDetailView, @NonNull ImageView headQuestioner,
      @NonNull QAAnswerMenu answerMenu, @NonNull ImageView bgBlack, @NonNull CardView cardError,
      @NonNull ConstraintLayout clAdopt, @NonNull ConstraintLayout clAnswerMenu,
      @NonNull ConstraintLayout clError, @NonNull ConstraintLayout clSpace,
      @NonNull ConstraintLayout clTop, @NonNull ConstraintLayout clTopQuestion,
      @NonNull ConstraintLayout clTopView, @NonNull ConstraintLayout frameImg,
      @NonNull ImageView ivAchiveQuestioner, @NonNull ImageView ivAdoptTitleBg,
      @NonNull ImageView ivAuditSpeed, @NonNull NiceImageView ivAvatarQuestioner,
      @NonNull ImageView ivCover, @NonNull ImageView ivLine, @NonNull ImageView ivMore,
      @NonNull ImageView ivQuestionGoldBg, @NonNull ImageView ivSingleImg,
      @NonNull ImageView ivStar, @NonNull StatusBarLayout layoutBar,
      @NonNull ConstraintLayout rootLayout, @NonNull LinearLayout llAnswerState,
      @NonNull LinearLayout llExtra, @NonNull LinearLayout llNoNet,
      @NonNull RelativeLayout rlTopicTips, @NonNull RecyclerView rvAnswers,
      @NonNull RecyclerView rvQuestion, @NonNull TextView tvAnswerNum, @NonNull TextView tvAuditTips,
      @NonNull TextView tvError, @NonNull TextView tvBadge, @NonNull TextView tvHot,
      @NonNull TextView tvInReview, @NonNull TextView tvNameQuestioner, @NonNull TextView tvNew,
      @NonNull TextView tvPrice, @NonNull TextView tvQuestionGold, @NonNull TextView tvTimeQuestioner,
      @NonNull TextView tvTitle, @NonNull TextView tvTopicLabel, @NonNull TextView tvTopicTitle,
      @NonNull TextView tvUserRule, @NonNull QAAnswerInput viewInput,
      @NonNull View viewInputPlaceholder, @NonNull View viewInputPlaceholderLayout,
      @NonNull SmartRefreshLayout viewRefresh) {
    this.rootView = rootView;
    this.answerDetailView = answerDetailView;
    this.headQuestioner = headQuestioner;
    this.answerMenu = answerMenu;
    this.bgBlack = bgBlack;
    this.cardError = cardError;
    this.clAdopt = clAdopt;
    this.clAnswerMenu = clAnswerMenu;
    this.clError = clError;
    this.clSpace = clSpace;
    this.clTop = clTop;
    this.clTopQuestion = clTopQuestion;
    this.clTopView = clTopView;
    this.frameImg = frameImg;
    this.ivAchiveQuestioner = ivAchiveQuestioner;
    this.ivAdoptTitleBg = ivAdoptTitleBg;
    this.ivAuditSpeed = ivAuditSpeed;
    this.ivAvatarQuestioner = ivAvatarQuestioner;
    this.ivCover = ivCover;
    this.ivLine = ivLine;
    this.ivMore = ivMore;
    this.ivQuestionGoldBg = ivQuestionGoldBg;
    this.ivSingleImg = ivSingleImg;
    this.ivStar = ivStar;
    this.layoutBar = layoutBar;
    this.rootLayout = rootLayout;
    this.llAnswerState = llAnswerState;
    this.llExtra = llExtra;
    this.llNoNet = llNoNet;
    this.rlTopicTips = rlTopicTips;
    this.rvAnswers = rvAnswers;
    this.rvQuestion = rvQuestion;
    this.tvAnswerNum = tvAnswerNum;
    this.tvAuditTips = tvAuditTips;
    this.tvError = tvError;
    this.tvBadge = tvBadge;
    this.tvHot = tvHot;
    this.tvInReview = tvInReview;
    this.tvNameQuestioner = tvNameQuestioner;
    this.tvNew = tvNew;
    this.tvPrice = tvPrice;
    this.tvQuestionGold = tvQuestionGold;
    this.tvTimeQuestioner = tvTimeQuestioner;
    this.tvTitle = tvTitle;
    this.tvTopicLabel = tvTopicLabel;
    this.tvTopicTitle = tvTopicTitle;
    this.tvUserRule = tvUserRule;
    this.viewInput = viewInput;
    this.viewInputPlaceholder = viewInputPlaceholder;
    this.viewInputPlaceholderLayout = viewInputPlaceholderLayout;
    this.viewRefresh = viewRefresh;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the ConstraintLayout root given to the constructor, narrowing the View return type
    // of ViewBinding.
    return rootView;
  }

  @NonNull
  public static AnswerDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater builds no layout params for the root from a container, and
    // the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AnswerDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout root itself rather than the parent; a
    // non-null parent is still used to build the root's layout params.
    View root = inflater.inflate(R.layout.activity_answer_detail, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    // bind runs after any attach, so a missing-view failure leaves the root already added to
    // parent.
    return bind(root);
  }

  /**
   * Each lookup finishes before the next starts, and a failure stops at the first gap, so later
   * ids are not examined.
   */
  @NonNull
  public static AnswerDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Each step writes id before its lookup, so when a break leaves the block, id still names
      // the view that failed. For example, if card_error and tv_error are both absent, the break
      // after card_error fires first and the message names card_error.
      id = R.id.answer_detail_view;
      // findViewById searches rootView and its descendants, so a view nested at any depth
      // satisfies the lookup, and the root itself matches if it carries the id.
      QAAnswerDetailView answerDetailView = rootView.findViewById(id);
      if (answerDetailView == null) {
        break missingId;
      }

      id = R.id.anim_head_questioner;
      ImageView headQuestioner = rootView.findViewById(id);
      if (headQuestioner == null) {
        break missingId;
      }

      id = R.id.answer_menu;
      QAAnswerMenu answerMenu = rootView.findViewById(id);
      if (answerMenu == null) {
        break missingId;
      }

      id = R.id.bg_black;
      ImageView bgBlack = rootView.findViewById(id);
      if (bgBlack == null) {
        break missingId;
      }

      id = R.id.card_error;
      CardView cardError = rootView.findViewById(id);
      if (cardError == null) {
        break missingId;
      }

      id = R.id.cl_adopt;
      ConstraintLayout clAdopt = rootView.findViewById(id);
      if (clAdopt == null) {
        break missingId;
      }

      id = R.id.cl_answer_menu;
      ConstraintLayout clAnswerMenu = rootView.findViewById(id);
      if (clAnswerMenu == null) {
        break missingId;
      }

      id = R.id.cl_error;
      ConstraintLayout clError = rootView.findViewById(id);
      if (clError == null) {
        break missingId;
      }

      id = R.id.cl_space;
      ConstraintLayout clSpace = rootView.findViewById(id);
      if (clSpace == null) {
        break missingId;
      }

      id = R.id.cl_top;
      ConstraintLayout clTop = rootView.findViewById(id);
      if (clTop == null) {
        break missingId;
      }

      id = R.id.cl_top_question;
      ConstraintLayout clTopQuestion = rootView.findViewById(id);
      if (clTopQuestion == null) {
        break missingId;
      }

      id = R.id.cl_top_view;
      ConstraintLayout clTopView = rootView.findViewById(id);
      if (clTopView == null) {
        break missingId;
      }

      id = R.id.frame_img;
      ConstraintLayout frameImg = rootView.findViewById(id);
      if (frameImg == null) {
        break missingId;
      }

      id = R.id.iv_achive_questioner;
      ImageView ivAchiveQuestioner = rootView.findViewById(id);
      if (ivAchiveQuestioner == null) {
        break missingId;
      }

      id = R.id.iv_adopt_title_bg;
      ImageView ivAdoptTitleBg = rootView.findViewById(id);
      if (ivAdoptTitleBg == null) {
        break missingId;
      }

      id = R.id.iv_audit_speed;
      ImageView ivAuditSpeed = rootView.findViewById(id);
      if (ivAuditSpeed == null) {
        break missingId;
      }

      id = R.id.iv_avatar_questioner;
      // The assignment relies on the generic return type of findViewById, so a view with this id
      // but of another class throws ClassCastException here instead of taking the break.
      NiceImageView ivAvatarQuestioner = rootView.findViewById(id);
      if (ivAvatarQuestioner == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageView ivCover = rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }

      // This id constant comes from com.solnevik.im.R rather than the app's own R. The layout's
      // view must carry that id for the lookup to succeed. iv_more and tv_title work the same way.
      id = com.solnevik.im.R.id.iv_line;
      ImageView ivLine = rootView.findViewById(id);
      if (ivLine == null) {
        break missingId;
      }

      id = com.solnevik.im.R.id.iv_more;
      ImageView ivMore = rootView.findViewById(id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.iv_question_gold_bg;
      ImageView ivQuestionGoldBg = rootView.findViewById(id);
      if (ivQuestionGoldBg == null) {
        break missingId;
      }

      id = R.id.iv_single_img;
      ImageView ivSingleImg = rootView.findViewById(id);
      if (ivSingleImg == null) {
        break missingId;
      }

      id = R.id.iv_star;
      ImageView ivStar = rootView.findViewById(id);
      if (ivStar == null) {
        break missingId;
      }

      id = R.id.layout_bar;
      StatusBarLayout layoutBar = rootView.findViewById(id);
      if (layoutBar == null) {
        break missingId;
      }

      // The root is cast rather than looked up by id. A root that is not a ConstraintLayout throws
      // ClassCastException here, after the lookups through layout_bar have passed, instead of
      // producing the missing-view message.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.ll_answer_state;
      LinearLayout llAnswerState = rootView.findViewById(id);
      if (llAnswerState == null) {
        break missingId;
      }

      id = R.id.ll_extra;
      LinearLayout llExtra = rootView.findViewById(id);
      if (llExtra == null) {
        break missingId;
      }

      id = R.id.ll_no_net;
      LinearLayout llNoNet = rootView.findViewById(id);
      if (llNoNet == null) {
        break missingId;
      }

      id = R.id.rl_topic_tips;
      RelativeLayout rlTopicTips = rootView.findViewById(id);
      if (rlTopicTips == null) {
        break missingId;
      }

      id = R.id.rv_answers;
      RecyclerView rvAnswers = rootView.findViewById(id);
      if (rvAnswers == null) {
        break missingId;
      }

      id = R.id.rv_question;
      RecyclerView rvQuestion = rootView.findViewById(id);
      if (rvQuestion == null) {
        break missingId;
      }

      id = R.id.tv_answer_num;
      TextView tvAnswerNum = rootView.findViewById(id);
      if (tvAnswerNum == null) {
        break missingId;
      }

      id = R.id.tv_audit_tips;
      TextView tvAuditTips = rootView.findViewById(id);
      if (tvAuditTips == null) {
        break missingId;
      }

      id = R.id.tv_error;
      TextView tvError = rootView.findViewById(id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tv_badge;
      TextView tvBadge = rootView.findViewById(id);
      if (tvBadge == null) {
        break missingId;
      }

      id = R.id.tv_hot;
      TextView tvHot = rootView.findViewById(id);
      if (tvHot == null) {
        break missingId;
      }

      id = R.id.tv_in_review;
      TextView tvInReview = rootView.findViewById(id);
      if (tvInReview == null) {
        break missingId;
      }

      id = R.id.tv_name_questioner;
      TextView tvNameQuestioner = rootView.findViewById(id);
      if (tvNameQuestioner == null) {
        break missingId;
      }

      id = R.id.tv_new;
      TextView tvNew = rootView.findViewById(id);
      if (tvNew == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_question_gold;
      TextView tvQuestionGold = rootView.findViewById(id);
      if (tvQuestionGold == null) {
        break missingId;
      }

      id = R.id.tv_time_questioner;
      TextView tvTimeQuestioner = rootView.findViewById(id);
      if (tvTimeQuestioner == null) {
        break missingId;
      }

      id = com.solnevik.im.R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The id keeps the tv_topic_lable spelling, which the layout must use as well.
      id = R.id.tv_topic_lable;
      TextView tvTopicLabel = rootView.findViewById(id);
      if (tvTopicLabel == null) {
        break missingId;
      }

      id = R.id.tv_topic_title;
      TextView tvTopicTitle = rootView.findViewById(id);
      if (tvTopicTitle == null) {
        break missingId;
      }

      id = R.id.tv_user_rule;
      TextView tvUserRule = rootView.findViewById(id);
      if (tvUserRule == null) {
        break missingId;
      }

      id = R.id.view_input;
      QAAnswerInput viewInput = rootView.findViewById(id);
      if (viewInput == null) {
        break missingId;
      }

      id = R.id.view_input_placeholder;
      // Typed as plain View, so a view of any class with this id passes; only its presence is
      // checked.
      View viewInputPlaceholder = rootView.findViewById(id);
      if (viewInputPlaceholder == null) {
        break missingId;
      }

      id = R.id.view_input_placeholder_layout;
      View viewInputPlaceholderLayout = rootView.findViewById(id);
      if (viewInputPlaceholderLayout == null) {
        break missingId;
      }

      // This is the last lookup. A new required view needs a step in this block, a constructor
      // parameter and a field, all kept in matching order.
      id = R.id.view_refresh;
      SmartRefreshLayout viewRefresh = rootView.findViewById(id);
      if (viewRefresh == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view, so the constructor gets no null from this
      // path. The argument order must follow the constructor's parameter order exactly.
      return new AnswerDetailBinding((ConstraintLayout) rootView, answerDetailView, headQuestioner,
          answerMenu, bgBlack, cardError, clAdopt, clAnswerMenu, clError, clSpace, clTop,
          clTopQuestion, clTopView, frameImg, ivAchiveQuestioner, ivAdoptTitleBg, ivAuditSpeed,
          ivAvatarQuestioner, ivCover, ivLine, ivMore, ivQuestionGoldBg, ivSingleImg, ivStar,
          layoutBar, rootLayout, llAnswerState, llExtra, llNoNet, rlTopicTips, rvAnswers, rvQuestion, tvAnswerNum,
          tvAuditTips, tvError, tvBadge, tvHot, tvInReview, tvNameQuestioner, tvNew, tvPrice,
          tvQuestionGold, tvTimeQuestioner, tvTitle, tvTopicLabel, tvTopicTitle, tvUserRule,
          viewInput, viewInputPlaceholder, viewInputPlaceholderLayout, viewRefresh);
    }
    // Reached only through a break. getResourceName turns the failed id into its full
    // package:type/entry name, and it throws Resources.NotFoundException itself if these resources
    // do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // Nothing in bind catches this exception, so it also propagates through inflate, and no
    // partial binding is returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
