/*
 * Gives typed, final references to every required view of one fragment layout. The inflate
 * overloads build the tree from the layout resource and pass the root to bind, which can also wrap
 * a tree inflated elsewhere. bind looks up each id in a fixed order. At the first lookup that
 * finds nothing it leaves a labeled block and throws a NullPointerException naming that id. Only
 * when every lookup succeeds does it call the constructor with the cast root. An instance keeps no
 * state beyond these references, which stay tied to the tree they were found in.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.haibin.calendarview.CalendarView;
import com.lansavik.belroto.R;
import com.lansavik.belroto.plan365.ui.CompleteStageView;
import com.solnevik.core.widget.StatusBarLayout;

public final class FragmentPlan365JoinedBinding implements ViewBinding {
  /**
   * The layout's root, returned by getRoot; bind casts whatever tree it is given to FrameLayout to
   * fill this field.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView bgMission2Time;

  @NonNull
  public final ImageView bgMissionTime;

  /**
   * Like every other field it must be found inside this layout's tree, even though its id is
   * declared outside this app's resource class.
   */
  @NonNull
  public final ProgressBar bottomProgress;

  @NonNull
  public final ImageView btnCalendarNext;

  @NonNull
  public final ImageView btnCalendarPre;

  @NonNull
  public final ImageView btnPlan365Activity;

  @NonNull
  public final ImageView btnPlan365ClockFree;

  @NonNull
  public final ImageView btnPlan365GetResign;

  @NonNull
  public final ImageView btnPlan365Resign;

  @NonNull
  public final ImageView btnPlan365Verify;

  @NonNull
  public final ImageView imgPlan365VerifyComplete;

  @NonNull
  public final ImageView ivClosePlan365;

  @NonNull
  public final StatusBarLayout statusBar;

  /**
   * Typed only as View, so bind accepts a view of any class under this id; the same holds for the
   * other line and mask fields.
   */
  @NonNull
  public final View linePlan365Calendar;

  @NonNull
  public final View linePlan365Mission;

  @NonNull
  public final View lineStatusBar;

  @NonNull
  public final LinearLayout llPlan365DayCount;

  @NonNull
  public final LinearLayout llPlan365Verify;

  @NonNull
  public final View maskViewToday;

  @NonNull
  public final View maskViewTomorrow;

  @NonNull
  public final TextView missionTomorrowStatus1;

  /**
   * The three status fields share a name pattern but are a TextView, an ImageView and a
   * RelativeLayout, so code cannot handle them through one type narrower than View.
   */
  @NonNull
  public final ImageView missionTomorrowStatus2;

  @NonNull
  public final RelativeLayout missionTomorrowStatus3;

  @NonNull
  public final CalendarView plan365CalendarView;

  @NonNull
  public final RelativeLayout rlCalendarHead;

  @NonNull
  public final RelativeLayout rlMissionTomorrow;

  @NonNull
  public final RelativeLayout rlPlan365Calendar;

  @NonNull
  public final RelativeLayout rlPlan365MissionToday;

  @NonNull
  public final NestedScrollView scrollPlan365;

  @NonNull
  public final TextView titlePlan365Calendar;

  @NonNull
  public final TextView titlePlan365LoveVerify;

  @NonNull
  public final TextView titlePlan365MissionToday;

  @NonNull
  public final TextView titlePlan365MissionTomorrow;

  @NonNull
  public final TextView tvDateCalendar;

  @NonNull
  public final TextView tvMission2Content;

  @NonNull
  public final TextView tvMission2Time;

  @NonNull
  public final TextView tvMissionContent;

  @NonNull
  public final TextView tvMissionTime;

  @NonNull
  public final TextView tvPlan365ChallengeRule;

  @NonNull
  public final TextView tvPlan365CountDay;

  @NonNull
  public final TextView tvPlan365DayHighest;

  @NonNull
  public final TextView tvPlan365MissionDate1;

  @NonNull
  public final TextView tvPlan365Title;

  @NonNull
  public final TextView tvPlan365TomorrowDate;

  @NonNull
  public final TextView tvPlan365VerifyComplete;

  @NonNull
  public final TextView tvPlan365VerifyProgress;

  @NonNull
  public final TextView tvPlan365VerifyRule;

  @NonNull
  public final TextView tvPlan365VerifyStage;

  @NonNull
  public final CompleteStageView viewPlan365CompleteStage;

  /**
   * Holds the stub itself, not the view it inflates into; once inflated, the stub removes itself
   * from its parent, so this reference is no longer in the tree.
   */
  @NonNull
  public final ViewStub viewStubPlan365Error;

  /**
   * Copies each argument into the field of the same name, in parameter order; bind has already
   * checked each one is non-null, since the annotations alone are not enforced at runtime.
   */
  public FragmentPlan365JoinedBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView bgMission2Time, @NonNull ImageView bgMissionTime,
      @NonNull ProgressBar bottomProgress, @NonNull ImageView btnCalendarNext,
      @NonNull ImageView btnCalendarPre, @NonNull ImageView btnPlan365Activity,
      @NonNull ImageView btnPlan365ClockFree, @NonNull ImageView btnPlan365GetResign,
      @NonNull ImageView btnPlan365Resign, @NonNull ImageView btnPlan365Verify,
      @NonNull ImageView imgPlan365VerifyComplete, @NonNull ImageView ivClosePlan365,
      @NonNull StatusBarLayout statusBar, @NonNull View linePlan365Calendar,
      @NonNull View linePlan365Mission, @NonNull View lineStatusBar,
      @NonNull LinearLayout llPlan365DayCount, @NonNull LinearLayout llPlan365Verify,
      @NonNull View maskViewToday, @NonNull View maskViewTomorrow,
      @NonNull TextView missionTomorrowStatus1, @NonNull ImageView missionTomorrowStatus2,
      @NonNull RelativeLayout missionTomorrowStatus3, @NonNull CalendarView plan365CalendarView,
      @NonNull RelativeLayout rlCalendarHead, @NonNull RelativeLayout rlMissionTomorrow,
      @NonNull RelativeLayout rlPlan365Calendar, @NonNull RelativeLayout rlPlan365MissionToday,
      @NonNull NestedScrollView scrollPlan365, @NonNull TextView titlePlan365Calendar,
      @NonNull TextView titlePlan365LoveVerify, @NonNull TextView titlePlan365MissionToday,
      @NonNull TextView titlePlan365MissionTomorrow, @NonNull TextView tvDateCalendar,
      @NonNull TextView tvMission2Content, @NonNull TextView tvMission2Time,
      @NonNull TextView tvMissionContent, @NonNull TextView tvMissionTime,
      @NonNull TextView tvPlan365ChallengeRule, @NonNull TextView tvPlan365CountDay,
      @NonNull TextView tvPlan365DayHighest, @NonNull TextView tvPlan365MissionDate1,
      @NonNull TextView tvPlan365Title, @NonNull TextView tvPlan365TomorrowDate,
      @NonNull TextView tvPlan365VerifyComplete, @NonNull TextView tvPlan365VerifyProgress,
      @NonNull TextView tvPlan365VerifyRule, @NonNull TextView tvPlan365VerifyStage,
      @NonNull CompleteStageView viewPlan365CompleteStage,
      @NonNull ViewStub viewStubPlan365Error) {
    this.rootView = rootView;
    this.bgMission2Time = bgMission2Time;
    this.bgMissionTime = bgMissionTime;
    this.bottomProgress = bottomProgress;
    this.btnCalendarNext = btnCalendarNext;
    this.btnCalendarPre = btnCalendarPre;
    this.btnPlan365Activity = btnPlan365Activity;
    this.btnPlan365ClockFree = btnPlan365ClockFree;
    this.btnPlan365GetResign = btnPlan365GetResign;
    this.btnPlan365Resign = btnPlan365Resign;
    this.btnPlan365Verify = btnPlan365Verify;
    this.imgPlan365VerifyComplete = imgPlan365VerifyComplete;
    this.ivClosePlan365 = ivClosePlan365;
    this.statusBar = statusBar;
    this.linePlan365Calendar = linePlan365Calendar;
    this.linePlan365Mission = linePlan365Mission;
    this.lineStatusBar = lineStatusBar;
    this.llPlan365DayCount = llPlan365DayCount;
    this.llPlan365Verify = llPlan365Verify;
    this.maskViewToday = maskViewToday;
    this.maskViewTomorrow = maskViewTomorrow;
    this.missionTomorrowStatus1 = missionTomorrowStatus1;
    this.missionTomorrowStatus2 = missionTomorrowStatus2;
    this.missionTomorrowStatus3 = missionTomorrowStatus3;
    this.plan365CalendarView = plan365CalendarView;
    this.rlCalendarHead = rlCalendarHead;
    this.rlMissionTomorrow = rlMissionTomorrow;
    this.rlPlan365Calendar = rlPlan365Calendar;
    this.rlPlan365MissionToday = rlPlan365MissionToday;
    this.scrollPlan365 = scrollPlan365;
    this.titlePlan365Calendar = titlePlan365Calendar;
    this.titlePlan365LoveVerify = titlePlan365LoveVerify;
    this.titlePlan365MissionToday = titlePlan365MissionToday;
    this.titlePlan365MissionTomorrow = titlePlan365MissionTomorrow;
    this.tvDateCalendar = tvDateCalendar;
    this.tvMission2Content = tvMission2Content;
    this.tvMission2Time = tvMission2Time;
    this.tvMissionContent = tvMissionContent;
    this.tvMissionTime = tvMissionTime;
    this.tvPlan365ChallengeRule = tvPlan365ChallengeRule;
    this.tvPlan365CountDay = tvPlan365CountDay;
    this.tvPlan365DayHighest = tvPlan365DayHighest;
    this.tvPlan365MissionDate1 = tvPlan365MissionDate1;
    this.tvPlan365Title = tvPlan365Title;
    this.tvPlan365TomorrowDate = tvPlan365TomorrowDate;
    this.tvPlan365VerifyComplete = tvPlan365VerifyComplete;
    this.tvPlan365VerifyProgress = tvPlan365VerifyProgress;
    this.tvPlan365VerifyRule = tvPlan365VerifyRule;
    this.tvPlan365VerifyStage = tvPlan365VerifyStage;
    this.viewPlan365CompleteStage = viewPlan365CompleteStage;
    this.viewStubPlan365Error = viewStubPlan365Error;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlan365JoinedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlan365JoinedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; a non-null parent only supplies layout parameters, and the
    // explicit addView below does the attaching, which throws NullPointerException if
    // attachToParent is true but parent is null.
    View root = inflater.inflate(R.layout.fragment_plan365_joined, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so a tree that fails binding has already been added to parent
    // when the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static FragmentPlan365JoinedBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so it survives the break and still holds the id of the
    // lookup that failed.
    int id;
    // Lookups run in the order below and the first null ends the block, so when several views are
    // missing only the earliest one in this order is reported; reordering the steps changes which
    // id the message names.
    missingId: {
      // findViewById searches the given root and its descendants and casts the result to the
      // declared variable type, so a view of another class under this id throws ClassCastException
      // here instead of breaking out.
      id = R.id.bg_mission2_time;
      ImageView bgMission2Time = rootView.findViewById(id);
      if (bgMission2Time == null) {
        break missingId;
      }

      id = R.id.bg_mission_time;
      ImageView bgMissionTime = rootView.findViewById(id);
      if (bgMissionTime == null) {
        break missingId;
      }

      // this id comes from the IM library module's resources
      id = com.solnevik.im.R.id.bottom_progress;
      ProgressBar bottomProgress = rootView.findViewById(id);
      if (bottomProgress == null) {
        break missingId;
      }

      id = R.id.btn_calendar_next;
      ImageView btnCalendarNext = rootView.findViewById(id);
      if (btnCalendarNext == null) {
        break missingId;
      }

      id = R.id.btn_calendar_pre;
      ImageView btnCalendarPre = rootView.findViewById(id);
      if (btnCalendarPre == null) {
        break missingId;
      }

      id = R.id.btn_plan365_activity;
      ImageView btnPlan365Activity = rootView.findViewById(id);
      if (btnPlan365Activity == null) {
        break missingId;
      }

      id = R.id.btn_plan365_clock_free;
      ImageView btnPlan365ClockFree = rootView.findViewById(id);
      if (btnPlan365ClockFree == null) {
        break missingId;
      }

      id = R.id.btn_plan365_get_resign;
      ImageView btnPlan365GetResign = rootView.findViewById(id);
      if (btnPlan365GetResign == null) {
        break missingId;
      }

      id = R.id.btn_plan365_resign;
      ImageView btnPlan365Resign = rootView.findViewById(id);
      if (btnPlan365Resign == null) {
        break missingId;
      }

      id = R.id.btn_plan365_verify;
      ImageView btnPlan365Verify = rootView.findViewById(id);
      if (btnPlan365Verify == null) {
        break missingId;
      }

      id = R.id.img_plan365_verify_complete;
      ImageView imgPlan365VerifyComplete = rootView.findViewById(id);
      if (imgPlan365VerifyComplete == null) {
        break missingId;
      }

      id = R.id.iv_close_plan365;
      ImageView ivClosePlan365 = rootView.findViewById(id);
      if (ivClosePlan365 == null) {
        break missingId;
      }

      // The status bar is looked up under status_bar here, while AlbumCoverBinding looks up its
      // StatusBarLayout under a different id.
      id = R.id.status_bar;
      StatusBarLayout statusBar = rootView.findViewById(id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.line_plan365_calendar;
      View linePlan365Calendar = rootView.findViewById(id);
      if (linePlan365Calendar == null) {
        break missingId;
      }

      id = R.id.line_plan365_mission;
      View linePlan365Mission = rootView.findViewById(id);
      if (linePlan365Mission == null) {
        break missingId;
      }

      id = R.id.line_status_bar;
      View lineStatusBar = rootView.findViewById(id);
      if (lineStatusBar == null) {
        break missingId;
      }

      id = R.id.ll_plan365_day_count;
      LinearLayout llPlan365DayCount = rootView.findViewById(id);
      if (llPlan365DayCount == null) {
        break missingId;
      }

      id = R.id.ll_plan365_verify;
      LinearLayout llPlan365Verify = rootView.findViewById(id);
      if (llPlan365Verify == null) {
        break missingId;
      }

      id = R.id.mask_view_today;
      View maskViewToday = rootView.findViewById(id);
      if (maskViewToday == null) {
        break missingId;
      }

      id = R.id.mask_view_tomorrow;
      View maskViewTomorrow = rootView.findViewById(id);
      if (maskViewTomorrow == null) {
        break missingId;
      }

      id = R.id.mission_tomorrow_status1;
      TextView missionTomorrowStatus1 = rootView.findViewById(id);
      if (missionTomorrowStatus1 == null) {
        break missingId;
      }

      id = R.id.mission_tomorrow_status2;
      ImageView missionTomorrowStatus2 = rootView.findViewById(id);
      if (missionTomorrowStatus2 == null) {
        break missingId;
      }

      id = R.id.mission_tomorrow_status3;
      RelativeLayout missionTomorrowStatus3 = rootView.findViewById(id);
      if (missionTomorrowStatus3 == null) {
        break missingId;
      }

      // Declared with the imported library CalendarView, not android.widget.CalendarView, so the
      // view under this id must be that library class to pass the cast.
      id = R.id.plan365_calendarView;
      CalendarView plan365CalendarView = rootView.findViewById(id);
      if (plan365CalendarView == null) {
        break missingId;
      }

      id = R.id.rl_calendar_head;
      RelativeLayout rlCalendarHead = rootView.findViewById(id);
      if (rlCalendarHead == null) {
        break missingId;
      }

      id = R.id.rl_mission_tomorrow;
      RelativeLayout rlMissionTomorrow = rootView.findViewById(id);
      if (rlMissionTomorrow == null) {
        break missingId;
      }

      id = R.id.rl_plan365_calendar;
      RelativeLayout rlPlan365Calendar = rootView.findViewById(id);
      if (rlPlan365Calendar == null) {
        break missingId;
      }

      id = R.id.rl_plan365_mission_today;
      RelativeLayout rlPlan365MissionToday = rootView.findViewById(id);
      if (rlPlan365MissionToday == null) {
        break missingId;
      }

      // The variable is typed as androidx NestedScrollView, so a plain ScrollView under this id
      // would fail the cast.
      id = R.id.scroll_plan365;
      NestedScrollView scrollPlan365 = rootView.findViewById(id);
      if (scrollPlan365 == null) {
        break missingId;
      }

      id = R.id.title_plan365_calendar;
      TextView titlePlan365Calendar = rootView.findViewById(id);
      if (titlePlan365Calendar == null) {
        break missingId;
      }

      id = R.id.title_plan365_love_verify;
      TextView titlePlan365LoveVerify = rootView.findViewById(id);
      if (titlePlan365LoveVerify == null) {
        break missingId;
      }

      id = R.id.title_plan365_mission_today;
      TextView titlePlan365MissionToday = rootView.findViewById(id);
      if (titlePlan365MissionToday == null) {
        break missingId;
      }

      id = R.id.title_plan365_mission_tomorrow;
      TextView titlePlan365MissionTomorrow = rootView.findViewById(id);
      if (titlePlan365MissionTomorrow == null) {
        break missingId;
      }

      id = R.id.tv_date_calendar;
      TextView tvDateCalendar = rootView.findViewById(id);
      if (tvDateCalendar == null) {
        break missingId;
      }

      id = R.id.tv_mission2_content;
      TextView tvMission2Content = rootView.findViewById(id);
      if (tvMission2Content == null) {
        break missingId;
      }

      id = R.id.tv_mission2_time;
      TextView tvMission2Time = rootView.findViewById(id);
      if (tvMission2Time == null) {
        break missingId;
      }

      id = R.id.tv_mission_content;
      TextView tvMissionContent = rootView.findViewById(id);
      if (tvMissionContent == null) {
        break missingId;
      }

      id = R.id.tv_mission_time;
      TextView tvMissionTime = rootView.findViewById(id);
      if (tvMissionTime == null) {
        break missingId;
      }

      id = R.id.tv_plan365_challenge_rule;
      TextView tvPlan365ChallengeRule = rootView.findViewById(id);
      if (tvPlan365ChallengeRule == null) {
        break missingId;
      }

      id = R.id.tv_plan365_count_day;
      TextView tvPlan365CountDay = rootView.findViewById(id);
      if (tvPlan365CountDay == null) {
        break missingId;
      }

      id = R.id.tv_plan365_day_highest;
      TextView tvPlan365DayHighest = rootView.findViewById(id);
      if (tvPlan365DayHighest == null) {
        break missingId;
      }

      id = R.id.tv_plan365_mission_date1;
      TextView tvPlan365MissionDate1 = rootView.findViewById(id);
      if (tvPlan365MissionDate1 == null) {
        break missingId;
      }

      id = R.id.tv_plan365_title;
      TextView tvPlan365Title = rootView.findViewById(id);
      if (tvPlan365Title == null) {
        break missingId;
      }

      id = R.id.tv_plan365_tomorrow_date;
      TextView tvPlan365TomorrowDate = rootView.findViewById(id);
      if (tvPlan365TomorrowDate == null) {
        break missingId;
      }

      id = R.id.tv_plan365_verify_complete;
      TextView tvPlan365VerifyComplete = rootView.findViewById(id);
      if (tvPlan365VerifyComplete == null) {
        break missingId;
      }

      id = R.id.tv_plan365_verify_progress;
      TextView tvPlan365VerifyProgress = rootView.findViewById(id);
      if (tvPlan365VerifyProgress == null) {
        break missingId;
      }

      id = R.id.tv_plan365_verify_rule;
      TextView tvPlan365VerifyRule = rootView.findViewById(id);
      if (tvPlan365VerifyRule == null) {
        break missingId;
      }

      id = R.id.tv_plan365_verify_stage;
      TextView tvPlan365VerifyStage = rootView.findViewById(id);
      if (tvPlan365VerifyStage == null) {
        break missingId;
      }

      // CompleteStageView is imported from this app's plan365 ui package; the layout must use that
      // class under this id for the cast to pass.
      id = R.id.view_plan365_complete_stage;
      CompleteStageView viewPlan365CompleteStage = rootView.findViewById(id);
      if (viewPlan365CompleteStage == null) {
        break missingId;
      }

      // A ViewStub is found only while it is still in the tree; if the stub was inflated before
      // bind runs, this lookup no longer returns the stub and binding fails, so bind must see the
      // tree before the stub is inflated.
      id = R.id.view_stub_plan365_error;
      ViewStub viewStubPlan365Error = rootView.findViewById(id);
      if (viewStubPlan365Error == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the top-level view is not a FrameLayout; the
      // arguments must follow the constructor's parameter order exactly, because many neighbours
      // share a type and a swap would still compile.
      return new FragmentPlan365JoinedBinding((FrameLayout) rootView, bgMission2Time, bgMissionTime,
          bottomProgress, btnCalendarNext, btnCalendarPre, btnPlan365Activity, btnPlan365ClockFree,
          btnPlan365GetResign, btnPlan365Resign, btnPlan365Verify, imgPlan365VerifyComplete,
          ivClosePlan365, statusBar, linePlan365Calendar, linePlan365Mission, lineStatusBar,
          llPlan365DayCount, llPlan365Verify, maskViewToday, maskViewTomorrow,
          missionTomorrowStatus1, missionTomorrowStatus2, missionTomorrowStatus3,
          plan365CalendarView, rlCalendarHead, rlMissionTomorrow, rlPlan365Calendar,
          rlPlan365MissionToday, scrollPlan365, titlePlan365Calendar, titlePlan365LoveVerify,
          titlePlan365MissionToday, titlePlan365MissionTomorrow, tvDateCalendar, tvMission2Content,
          tvMission2Time, tvMissionContent, tvMissionTime, tvPlan365ChallengeRule,
          tvPlan365CountDay, tvPlan365DayHighest, tvPlan365MissionDate1, tvPlan365Title,
          tvPlan365TomorrowDate, tvPlan365VerifyComplete, tvPlan365VerifyProgress,
          tvPlan365VerifyRule, tvPlan365VerifyStage, viewPlan365CompleteStage,
          viewStubPlan365Error);
    }
    // Reached only through a break, with id set to the failed lookup; getResourceName turns it
    // into the package:type/entry form shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null is what keeps the NonNull return of bind true for
    // every caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
