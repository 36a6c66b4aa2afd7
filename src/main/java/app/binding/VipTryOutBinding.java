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

/**
 * Typed references to the views of vip_try_out.
 */
public final class VipTryOutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvDayNum;

  @NonNull
  public final TextView tvHourNum;

  @NonNull
  public final TextView tvJoin;

  @NonNull
  public final TextView tvMinNum;

  @NonNull
  public final TextView tvSecondNum;

  @NonNull
  public final TextView tvVipTryDay;

  public VipTryOutBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivClose, @NonNull TextView tvDayNum, @NonNull TextView tvHourNum, @NonNull TextView tvJoin, @NonNull TextView tvMinNum, @NonNull TextView tvSecondNum, @NonNull TextView tvVipTryDay) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.tvDayNum = tvDayNum;
    this.tvHourNum = tvHourNum;
    this.tvJoin = tvJoin;
    this.tvMinNum = tvMinNum;
    this.tvSecondNum = tvSecondNum;
    this.tvVipTryDay = tvVipTryDay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VipTryOutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VipTryOutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.vip_try_out, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VipTryOutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_day_num;
      TextView tvDayNum = rootView.findViewById(id);
      if (tvDayNum == null) {
        break missingId;
      }

      id = R.id.tv_hour_num;
      TextView tvHourNum = rootView.findViewById(id);
      if (tvHourNum == null) {
        break missingId;
      }

      id = R.id.tv_join;
      TextView tvJoin = rootView.findViewById(id);
      if (tvJoin == null) {
        break missingId;
      }

      id = R.id.tv_min_num;
      TextView tvMinNum = rootView.findViewById(id);
      if (tvMinNum == null) {
        break missingId;
      }

      id = R.id.tv_second_num;
      TextView tvSecondNum = rootView.findViewById(id);
      if (tvSecondNum == null) {
        break missingId;
      }

      id = R.id.tv_vip_try_day;
      TextView tvVipTryDay = rootView.findViewById(id);
      if (tvVipTryDay == null) {
        break missingId;
      }

      return new VipTryOutBinding((ConstraintLayout) rootView, ivClose, tvDayNum, tvHourNum, tvJoin, tvMinNum, tvSecondNum, tvVipTryDay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

