/*
 * Collects the views of a dialog layout built around a CalendarView from the imported calendar
 * library, together with a frame, a month-and-year label and four image views. The inflate
 * overloads both funnel into bind. bind looks up seven views in declaration order and builds the
 * binding only when every lookup succeeds. The first missing view stops the lookups, and its
 * resource name goes into a NullPointerException.
 */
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

import com.haibin.calendarview.CalendarView;
import com.lansavik.belroto.R;

public final class HealthUsePhoneDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout frameCalendar;

  @NonNull
  public final ImageView ivCancel;

  @NonNull
  public final ImageView ivConfirm;

  @NonNull
  public final ImageView ivLeft;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final TextView tvMonthYear;

  @NonNull
  public final CalendarView viewCalendar;

  public HealthUsePhoneDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout frameCalendar, @NonNull ImageView ivCancel, @NonNull ImageView ivConfirm,
      @NonNull ImageView ivLeft, @NonNull ImageView ivRight, @NonNull TextView tvMonthYear,
      @NonNull CalendarView viewCalendar) {
    this.rootView = rootView;
    this.frameCalendar = frameCalendar;
    this.ivCancel = ivCancel;
    this.ivConfirm = ivConfirm;
    this.ivLeft = ivLeft;
    this.ivRight = ivRight;
    this.tvMonthYear = tvMonthYear;
    this.viewCalendar = viewCalendar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HealthUsePhoneDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives the root no parent layout parameters and leaves it unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HealthUsePhoneDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_health_use_phone, parent, false);
    // The inflater never attaches the view itself, so it is added exactly once here. This requires
    // a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HealthUsePhoneDialogBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with the missing view's id.
    int id;
    missingId: {
      id = R.id.frameCalendar;
      FrameLayout frameCalendar = rootView.findViewById(id);
      if (frameCalendar == null) {
        break missingId;
      }

      id = R.id.ivCancel;
      ImageView ivCancel = rootView.findViewById(id);
      if (ivCancel == null) {
        break missingId;
      }

      id = R.id.ivConfirm;
      ImageView ivConfirm = rootView.findViewById(id);
      if (ivConfirm == null) {
        break missingId;
      }

      id = R.id.ivLeft;
      ImageView ivLeft = rootView.findViewById(id);
      if (ivLeft == null) {
        break missingId;
      }

      id = R.id.ivRight;
      ImageView ivRight = rootView.findViewById(id);
      if (ivRight == null) {
        break missingId;
      }

      id = R.id.tvMonthYear;
      TextView tvMonthYear = rootView.findViewById(id);
      if (tvMonthYear == null) {
        break missingId;
      }

      id = R.id.viewCalendar;
      // The declared type is the imported library's CalendarView, not the platform one. A view
      // with this id of another type throws ClassCastException instead of being reported missing.
      CalendarView viewCalendar = rootView.findViewById(id);
      if (viewCalendar == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout. The cast runs only after all seven lookups succeed.
      return new HealthUsePhoneDialogBinding((ConstraintLayout) rootView, frameCalendar, ivCancel,
          ivConfirm, ivLeft, ivRight, tvMonthYear, viewCalendar);
    }
    // For example, if ivRight is absent, frameCalendar through ivLeft pass and id stays
    // R.id.ivRight, so its resource name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
