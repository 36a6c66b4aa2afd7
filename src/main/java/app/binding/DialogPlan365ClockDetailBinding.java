/*
 * Binds the dialog_plan365_clock_detail layout, rooted in a RelativeLayout, exposing its close
 * button, mission texts, title views, a divider and a CompleteStageView through final fields.
 * Either inflate overload loads the layout and delegates to bind, which resolves all eleven
 * children by id in declaration order. A binding is returned only when every lookup succeeds. The
 * first null ends the search and becomes a NullPointerException carrying that view's resource
 * name.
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
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;
import com.lansavik.belroto.plan365.ui.CompleteStageView;

public final class DialogPlan365ClockDetailBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView bgMissionTime;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ImageView reissueCardIcon;

  /**
   * Held as a plain View, so any view class under line_clock_detail passes the lookup without a
   * type mismatch.
   */
  @NonNull
  public final View lineClockDetail;

  @NonNull
  public final LinearLayout clockDetailTitleLayout;

  @NonNull
  public final RelativeLayout clockDetailLayout;

  @NonNull
  public final TextView clockDetailTitle1;

  @NonNull
  public final TextView clockDetailTitle2;

  @NonNull
  public final TextView missionContentBoy;

  @NonNull
  public final TextView missionContentGirl;

  /**
   * findViewById's generic return is inferred as this custom type at the assignment, so a
   * different view class under that id throws ClassCastException there rather than a missing-view
   * error.
   */
  @NonNull
  public final CompleteStageView completeStageView;

  public DialogPlan365ClockDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView bgMissionTime, @NonNull ImageView closeButton,
      @NonNull ImageView reissueCardIcon, @NonNull View lineClockDetail,
      @NonNull LinearLayout clockDetailTitleLayout, @NonNull RelativeLayout clockDetailLayout,
      @NonNull TextView clockDetailTitle1, @NonNull TextView clockDetailTitle2,
      @NonNull TextView missionContentBoy, @NonNull TextView missionContentGirl,
      @NonNull CompleteStageView completeStageView) {
    this.rootView = rootView;
    this.bgMissionTime = bgMissionTime;
    this.closeButton = closeButton;
    this.reissueCardIcon = reissueCardIcon;
    this.lineClockDetail = lineClockDetail;
    this.clockDetailTitleLayout = clockDetailTitleLayout;
    this.clockDetailLayout = clockDetailLayout;
    this.clockDetailTitle1 = clockDetailTitle1;
    this.clockDetailTitle2 = clockDetailTitle2;
    this.missionContentBoy = missionContentBoy;
    this.missionContentGirl = missionContentGirl;
    this.completeStageView = completeStageView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPlan365ClockDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes have no container to produce LayoutParams from
    // and are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPlan365ClockDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only for layout params; attaching is done by the explicit
    // addView below. That call means parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_plan365_clock_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPlan365ClockDetailBinding bind(@NonNull View rootView) {
    // Stops at the first missing required view and reports its resource name.
    int id;
    // The labelled block lets each failed lookup skip the constructor and reach the error path
    // with id still naming the missing view. With ten checks passed and
    // view_plan365_complete_detail absent, the message names that id.
    missingId: {
      id = R.id.bg_mission_time;
      ImageView bgMissionTime = rootView.findViewById(id);
      if (bgMissionTime == null) {
        break missingId;
      }

      id = R.id.btn_plan365_detail_close;
      ImageView closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.iv_reissue_card;
      ImageView reissueCardIcon = rootView.findViewById(id);
      if (reissueCardIcon == null) {
        break missingId;
      }

      id = R.id.line_clock_detail;
      View lineClockDetail = rootView.findViewById(id);
      if (lineClockDetail == null) {
        break missingId;
      }

      id = R.id.ll_clock_detail_title;
      LinearLayout clockDetailTitleLayout = rootView.findViewById(id);
      if (clockDetailTitleLayout == null) {
        break missingId;
      }

      id = R.id.rl_clock_detail;
      RelativeLayout clockDetailLayout = rootView.findViewById(id);
      if (clockDetailLayout == null) {
        break missingId;
      }

      id = R.id.tv_clock_detail_title1;
      TextView clockDetailTitle1 = rootView.findViewById(id);
      if (clockDetailTitle1 == null) {
        break missingId;
      }

      id = R.id.tv_clock_detail_title2;
      TextView clockDetailTitle2 = rootView.findViewById(id);
      if (clockDetailTitle2 == null) {
        break missingId;
      }

      id = R.id.tv_mission_content_boy;
      TextView missionContentBoy = rootView.findViewById(id);
      if (missionContentBoy == null) {
        break missingId;
      }

      id = R.id.tv_mission_content_girl;
      TextView missionContentGirl = rootView.findViewById(id);
      if (missionContentGirl == null) {
        break missingId;
      }

      id = R.id.view_plan365_complete_detail;
      CompleteStageView completeStageView = rootView.findViewById(id);
      if (completeStageView == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a layout whose root is not a RelativeLayout
      // fails here even after all children are found.
      return new DialogPlan365ClockDetailBinding((RelativeLayout) rootView, bgMissionTime,
          closeButton, reissueCardIcon, lineClockDetail, clockDetailTitleLayout, clockDetailLayout,
          clockDetailTitle1, clockDetailTitle2, missionContentBoy, missionContentGirl,
          completeStageView);
    }
    // getResourceName returns the full package:type/entry name, so the message identifies exactly
    // which id was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
