/*
 * Holds typed references to the views of the period selection dialog layout: two ConstraintLayout
 * sections, two images, three text options and a WheelView from the imported wheel library. The
 * inflate overloads create the hierarchy and pass it to bind. bind resolves eight ids in order and
 * builds the binding only when all are present. The root must be a RelativeLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.contrarywind.view.WheelView;
import com.lansavik.belroto.R;

public final class MenstruationPeriodSelectDialogBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final ConstraintLayout clTip;

  @NonNull
  public final ImageView ivHeader;

  @NonNull
  public final ImageView ivTips;

  @NonNull
  public final TextView tvOption1;

  @NonNull
  public final TextView tvOption2;

  @NonNull
  public final TextView tvOption3;

  @NonNull
  public final WheelView wheelPicker;

  /**
   * The arguments follow the same order as the fields and lookups. tvOption1 to tvOption3 share a
   * type, so swapping them in a call compiles but binds the wrong views.
   */
  public MenstruationPeriodSelectDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout clContent, @NonNull ConstraintLayout clTip,
      @NonNull ImageView ivHeader, @NonNull ImageView ivTips, @NonNull TextView tvOption1,
      @NonNull TextView tvOption2, @NonNull TextView tvOption3, @NonNull WheelView wheelPicker) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.clTip = clTip;
    this.ivHeader = ivHeader;
    this.ivTips = ivTips;
    this.tvOption1 = tvOption1;
    this.tvOption2 = tvOption2;
    this.tvOption3 = tvOption3;
    this.wheelPicker = wheelPicker;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenstruationPeriodSelectDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root is built without parent layout parameters and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenstruationPeriodSelectDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_menstruation_period_select, parent, false);
    // Manual attaching requires a non-null parent. The inflater was told not to attach, so the
    // view is added only once.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenstruationPeriodSelectDialogBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with the missing view's id.
    int id;
    missingId: {
      id = R.id.cl_content;
      ConstraintLayout clContent = rootView.findViewById(id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.cl_tip;
      ConstraintLayout clTip = rootView.findViewById(id);
      if (clTip == null) {
        break missingId;
      }

      id = R.id.iv_header;
      ImageView ivHeader = rootView.findViewById(id);
      if (ivHeader == null) {
        break missingId;
      }

      id = R.id.iv_tips;
      ImageView ivTips = rootView.findViewById(id);
      if (ivTips == null) {
        break missingId;
      }

      id = R.id.tv_option1;
      TextView tvOption1 = rootView.findViewById(id);
      if (tvOption1 == null) {
        break missingId;
      }

      // tvOption2 comes from the tv_message id, and tvOption3 below comes from tv_tip. Only
      // tvOption1 uses an id matching its field name.
      id = R.id.tv_message;
      TextView tvOption2 = rootView.findViewById(id);
      if (tvOption2 == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvOption3 = rootView.findViewById(id);
      if (tvOption3 == null) {
        break missingId;
      }

      id = R.id.wheel;
      // The view with the wheel id must be a WheelView, or the assignment throws
      // ClassCastException rather than reaching the null check.
      WheelView wheelPicker = rootView.findViewById(id);
      if (wheelPicker == null) {
        break missingId;
      }

      // The cast to RelativeLayout runs only after all eight lookups succeed. Any other root type
      // throws ClassCastException here.
      return new MenstruationPeriodSelectDialogBinding((RelativeLayout) rootView, clContent, clTip,
          ivHeader, ivTips, tvOption1, tvOption2, tvOption3, wheelPicker);
    }
    // For example, if tv_tip is absent, the six lookups before it pass and id stays R.id.tv_tip,
    // so the message names tv_tip even though the field is tvOption3.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
