/*
 * Gives typed access to the seven required child views of the dialog_plan365_sex_alarm layout and
 * its root ConstraintLayout. inflate creates the tree and passes the root to bind. bind looks up
 * each child by id in declaration order and builds the binding only if none is null; otherwise it
 * throws a NullPointerException naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;

public final class SexAlarmDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnCloseSexAlarm;

  @NonNull
  public final ImageView ivBgSexAlarm;

  /**
   * A TextView despite its iv prefix; the view with id iv_confirm_sex_alarm must be a TextView or
   * the lookup throws ClassCastException.
   */
  @NonNull
  public final TextView ivConfirmSexAlarm;

  @NonNull
  public final TextView tvContentSexAlarm;

  @NonNull
  public final TextView tvTitleSexAlarm;

  /**
   * Read from id close_button, separate from btn_close_sex_alarm; the layout must contain both, or
   * bind fails.
   */
  @NonNull
  public final TextView closeButton;

  @NonNull
  public final TextView confirmButton;

  public SexAlarmDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnCloseSexAlarm, @NonNull ImageView ivBgSexAlarm,
      @NonNull TextView ivConfirmSexAlarm, @NonNull TextView tvContentSexAlarm,
      @NonNull TextView tvTitleSexAlarm,
      @NonNull TextView closeButton, @NonNull TextView confirmButton) {
    this.rootView = rootView;
    this.btnCloseSexAlarm = btnCloseSexAlarm;
    this.ivBgSexAlarm = ivBgSexAlarm;
    this.ivConfirmSexAlarm = ivConfirmSexAlarm;
    this.tvContentSexAlarm = tvContentSexAlarm;
    this.tvTitleSexAlarm = tvTitleSexAlarm;
    this.closeButton = closeButton;
    this.confirmButton = confirmButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SexAlarmDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SexAlarmDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind receives the layout root rather than parent, which the
    // ConstraintLayout cast in bind needs.
    View root = inflater.inflate(R.layout.dialog_plan365_sex_alarm, parent, false);
    // Passing true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SexAlarmDialogBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.btn_close_sex_alarm;
      ImageView btnCloseSexAlarm = rootView.findViewById(id);
      if (btnCloseSexAlarm == null) {
        break missingId;
      }

      id = R.id.iv_bg_sex_alarm;
      ImageView ivBgSexAlarm = rootView.findViewById(id);
      if (ivBgSexAlarm == null) {
        break missingId;
      }

      id = R.id.iv_confirm_sex_alarm;
      TextView ivConfirmSexAlarm = rootView.findViewById(id);
      if (ivConfirmSexAlarm == null) {
        break missingId;
      }

      id = R.id.tv_content_sex_alarm;
      TextView tvContentSexAlarm = rootView.findViewById(id);
      if (tvContentSexAlarm == null) {
        break missingId;
      }

      id = R.id.tv_title_sex_alarm;
      TextView tvTitleSexAlarm = rootView.findViewById(id);
      if (tvTitleSexAlarm == null) {
        break missingId;
      }

      id = R.id.close_button;
      TextView closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      TextView confirmButton = rootView.findViewById(id);
      if (confirmButton == null) {
        break missingId;
      }

      // The cast comes after all seven lookups, so a root of another type throws
      // ClassCastException only when every child was found.
      return new SexAlarmDialogBinding((ConstraintLayout) rootView, btnCloseSexAlarm, ivBgSexAlarm,
          ivConfirmSexAlarm, tvContentSexAlarm, tvTitleSexAlarm,
          closeButton, confirmButton);
    }
    // id still holds the value set just before the failing lookup, so the message names that
    // view's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
