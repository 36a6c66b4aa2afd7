package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.view.wheelView.SuperWheelView;

import com.lansavik.belroto.R;

/**
 * Typed references to the views of item_sexy_record.
 */
public final class ItemSexyRecordBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout clTimePicker;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final RecyclerView rvProtect;

  @NonNull
  public final TextView tvFrequency;

  @NonNull
  public final TextView tvProtect;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final SuperWheelView wheelHour;

  @NonNull
  public final SuperWheelView wheelMinute;

  public ItemSexyRecordBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout clTimePicker, @NonNull ImageView ivDelete, @NonNull RecyclerView rvProtect, @NonNull TextView tvFrequency, @NonNull TextView tvProtect, @NonNull TextView tvTime, @NonNull SuperWheelView wheelHour, @NonNull SuperWheelView wheelMinute) {
    this.rootView = rootView;
    this.clTimePicker = clTimePicker;
    this.ivDelete = ivDelete;
    this.rvProtect = rvProtect;
    this.tvFrequency = tvFrequency;
    this.tvProtect = tvProtect;
    this.tvTime = tvTime;
    this.wheelHour = wheelHour;
    this.wheelMinute = wheelMinute;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSexyRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSexyRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_sexy_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSexyRecordBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cl_time_picker;
      LinearLayout clTimePicker = rootView.findViewById(id);
      if (clTimePicker == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView ivDelete = rootView.findViewById(id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.rv_protect;
      RecyclerView rvProtect = rootView.findViewById(id);
      if (rvProtect == null) {
        break missingId;
      }

      id = R.id.tv_frequency;
      TextView tvFrequency = rootView.findViewById(id);
      if (tvFrequency == null) {
        break missingId;
      }

      id = R.id.tv_protect;
      TextView tvProtect = rootView.findViewById(id);
      if (tvProtect == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.wheel_hour;
      SuperWheelView wheelHour = rootView.findViewById(id);
      if (wheelHour == null) {
        break missingId;
      }

      id = R.id.wheel_minute;
      SuperWheelView wheelMinute = rootView.findViewById(id);
      if (wheelMinute == null) {
        break missingId;
      }

      return new ItemSexyRecordBinding((ConstraintLayout) rootView, clTimePicker, ivDelete, rvProtect, tvFrequency, tvProtect, tvTime, wheelHour, wheelMinute);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

