/*
 * Binds activity_sleep_monitor to a LinearLayout root and 25 child views. Besides plain frames,
 * images, layouts and text views, these include a LineChart, an SVGAImageView, two SwitchButtons
 * and a StatusBarLayout. Every id and the layout come from the app's R. inflate builds the tree
 * unattached, attaches it only on request, and passes it to bind. bind resolves all 25 ids in a
 * fixed order and throws on the first one it cannot find, so an instance exists only when the
 * whole layout is present. The class holds no state beyond the final view fields set once in its
 * constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.github.mikephil.charting.charts.LineChart;
import com.lansavik.belroto.R;
import com.solnevik.core.widget.StatusBarLayout;
import com.opensource.svgaplayer.SVGAImageView;
import com.suke.widget.SwitchButton;

/**
 * An instance stays tied to the one tree it was bound to; binding a freshly inflated tree needs a
 * new instance from inflate or bind.
 */
public final class SleepMonitorBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView btnSleepUnlock;

  @NonNull
  public final LineChart chart;

  @NonNull
  public final FrameLayout flSwitchPlayAlarm;

  @NonNull
  public final FrameLayout flSwitchWakeup;

  @NonNull
  public final SVGAImageView imgVipSleep;

  @NonNull
  public final ImageView ivCloseSleep;

  @NonNull
  public final ImageView ivLineSettingTime;

  @NonNull
  public final ImageView ivPlayAlarmVip;

  @NonNull
  public final ImageView ivSleepNext;

  @NonNull
  public final ImageView ivSleepPre;

  @NonNull
  public final ImageView ivWakeupVip;

  @NonNull
  public final StatusBarLayout statusBarLayout;

  @NonNull
  public final LinearLayout llSleepUnlock;

  @NonNull
  public final RelativeLayout rlPlayAlarm;

  @NonNull
  public final RelativeLayout rlWakeupAlarm;

  @NonNull
  public final SwitchButton switchPlayAlarm;

  @NonNull
  public final SwitchButton switchWakeup;

  @NonNull
  public final TextView titleSettingTime;

  @NonNull
  public final TextView tvPlayAlarm;

  @NonNull
  public final TextView tvSettingDesc;

  @NonNull
  public final TextView tvSettingTimeEnd;

  @NonNull
  public final TextView tvSettingTimeStart;

  @NonNull
  public final TextView tvSleepDateRange;

  @NonNull
  public final TextView tvSleepTitle;

  @NonNull
  public final TextView tvWakeupAlarm;

  /**
   * The constructor does no checking of its own; bind is the path that ensures every argument is a
   * non-null view found in the same root, while a direct call can pass any views.
   */
  public SleepMonitorBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnSleepUnlock,
      @NonNull LineChart chart, @NonNull FrameLayout flSwitchPlayAlarm,
      @NonNull FrameLayout flSwitchWakeup, @NonNull SVGAImageView imgVipSleep,
      @NonNull ImageView ivCloseSleep, @NonNull ImageView ivLineSettingTime,
      @NonNull ImageView ivPlayAlarmVip, @NonNull ImageView ivSleepNext,
      @NonNull ImageView ivSleepPre, @NonNull ImageView ivWakeupVip,
      @NonNull StatusBarLayout statusBarLayout, @NonNull LinearLayout llSleepUnlock,
      @NonNull RelativeLayout rlPlayAlarm, @NonNull RelativeLayout rlWakeupAlarm,
      @NonNull SwitchButton switchPlayAlarm, @NonNull SwitchButton switchWakeup,
      @NonNull TextView titleSettingTime, @NonNull TextView tvPlayAlarm,
      @NonNull TextView tvSettingDesc, @NonNull TextView tvSettingTimeEnd,
      @NonNull TextView tvSettingTimeStart, @NonNull TextView tvSleepDateRange,
      @NonNull TextView tvSleepTitle, @NonNull TextView tvWakeupAlarm) {
    this.rootView = rootView;
    this.btnSleepUnlock = btnSleepUnlock;
    this.chart = chart;
    this.flSwitchPlayAlarm = flSwitchPlayAlarm;
    this.flSwitchWakeup = flSwitchWakeup;
    this.imgVipSleep = imgVipSleep;
    this.ivCloseSleep = ivCloseSleep;
    this.ivLineSettingTime = ivLineSettingTime;
    this.ivPlayAlarmVip = ivPlayAlarmVip;
    this.ivSleepNext = ivSleepNext;
    this.ivSleepPre = ivSleepPre;
    this.ivWakeupVip = ivWakeupVip;
    this.statusBarLayout = statusBarLayout;
    this.llSleepUnlock = llSleepUnlock;
    this.rlPlayAlarm = rlPlayAlarm;
    this.rlWakeupAlarm = rlWakeupAlarm;
    this.switchPlayAlarm = switchPlayAlarm;
    this.switchWakeup = switchWakeup;
    this.titleSettingTime = titleSettingTime;
    this.tvPlayAlarm = tvPlayAlarm;
    this.tvSettingDesc = tvSettingDesc;
    this.tvSettingTimeEnd = tvSettingTimeEnd;
    this.tvSettingTimeStart = tvSettingTimeStart;
    this.tvSleepDateRange = tvSleepDateRange;
    this.tvSleepTitle = tvSleepTitle;
    this.tvWakeupAlarm = tvWakeupAlarm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SleepMonitorBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater builds no layout params for the root, so the root element's
    // layout_ attributes are not applied at inflation time.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SleepMonitorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, addView appends the root after parent's existing children, and
    // parent must be non-null or the call throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_sleep_monitor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SleepMonitorBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      // With 25 lookups, a layout lacking several of these ids reports only the earliest in this
      // order; for example, with chart and tv_wakeup_alarm both absent the message names chart,
      // and only after that is restored does tv_wakeup_alarm show up.
      id = R.id.btn_sleep_unlock;
      ImageView btnSleepUnlock = rootView.findViewById(id);
      if (btnSleepUnlock == null) {
        break missingId;
      }

      id = R.id.chart;
      // The view under chart must be a LineChart or a subclass; any other type throws
      // ClassCastException at this assignment instead of reaching the null check.
      LineChart chart = rootView.findViewById(id);
      if (chart == null) {
        break missingId;
      }

      id = R.id.fl_switch_play_alarm;
      FrameLayout flSwitchPlayAlarm = rootView.findViewById(id);
      if (flSwitchPlayAlarm == null) {
        break missingId;
      }

      id = R.id.fl_switch_wakeup;
      FrameLayout flSwitchWakeup = rootView.findViewById(id);
      if (flSwitchWakeup == null) {
        break missingId;
      }

      id = R.id.img_vip_sleep;
      // img_vip_sleep is typed SVGAImageView, so the layout must declare that class or a subclass
      // for this id.
      SVGAImageView imgVipSleep = rootView.findViewById(id);
      if (imgVipSleep == null) {
        break missingId;
      }

      id = R.id.iv_close_sleep;
      ImageView ivCloseSleep = rootView.findViewById(id);
      if (ivCloseSleep == null) {
        break missingId;
      }

      id = R.id.iv_line_setting_time;
      ImageView ivLineSettingTime = rootView.findViewById(id);
      if (ivLineSettingTime == null) {
        break missingId;
      }

      id = R.id.iv_play_alarm_vip;
      ImageView ivPlayAlarmVip = rootView.findViewById(id);
      if (ivPlayAlarmVip == null) {
        break missingId;
      }

      id = R.id.iv_sleep_next;
      ImageView ivSleepNext = rootView.findViewById(id);
      if (ivSleepNext == null) {
        break missingId;
      }

      id = R.id.iv_sleep_pre;
      ImageView ivSleepPre = rootView.findViewById(id);
      if (ivSleepPre == null) {
        break missingId;
      }

      id = R.id.iv_wakeup_vip;
      ImageView ivWakeupVip = rootView.findViewById(id);
      if (ivWakeupVip == null) {
        break missingId;
      }

      id = R.id.status_bar_layout;
      // statusBarLayout is searched from rootView like every other field, so it must be the root
      // itself or one of its descendants.
      StatusBarLayout statusBarLayout = rootView.findViewById(id);
      if (statusBarLayout == null) {
        break missingId;
      }

      // The view under ll_sleep_unlock must be a LinearLayout; its type is checked only through
      // the cast at this assignment.
      id = R.id.ll_sleep_unlock;
      LinearLayout llSleepUnlock = rootView.findViewById(id);
      if (llSleepUnlock == null) {
        break missingId;
      }

      id = R.id.rl_play_alarm;
      RelativeLayout rlPlayAlarm = rootView.findViewById(id);
      if (rlPlayAlarm == null) {
        break missingId;
      }

      id = R.id.rl_wakeup_alarm;
      RelativeLayout rlWakeupAlarm = rootView.findViewById(id);
      if (rlWakeupAlarm == null) {
        break missingId;
      }

      id = R.id.switch_play_alarm;
      // switch_play_alarm and switch_wakeup must each name a SwitchButton from that widget
      // library; a platform Switch under either id fails the cast here.
      SwitchButton switchPlayAlarm = rootView.findViewById(id);
      if (switchPlayAlarm == null) {
        break missingId;
      }

      id = R.id.switch_wakeup;
      SwitchButton switchWakeup = rootView.findViewById(id);
      if (switchWakeup == null) {
        break missingId;
      }

      id = R.id.title_setting_time;
      TextView titleSettingTime = rootView.findViewById(id);
      if (titleSettingTime == null) {
        break missingId;
      }

      id = R.id.tv_play_alarm;
      TextView tvPlayAlarm = rootView.findViewById(id);
      if (tvPlayAlarm == null) {
        break missingId;
      }

      id = R.id.tv_setting_desc;
      TextView tvSettingDesc = rootView.findViewById(id);
      if (tvSettingDesc == null) {
        break missingId;
      }

      id = R.id.tv_setting_time_end;
      TextView tvSettingTimeEnd = rootView.findViewById(id);
      if (tvSettingTimeEnd == null) {
        break missingId;
      }

      id = R.id.tv_setting_time_start;
      TextView tvSettingTimeStart = rootView.findViewById(id);
      if (tvSettingTimeStart == null) {
        break missingId;
      }

      id = R.id.tv_sleep_date_range;
      TextView tvSleepDateRange = rootView.findViewById(id);
      if (tvSleepDateRange == null) {
        break missingId;
      }

      id = R.id.tv_sleep_title;
      TextView tvSleepTitle = rootView.findViewById(id);
      if (tvSleepTitle == null) {
        break missingId;
      }

      id = R.id.tv_wakeup_alarm;
      TextView tvWakeupAlarm = rootView.findViewById(id);
      if (tvWakeupAlarm == null) {
        break missingId;
      }

      // The root cast requires activity_sleep_monitor's top element to be a LinearLayout. It runs
      // only after all 25 lookups succeed, so a wrong root type surfaces as ClassCastException,
      // not as the NullPointerException below.
      return new SleepMonitorBinding((LinearLayout) rootView, btnSleepUnlock, chart,
          flSwitchPlayAlarm, flSwitchWakeup, imgVipSleep, ivCloseSleep, ivLineSettingTime,
          ivPlayAlarmVip, ivSleepNext, ivSleepPre, ivWakeupVip, statusBarLayout, llSleepUnlock,
          rlPlayAlarm, rlWakeupAlarm, switchPlayAlarm, switchWakeup, titleSettingTime,
          tvPlayAlarm, tvSettingDesc, tvSettingTimeEnd, tvSettingTimeStart, tvSleepDateRange,
          tvSleepTitle, tvWakeupAlarm);
    }
    // id still holds the last lookup attempted, so the message names exactly the view that failed;
    // for example, it gives a name ending in id/tv_sleep_title when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
