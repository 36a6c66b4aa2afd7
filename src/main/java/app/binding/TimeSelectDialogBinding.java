/*
 * Inflates dialog_time_select and binds its ConstraintLayout root to six WheelView columns with
 * the ids year, month, day, hour, min and second. It also binds confirm and cancel texts, three
 * LinearLayouts, a calendar text and a plain end view. inflate passes the new root to bind, which
 * checks thirteen ids in alphabetical id order and throws for the first one missing. The binding
 * only exposes the views; nothing here sets up the wheels' contents.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.contrarywind.view.WheelView;
import com.lansavik.belroto.R;

public final class TimeSelectDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final WheelView dayWheel;

  @NonNull
  public final WheelView hourWheel;

  @NonNull
  public final LinearLayout buttonLayout;

  @NonNull
  public final LinearLayout titleLayout;

  @NonNull
  public final WheelView minuteWheel;

  @NonNull
  public final WheelView monthWheel;

  @NonNull
  public final WheelView secondWheel;

  @NonNull
  public final TextView confirmText;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final LinearLayout pickerLayout;

  @NonNull
  public final TextView calendarSelectText;

  /**
   * endView is held as a plain View, so a widget of any type under view_end satisfies bind.
   */
  @NonNull
  public final View endView;

  @NonNull
  public final WheelView yearWheel;

  /**
   * The arguments follow the same order as the lookups in bind; swapping two of the same type,
   * such as two WheelViews, would still compile but bind the wrong column.
   */
  public TimeSelectDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull WheelView dayWheel, @NonNull WheelView hourWheel,
      @NonNull LinearLayout buttonLayout, @NonNull LinearLayout titleLayout,
      @NonNull WheelView minuteWheel, @NonNull WheelView monthWheel,
      @NonNull WheelView secondWheel, @NonNull TextView confirmText, @NonNull TextView cancelText,
      @NonNull LinearLayout pickerLayout, @NonNull TextView calendarSelectText,
      @NonNull View endView, @NonNull WheelView yearWheel) {
    this.rootView = rootView;
    this.dayWheel = dayWheel;
    this.hourWheel = hourWheel;
    this.buttonLayout = buttonLayout;
    this.titleLayout = titleLayout;
    this.minuteWheel = minuteWheel;
    this.monthWheel = monthWheel;
    this.secondWheel = secondWheel;
    this.confirmText = confirmText;
    this.cancelText = cancelText;
    this.pickerLayout = pickerLayout;
    this.calendarSelectText = calendarSelectText;
    this.endView = endView;
    this.yearWheel = yearWheel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimeSelectDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimeSelectDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout root that bind needs, and a given parent still
    // supplies layout parameters for it.
    View root = inflater.inflate(R.layout.dialog_time_select, parent, false);
    // A true flag requires a non-null parent, because the view is added by hand here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimeSelectDialogBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Lookups follow alphabetical id order, not the order on screen, so a layout missing both
      // year and day reports day.
      id = R.id.day;
      WheelView dayWheel = rootView.findViewById(id);
      if (dayWheel == null) {
        break missingId;
      }

      id = R.id.hour;
      WheelView hourWheel = rootView.findViewById(id);
      if (hourWheel == null) {
        break missingId;
      }

      id = R.id.ll_btn;
      LinearLayout buttonLayout = rootView.findViewById(id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.ll_title;
      LinearLayout titleLayout = rootView.findViewById(id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.min;
      WheelView minuteWheel = rootView.findViewById(id);
      if (minuteWheel == null) {
        break missingId;
      }

      id = R.id.month;
      WheelView monthWheel = rootView.findViewById(id);
      if (monthWheel == null) {
        break missingId;
      }

      id = R.id.second;
      WheelView secondWheel = rootView.findViewById(id);
      if (secondWheel == null) {
        break missingId;
      }

      // time_select_queding fills confirmText and time_select_quxiao fills cancelText.
      id = R.id.time_select_queding;
      TextView confirmText = rootView.findViewById(id);
      if (confirmText == null) {
        break missingId;
      }

      id = R.id.time_select_quxiao;
      TextView cancelText = rootView.findViewById(id);
      if (cancelText == null) {
        break missingId;
      }

      id = R.id.timepicker;
      LinearLayout pickerLayout = rootView.findViewById(id);
      if (pickerLayout == null) {
        break missingId;
      }

      id = R.id.tv_calendar_select;
      TextView calendarSelectText = rootView.findViewById(id);
      if (calendarSelectText == null) {
        break missingId;
      }

      id = R.id.view_end;
      // Because the target type is View, this lookup fails only when the id is absent, never
      // because of the widget type.
      View endView = rootView.findViewById(id);
      if (endView == null) {
        break missingId;
      }

      id = R.id.year;
      WheelView yearWheel = rootView.findViewById(id);
      if (yearWheel == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException after all
      // thirteen lookups have succeeded.
      return new TimeSelectDialogBinding((ConstraintLayout) rootView, dayWheel, hourWheel,
          buttonLayout, titleLayout, minuteWheel, monthWheel, secondWheel, confirmText, cancelText,
          pickerLayout, calendarSelectText, endView, yearWheel);
    }
    // With id still set to the failed lookup, a missing min column gives a message ending in
    // id/min.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
