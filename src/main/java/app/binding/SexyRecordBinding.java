/*
 * Gives typed access to item_sexy_record: a ConstraintLayout root, a LinearLayout, close and
 * delete images, a RecyclerView, three TextViews, and hour and minute SuperWheelViews. inflate and
 * bind cooperate as in the other holders. bind looks up the nine children in a fixed order, and
 * only a complete set reaches the constructor. The lookup stops at the first absent child, and a
 * NullPointerException reports its resource name. Every id except tv_time comes from
 * com.lansavik.belroto.R.
 */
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

import com.lansavik.belroto.R;
import com.lansavik.belroto.view.wheelView.SuperWheelView;

public final class SexyRecordBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout clTimePicker;

  @NonNull
  public final ImageView closeImage;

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

  @NonNull
  public final ImageView ivDelete;

  /**
   * Parameter names differ from the fields they fill: protectList fills rvProtect, frequencyText
   * fills tvFrequency, protectText fills tvProtect and timeText fills tvTime. The parameters
   * follow the same order as the field declarations.
   */
  public SexyRecordBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout clTimePicker, @NonNull ImageView closeImage,
      @NonNull RecyclerView protectList, @NonNull TextView frequencyText,
      @NonNull TextView protectText, @NonNull TextView timeText, @NonNull SuperWheelView wheelHour,
      @NonNull SuperWheelView wheelMinute,
      @NonNull ImageView ivDelete) {
    this.rootView = rootView;
    this.clTimePicker = clTimePicker;
    this.closeImage = closeImage;
    this.rvProtect = protectList;
    this.tvFrequency = frequencyText;
    this.tvProtect = protectText;
    this.tvTime = timeText;
    this.wheelHour = wheelHour;
    this.wheelMinute = wheelMinute;
    this.ivDelete = ivDelete;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SexyRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SexyRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only for layout parameters and returns the row root. Attaching,
    // when requested, happens next and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_sexy_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SexyRecordBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.cl_time_picker;
      LinearLayout clTimePicker = rootView.findViewById(R.id.cl_time_picker);
      if (clTimePicker == null) {
        break missingId;
      }

      id = R.id.close_image;
      ImageView closeImage = rootView.findViewById(R.id.close_image);
      if (closeImage == null) {
        break missingId;
      }

      id = R.id.rv_protect;
      RecyclerView protectList = rootView.findViewById(R.id.rv_protect);
      if (protectList == null) {
        break missingId;
      }

      id = R.id.tv_frequency;
      TextView frequencyText = rootView.findViewById(R.id.tv_frequency);
      if (frequencyText == null) {
        break missingId;
      }

      id = R.id.tv_protect;
      TextView protectText = rootView.findViewById(R.id.tv_protect);
      if (protectText == null) {
        break missingId;
      }

      // tv_time is the one id here taken from com.solnevik.im.R. It is the same qualified id that
      // DesktopHistoryBinding uses for its tvTime.
      id = com.solnevik.im.R.id.tv_time;
      TextView timeText = rootView.findViewById(com.solnevik.im.R.id.tv_time);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.wheel_hour;
      SuperWheelView wheelHour = rootView.findViewById(R.id.wheel_hour);
      if (wheelHour == null) {
        break missingId;
      }

      id = R.id.wheel_minute;
      SuperWheelView wheelMinute = rootView.findViewById(R.id.wheel_minute);
      if (wheelMinute == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      // This lookup passes the id variable set on the line above, so it searches for the same
      // iv_delete id as if the constant were written out.
      ImageView ivDelete = rootView.findViewById(id);
      if (ivDelete == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order. Swapping two of the same type,
      // such as the three TextViews or the two wheels, would still compile but store the wrong
      // views in the fields.
      return new SexyRecordBinding((ConstraintLayout) rootView, clTimePicker, closeImage,
          protectList, frequencyText, protectText, timeText, wheelHour, wheelMinute,
          ivDelete);
    }
    // id holds the id of whichever of the nine lookups returned null first, so the message names
    // exactly one view even when several are missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
