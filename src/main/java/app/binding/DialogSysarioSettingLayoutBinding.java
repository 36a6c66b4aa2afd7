/*
 * Binds the dialog_sysario_setting_layout views: two SwitchButton toggles, two ImageView buttons
 * with their matching text views, and a save text. Callers inflate through this class or bind an
 * existing tree. bind resolves the seven ids in order and fails fast with a NullPointerException
 * naming the first absent one. Otherwise it wraps the views together with the ConstraintLayout
 * root.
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
import com.suke.widget.SwitchButton;

/**
 * Holds the views of R.layout.dialog_sysario_setting_layout. alarmSwitch and recordSwitch are
 * SwitchButton views from com.suke.widget, so the layout must declare that class for their ids.
 */
public final class DialogSysarioSettingLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final SwitchButton alarmSwitch;

  @NonNull
  public final ImageView cycleButton;

  @NonNull
  public final ImageView longButton;

  @NonNull
  public final SwitchButton recordSwitch;

  @NonNull
  public final TextView saveText;

  @NonNull
  public final TextView cycleText;

  @NonNull
  public final TextView longText;

  /**
   * No checks are made on the arguments, so a binding built directly can hold null despite the
   * annotations, whereas bind never passes null.
   */
  public DialogSysarioSettingLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull SwitchButton alarmSwitch, @NonNull ImageView cycleButton,
      @NonNull ImageView longButton, @NonNull SwitchButton recordSwitch, @NonNull TextView saveText,
      @NonNull TextView cycleText, @NonNull TextView longText) {
    this.rootView = rootView;
    this.alarmSwitch = alarmSwitch;
    this.cycleButton = cycleButton;
    this.longButton = longButton;
    this.recordSwitch = recordSwitch;
    this.saveText = saveText;
    this.cycleText = cycleText;
    this.longText = longText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSysarioSettingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // The result is detached; the caller must add getRoot to a container for it to show.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSysarioSettingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; parent only supplies layout params. When requested, addView
    // below does the attaching, which requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_sysario_setting_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSysarioSettingLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by resource name.
    int id;
    missingId: {
      id = R.id.btn_sysario_setting_alarm;
      // findViewById is generic, so a view with this id that is not a SwitchButton throws
      // ClassCastException at this assignment instead of reaching the missing-id path.
      SwitchButton alarmSwitch = rootView.findViewById(id);
      if (alarmSwitch == null) {
        break missingId;
      }

      id = R.id.btn_sysario_setting_cycle;
      ImageView cycleButton = rootView.findViewById(id);
      if (cycleButton == null) {
        break missingId;
      }

      id = R.id.btn_sysario_setting_long;
      ImageView longButton = rootView.findViewById(id);
      if (longButton == null) {
        break missingId;
      }

      id = R.id.btn_sysario_setting_record;
      SwitchButton recordSwitch = rootView.findViewById(id);
      if (recordSwitch == null) {
        break missingId;
      }

      // btn_sysario_setting_save is bound as a TextView, so the layout's view for it must be a
      // TextView or a subclass.
      id = R.id.btn_sysario_setting_save;
      TextView saveText = rootView.findViewById(id);
      if (saveText == null) {
        break missingId;
      }

      id = R.id.tv_sysario_setting_cycle;
      TextView cycleText = rootView.findViewById(id);
      if (cycleText == null) {
        break missingId;
      }

      id = R.id.tv_sysario_setting_long;
      TextView longText = rootView.findViewById(id);
      if (longText == null) {
        break missingId;
      }

      return new DialogSysarioSettingLayoutBinding((ConstraintLayout) rootView, alarmSwitch,
          cycleButton, longButton, recordSwitch, saveText, cycleText, longText);
    }
    // Only reached through a break, with id set to the failed lookup; for example, an absent
    // tv_sysario_setting_long yields a message ending with ":id/tv_sysario_setting_long".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
