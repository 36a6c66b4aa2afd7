/*
 * Binds the activity_qa_person_info layout to typed final fields: a RelativeLayout root and
 * twenty-two required children. The children include constraint and coordinator layouts, an app
 * bar, a status bar layout, a tab layout, a ViewPager2, image views and text views. Both inflate
 * overloads inflate the layout and hand its root to bind. bind looks up all twenty-two children in
 * a fixed order and stops at the first one missing by throwing an exception that names its id. A
 * binding from bind therefore holds a found view in every field, so callers use these fields
 * instead of searching the tree again.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.lansavik.belroto.R;
import com.lansavik.belroto.view.HeadView;
import com.solnevik.core.widget.StatusBarLayout;

import skin.support.design.widget.SkinMaterialTabLayout;

public final class QaPersonInfoBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout clQaPersonInfo;

  @NonNull
  public final CoordinatorLayout container;

  @NonNull
  public final ImageView ivTopImage;

  @NonNull
  public final ImageView ivNoData;

  @NonNull
  public final HeadView ivQaPersonHeader;

  @NonNull
  public final ImageView ivQaPersonInfoSetting;

  @NonNull
  public final ImageView ivQaPersonLabel;

  @NonNull
  public final AppBarLayout layoutPersonInfoDetail;

  @NonNull
  public final StatusBarLayout statusBar;

  @NonNull
  public final SkinMaterialTabLayout tabQaPerson;

  @NonNull
  public final TextView tvNoData;

  @NonNull
  public final TextView tvQaPersonAchievement;

  @NonNull
  public final TextView tvQaPersonAchievementNum;

  @NonNull
  public final TextView tvQaPersonAnswer;

  @NonNull
  public final TextView tvQaPersonAnswerNum;

  @NonNull
  public final TextView tvQaPersonIpLocation;

  @NonNull
  public final TextView tvQaPersonLike;

  @NonNull
  public final TextView tvQaPersonLikeNum;

  @NonNull
  public final TextView tvQaPersonName;

  @NonNull
  public final TextView tvQaPersonOther;

  @NonNull
  public final TextView tvTopTitleName;

  @NonNull
  public final ViewPager2 vpQaPerson;

  /**
   * Parameters follow the field order, and bind passes its arguments in the same sequence, so
   * reordering one side means reordering the other.
   */
  public QaPersonInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout clQaPersonInfo, @NonNull CoordinatorLayout container,
      @NonNull ImageView ivTopImage, @NonNull ImageView ivNoData,
      @NonNull HeadView ivQaPersonHeader, @NonNull ImageView ivQaPersonInfoSetting,
      @NonNull ImageView ivQaPersonLabel, @NonNull AppBarLayout layoutPersonInfoDetail,
      @NonNull StatusBarLayout statusBar, @NonNull SkinMaterialTabLayout tabQaPerson,
      @NonNull TextView tvNoData, @NonNull TextView tvQaPersonAchievement,
      @NonNull TextView tvQaPersonAchievementNum, @NonNull TextView tvQaPersonAnswer,
      @NonNull TextView tvQaPersonAnswerNum, @NonNull TextView tvQaPersonIpLocation,
      @NonNull TextView tvQaPersonLike, @NonNull TextView tvQaPersonLikeNum,
      @NonNull TextView tvQaPersonName, @NonNull TextView tvQaPersonOther,
      @NonNull TextView tvTopTitleName, @NonNull ViewPager2 vpQaPerson) {
    this.rootView = rootView;
    this.clQaPersonInfo = clQaPersonInfo;
    this.container = container;
    this.ivTopImage = ivTopImage;
    this.ivNoData = ivNoData;
    this.ivQaPersonHeader = ivQaPersonHeader;
    this.ivQaPersonInfoSetting = ivQaPersonInfoSetting;
    this.ivQaPersonLabel = ivQaPersonLabel;
    this.layoutPersonInfoDetail = layoutPersonInfoDetail;
    this.statusBar = statusBar;
    this.tabQaPerson = tabQaPerson;
    this.tvNoData = tvNoData;
    this.tvQaPersonAchievement = tvQaPersonAchievement;
    this.tvQaPersonAchievementNum = tvQaPersonAchievementNum;
    this.tvQaPersonAnswer = tvQaPersonAnswer;
    this.tvQaPersonAnswerNum = tvQaPersonAnswerNum;
    this.tvQaPersonIpLocation = tvQaPersonIpLocation;
    this.tvQaPersonLike = tvQaPersonLike;
    this.tvQaPersonLikeNum = tvQaPersonLikeNum;
    this.tvQaPersonName = tvQaPersonName;
    this.tvQaPersonOther = tvQaPersonOther;
    this.tvTopTitleName = tvTopTitleName;
    this.vpQaPerson = vpQaPerson;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QaPersonInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QaPersonInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false, parent (if not null) is used only to build layout params for the
    // inflated root.
    View root = inflater.inflate(R.layout.activity_qa_person_info, parent, false);
    // addView needs a non-null parent, so attachToParent may be true only when a parent is passed.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QaPersonInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A null lookup breaks to the throw after this block, with id still naming the view that was
    // missing.
    missingId: {
      id = R.id.cl_qa_person_info;
      // findViewById returns whatever view carries the id, and the assignment casts it; a view of
      // the wrong type throws ClassCastException instead of taking the missing-id path.
      ConstraintLayout clQaPersonInfo = rootView.findViewById(R.id.cl_qa_person_info);
      if (clQaPersonInfo == null) {
        break missingId;
      }

      // The ids container and tv_no_data are taken from the com.solnevik.im R class rather than the
      // app's own. They still have to name views inside this layout.
      id = com.solnevik.im.R.id.container;
      CoordinatorLayout container = rootView.findViewById(com.solnevik.im.R.id.container);
      if (container == null) {
        break missingId;
      }

      id = R.id.iv_top_image;
      ImageView ivTopImage = rootView.findViewById(R.id.iv_top_image);
      if (ivTopImage == null) {
        break missingId;
      }

      id = R.id.iv_no_data;
      ImageView ivNoData = rootView.findViewById(R.id.iv_no_data);
      if (ivNoData == null) {
        break missingId;
      }

      id = R.id.iv_qa_person_header;
      // The HeadView cast happens here, so a wrong view type under this id fails at this line.
      HeadView ivQaPersonHeader = rootView.findViewById(R.id.iv_qa_person_header);
      if (ivQaPersonHeader == null) {
        break missingId;
      }

      id = R.id.iv_qa_person_info_setting;
      ImageView ivQaPersonInfoSetting = rootView.findViewById(R.id.iv_qa_person_info_setting);
      if (ivQaPersonInfoSetting == null) {
        break missingId;
      }

      id = R.id.iv_qa_person_label;
      ImageView ivQaPersonLabel = rootView.findViewById(R.id.iv_qa_person_label);
      if (ivQaPersonLabel == null) {
        break missingId;
      }

      id = R.id.layout_person_info_detail;
      // Must resolve to an AppBarLayout; the field is declared with that type.
      AppBarLayout layoutPersonInfoDetail = rootView.findViewById(R.id.layout_person_info_detail);
      if (layoutPersonInfoDetail == null) {
        break missingId;
      }

      id = R.id.status_bar;
      // Must resolve to a StatusBarLayout, the same widget type that WebGoldGameBinding also looks
      // up.
      StatusBarLayout statusBar = rootView.findViewById(R.id.status_bar);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.tab_qa_person;
      SkinMaterialTabLayout tabQaPerson = rootView.findViewById(R.id.tab_qa_person);
      if (tabQaPerson == null) {
        break missingId;
      }

      id = com.solnevik.im.R.id.tv_no_data;
      // This id is resolved through the other R class, the same one used for container.
      TextView tvNoData = rootView.findViewById(com.solnevik.im.R.id.tv_no_data);
      if (tvNoData == null) {
        break missingId;
      }

      // Achievement, answer and like each have a label view and a separate _num view, looked up
      // one after the other.
      id = R.id.tv_qa_person_achievement;
      TextView tvQaPersonAchievement = rootView.findViewById(R.id.tv_qa_person_achievement);
      if (tvQaPersonAchievement == null) {
        break missingId;
      }

      id = R.id.tv_qa_person_achievement_num;
      TextView tvQaPersonAchievementNum = rootView.findViewById(R.id.tv_qa_person_achievement_num);
      if (tvQaPersonAchievementNum == null) {
        break missingId;
      }

      id = R.id.tv_qa_person_answer;
      TextView tvQaPersonAnswer = rootView.findViewById(R.id.tv_qa_person_answer);
      if (tvQaPersonAnswer == null) {
        break missingId;
      }

      id = R.id.tv_qa_person_answer_num;
      TextView tvQaPersonAnswerNum = rootView.findViewById(R.id.tv_qa_person_answer_num);
      if (tvQaPersonAnswerNum == null) {
        break missingId;
      }

      id = R.id.tv_qa_person_ip_location;
      TextView tvQaPersonIpLocation = rootView.findViewById(R.id.tv_qa_person_ip_location);
      if (tvQaPersonIpLocation == null) {
        break missingId;
      }

      id = R.id.tv_qa_person_like;
      TextView tvQaPersonLike = rootView.findViewById(R.id.tv_qa_person_like);
      if (tvQaPersonLike == null) {
        break missingId;
      }

      id = R.id.tv_qa_person_like_num;
      TextView tvQaPersonLikeNum = rootView.findViewById(R.id.tv_qa_person_like_num);
      if (tvQaPersonLikeNum == null) {
        break missingId;
      }

      id = R.id.tv_qa_person_name;
      TextView tvQaPersonName = rootView.findViewById(R.id.tv_qa_person_name);
      if (tvQaPersonName == null) {
        break missingId;
      }

      id = R.id.tv_qa_person_other;
      TextView tvQaPersonOther = rootView.findViewById(R.id.tv_qa_person_other);
      if (tvQaPersonOther == null) {
        break missingId;
      }

      id = R.id.tv_top_title_name;
      TextView tvTopTitleName = rootView.findViewById(R.id.tv_top_title_name);
      if (tvTopTitleName == null) {
        break missingId;
      }

      id = R.id.vp_qa_person;
      // Last lookup; control reaches the constructor only after vp_qa_person is found.
      ViewPager2 vpQaPerson = rootView.findViewById(R.id.vp_qa_person);
      if (vpQaPerson == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter list; the cast to RelativeLayout
      // fails for any other root type.
      return new QaPersonInfoBinding((RelativeLayout) rootView, clQaPersonInfo, container,
          ivTopImage, ivNoData, ivQaPersonHeader, ivQaPersonInfoSetting, ivQaPersonLabel,
          layoutPersonInfoDetail, statusBar, tabQaPerson, tvNoData, tvQaPersonAchievement,
          tvQaPersonAchievementNum, tvQaPersonAnswer, tvQaPersonAnswerNum, tvQaPersonIpLocation,
          tvQaPersonLike, tvQaPersonLikeNum, tvQaPersonName, tvQaPersonOther, tvTopTitleName,
          vpQaPerson);
    }
    // For example, if tv_qa_person_like_num is missing, the seventeen lookups before it succeed,
    // the break leaves id at R.id.tv_qa_person_like_num, and the message names it; the four
    // lookups after it are never tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
