/*
 * Binds the calendar home screen layout, rooted in a LinearLayout, to seventeen typed child views:
 * three ImageViews, two NiceImageViews, a CalendarView, a CalendarCordingLayout, a HiRecyclerView,
 * the status bar layout, four CheckedTextView tabs and four TextViews. Callers go through inflate,
 * which builds the tree and hands it to bind; bind can also be called on a tree inflated
 * elsewhere. Lookups run in a fixed order and stop at the first missing view, so a layout lacking
 * several views reports only the earliest. Every field is final and set once the constructor
 * returns.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.haibin.calendarview.CalendarView;
import com.lansavik.belroto.R;
import com.lansavik.belroto.menstruation.ui.calendar.CalendarCordingLayout;
import com.lansavik.belroto.ui.recyclerview.HiRecyclerView;
import com.solnevik.core.widget.StatusBarLayout;
import com.lansavik.belroto.view.anniversary.NiceImageView;

public final class McHomeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView btnMcBack;

  @NonNull
  public final ImageView btnMcToday;

  /**
   * Looked up under btn_sysario_home_setting, so its ID is not the field name in snake case.
   */
  @NonNull
  public final ImageView btnSysarioSetting;

  @NonNull
  public final CalendarCordingLayout contentSysario;

  @NonNull
  public final NiceImageView imgHeadSysarioPair;

  @NonNull
  public final NiceImageView imgHeadSysarioSelf;

  @NonNull
  public final CalendarView sysarioCalendarView;

  @NonNull
  public final HiRecyclerView rvSysarioContent;

  /**
   * Found under status_bar, while the topic and widget help screens use the ID statusbar.
   */
  @NonNull
  public final StatusBarLayout statusBar;

  @NonNull
  public final CheckedTextView tabSysarioClassroom;

  @NonNull
  public final CheckedTextView tabSysarioNone;

  @NonNull
  public final CheckedTextView tabSysarioStatus;

  @NonNull
  public final CheckedTextView tabSysarioTips;

  @NonNull
  public final TextView tvCyclesDay;

  @NonNull
  public final TextView tvSysarioHomeTeach;

  @NonNull
  public final TextView tvOvulation;

  @NonNull
  public final TextView tvPredictSysario;

  /**
   * Stores each argument as given without checking it; bind is the path that ensures none is null.
   */
  public McHomeBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnMcBack,
      @NonNull ImageView btnMcToday, @NonNull ImageView btnSysarioSetting,
      @NonNull CalendarCordingLayout contentSysario, @NonNull NiceImageView imgHeadSysarioPair,
      @NonNull NiceImageView imgHeadSysarioSelf, @NonNull CalendarView sysarioCalendarView,
      @NonNull HiRecyclerView rvSysarioContent, @NonNull StatusBarLayout statusBar,
      @NonNull CheckedTextView tabSysarioClassroom, @NonNull CheckedTextView tabSysarioNone,
      @NonNull CheckedTextView tabSysarioStatus, @NonNull CheckedTextView tabSysarioTips,
      @NonNull TextView tvCyclesDay, @NonNull TextView tvSysarioHomeTeach,
      @NonNull TextView tvOvulation, @NonNull TextView tvPredictSysario) {
    this.rootView = rootView;
    this.btnMcBack = btnMcBack;
    this.btnMcToday = btnMcToday;
    this.btnSysarioSetting = btnSysarioSetting;
    this.contentSysario = contentSysario;
    this.imgHeadSysarioPair = imgHeadSysarioPair;
    this.imgHeadSysarioSelf = imgHeadSysarioSelf;
    this.sysarioCalendarView = sysarioCalendarView;
    this.rvSysarioContent = rvSysarioContent;
    this.statusBar = statusBar;
    this.tabSysarioClassroom = tabSysarioClassroom;
    this.tabSysarioNone = tabSysarioNone;
    this.tabSysarioStatus = tabSysarioStatus;
    this.tabSysarioTips = tabSysarioTips;
    this.tvCyclesDay = tvCyclesDay;
    this.tvSysarioHomeTeach = tvSysarioHomeTeach;
    this.tvOvulation = tvOvulation;
    this.tvPredictSysario = tvPredictSysario;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // The root is the same view bind received, typed as LinearLayout.
    return rootView;
  }

  @NonNull
  public static McHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout attributes are not turned into layout parameters until
    // it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static McHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater never attaches; the explicit addView below does it, and a true flag with a null
    // parent throws there.
    View root = inflater.inflate(R.layout.activity_mc_home_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static McHomeBinding bind(@NonNull View rootView) {
    int id;
    // Every step sets id before its lookup; on a null result break leaves the block with id naming
    // the view that failed, and no later lookup runs.
    missingId: {
      id = R.id.btn_mc_back;
      ImageView btnMcBack = rootView.findViewById(R.id.btn_mc_back);
      if (btnMcBack == null) {
        break missingId;
      }

      id = R.id.btn_mc_today;
      ImageView btnMcToday = rootView.findViewById(R.id.btn_mc_today);
      if (btnMcToday == null) {
        break missingId;
      }

      id = R.id.btn_sysario_home_setting;
      ImageView btnSysarioSetting = rootView.findViewById(R.id.btn_sysario_home_setting);
      if (btnSysarioSetting == null) {
        break missingId;
      }

      id = R.id.content_sysario;
      // The generic findViewById takes its type from the local variable; a view of another class
      // under that ID throws ClassCastException here.
      CalendarCordingLayout contentSysario = rootView.findViewById(R.id.content_sysario);
      if (contentSysario == null) {
        break missingId;
      }

      id = R.id.img_head_sysario_pair;
      NiceImageView imgHeadSysarioPair = rootView.findViewById(R.id.img_head_sysario_pair);
      if (imgHeadSysarioPair == null) {
        break missingId;
      }

      id = R.id.img_head_sysario_self;
      NiceImageView imgHeadSysarioSelf = rootView.findViewById(R.id.img_head_sysario_self);
      if (imgHeadSysarioSelf == null) {
        break missingId;
      }

      id = R.id.sysario_calendarView;
      CalendarView sysarioCalendarView = rootView.findViewById(R.id.sysario_calendarView);
      if (sysarioCalendarView == null) {
        break missingId;
      }

      id = R.id.rv_sysario_content;
      HiRecyclerView rvSysarioContent = rootView.findViewById(R.id.rv_sysario_content);
      if (rvSysarioContent == null) {
        break missingId;
      }

      id = R.id.status_bar;
      StatusBarLayout statusBar = rootView.findViewById(R.id.status_bar);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.tab_sysario_classroom;
      CheckedTextView tabSysarioClassroom = rootView.findViewById(R.id.tab_sysario_classroom);
      if (tabSysarioClassroom == null) {
        break missingId;
      }

      id = R.id.tab_sysario_none;
      CheckedTextView tabSysarioNone = rootView.findViewById(R.id.tab_sysario_none);
      if (tabSysarioNone == null) {
        break missingId;
      }

      id = R.id.tab_sysario_status;
      CheckedTextView tabSysarioStatus = rootView.findViewById(R.id.tab_sysario_status);
      if (tabSysarioStatus == null) {
        break missingId;
      }

      id = R.id.tab_sysario_tips;
      CheckedTextView tabSysarioTips = rootView.findViewById(R.id.tab_sysario_tips);
      if (tabSysarioTips == null) {
        break missingId;
      }

      // Field and ID differ here: tv_mc_date fills tvCyclesDay, so an error from this step names
      // tv_mc_date.
      id = R.id.tv_mc_date;
      TextView tvCyclesDay = rootView.findViewById(R.id.tv_mc_date);
      if (tvCyclesDay == null) {
        break missingId;
      }

      id = R.id.tv_sysario_home_teach;
      TextView tvSysarioHomeTeach = rootView.findViewById(R.id.tv_sysario_home_teach);
      if (tvSysarioHomeTeach == null) {
        break missingId;
      }

      id = R.id.tv_ovulation;
      TextView tvOvulation = rootView.findViewById(R.id.tv_ovulation);
      if (tvOvulation == null) {
        break missingId;
      }

      id = R.id.tv_predict_sysario;
      TextView tvPredictSysario = rootView.findViewById(R.id.tv_predict_sysario);
      if (tvPredictSysario == null) {
        break missingId;
      }

      // Arguments must follow the constructor's order; the four CheckedTextView tabs share one
      // type, as do the four TextViews, so a swap among them would still compile.
      return new McHomeBinding((LinearLayout) rootView, btnMcBack, btnMcToday, btnSysarioSetting,
          contentSysario, imgHeadSysarioPair, imgHeadSysarioSelf, sysarioCalendarView,
          rvSysarioContent, statusBar, tabSysarioClassroom, tabSysarioNone, tabSysarioStatus,
          tabSysarioTips, tvCyclesDay, tvSysarioHomeTeach, tvOvulation, tvPredictSysario);
    }
    // Example: if tab_sysario_none is absent, the block exits with id set to R.id.tab_sysario_none
    // and the message carries that entry's resource name; earlier views were found, later ones
    // were never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
