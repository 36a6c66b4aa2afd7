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

import com.lansavik.belroto.menstruation.view.SysarioBloodColorView;
import com.lansavik.belroto.menstruation.view.SysarioBloodCountView;

import com.lansavik.belroto.R;

/**
 * Typed references to the views of detail_layout.
 */
public final class DetailLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout rootDetail;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivPain;

  @NonNull
  public final RelativeLayout rlHurt;

  @NonNull
  public final TextView tvBloodColorDes;

  @NonNull
  public final TextView tvBloodDes;

  @NonNull
  public final TextView tvPainDes;

  @NonNull
  public final TextView tvPainNoData;

  @NonNull
  public final SysarioBloodColorView viewBloodColor;

  @NonNull
  public final SysarioBloodCountView viewBloodCount;

  public DetailLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout rootDetail, @NonNull ImageView ivArrow, @NonNull ImageView ivPain, @NonNull RelativeLayout rlHurt, @NonNull TextView tvBloodColorDes, @NonNull TextView tvBloodDes, @NonNull TextView tvPainDes, @NonNull TextView tvPainNoData, @NonNull SysarioBloodColorView viewBloodColor, @NonNull SysarioBloodCountView viewBloodCount) {
    this.rootView = rootView;
    this.rootDetail = rootDetail;
    this.ivArrow = ivArrow;
    this.ivPain = ivPain;
    this.rlHurt = rlHurt;
    this.tvBloodColorDes = tvBloodColorDes;
    this.tvBloodDes = tvBloodDes;
    this.tvPainDes = tvPainDes;
    this.tvPainNoData = tvPainNoData;
    this.viewBloodColor = viewBloodColor;
    this.viewBloodCount = viewBloodCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.detail_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_arrow;
      ImageView ivArrow = rootView.findViewById(id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_pain;
      ImageView ivPain = rootView.findViewById(id);
      if (ivPain == null) {
        break missingId;
      }

      id = R.id.rl_hurt;
      RelativeLayout rlHurt = rootView.findViewById(id);
      if (rlHurt == null) {
        break missingId;
      }

      id = R.id.tv_blood_color_des;
      TextView tvBloodColorDes = rootView.findViewById(id);
      if (tvBloodColorDes == null) {
        break missingId;
      }

      id = R.id.tv_blood_des;
      TextView tvBloodDes = rootView.findViewById(id);
      if (tvBloodDes == null) {
        break missingId;
      }

      id = R.id.tv_pain_des;
      TextView tvPainDes = rootView.findViewById(id);
      if (tvPainDes == null) {
        break missingId;
      }

      id = R.id.tv_pain_no_data;
      TextView tvPainNoData = rootView.findViewById(id);
      if (tvPainNoData == null) {
        break missingId;
      }

      id = R.id.view_blood_color;
      SysarioBloodColorView viewBloodColor = rootView.findViewById(id);
      if (viewBloodColor == null) {
        break missingId;
      }

      id = R.id.view_blood_count;
      SysarioBloodCountView viewBloodCount = rootView.findViewById(id);
      if (viewBloodCount == null) {
        break missingId;
      }

      return new DetailLayoutBinding((ConstraintLayout) rootView, (ConstraintLayout) rootView, ivArrow, ivPain, rlHurt, tvBloodColorDes, tvBloodDes, tvPainDes, tvPainNoData, viewBloodColor, viewBloodCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

