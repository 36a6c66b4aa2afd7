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
 * Typed references to the views of dialog_gold_heart_update_new.
 */
public final class DialogGoldHeartUpdateNewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final TextView btnExtra;

  @NonNull
  public final TextView btnGet;

  @NonNull
  public final ConstraintLayout clExtraAchive;

  @NonNull
  public final ConstraintLayout clExtraGold;

  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final TextView tvAchive;

  @NonNull
  public final TextView tvAdGoldNum;

  @NonNull
  public final TextView tvExtraNum;

  @NonNull
  public final TextView tvNormalGoldNum;

  @NonNull
  public final TextView tvRewardTitle;

  @NonNull
  public final TextView tvVipGoldNum;

  public DialogGoldHeartUpdateNewBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnCancel, @NonNull ImageView btnClose, @NonNull TextView btnExtra, @NonNull TextView btnGet, @NonNull ConstraintLayout clExtraAchive, @NonNull ConstraintLayout clExtraGold, @NonNull ImageView ivHead, @NonNull TextView tvAchive, @NonNull TextView tvAdGoldNum, @NonNull TextView tvExtraNum, @NonNull TextView tvNormalGoldNum, @NonNull TextView tvRewardTitle, @NonNull TextView tvVipGoldNum) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnClose = btnClose;
    this.btnExtra = btnExtra;
    this.btnGet = btnGet;
    this.clExtraAchive = clExtraAchive;
    this.clExtraGold = clExtraGold;
    this.ivHead = ivHead;
    this.tvAchive = tvAchive;
    this.tvAdGoldNum = tvAdGoldNum;
    this.tvExtraNum = tvExtraNum;
    this.tvNormalGoldNum = tvNormalGoldNum;
    this.tvRewardTitle = tvRewardTitle;
    this.tvVipGoldNum = tvVipGoldNum;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGoldHeartUpdateNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGoldHeartUpdateNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_gold_heart_update_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGoldHeartUpdateNewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_cancel;
      TextView btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_close;
      ImageView btnClose = rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_extra;
      TextView btnExtra = rootView.findViewById(id);
      if (btnExtra == null) {
        break missingId;
      }

      id = R.id.btn_get;
      TextView btnGet = rootView.findViewById(id);
      if (btnGet == null) {
        break missingId;
      }

      id = R.id.cl_extra_achive;
      ConstraintLayout clExtraAchive = rootView.findViewById(id);
      if (clExtraAchive == null) {
        break missingId;
      }

      id = R.id.cl_extra_gold;
      ConstraintLayout clExtraGold = rootView.findViewById(id);
      if (clExtraGold == null) {
        break missingId;
      }

      id = R.id.iv_head;
      ImageView ivHead = rootView.findViewById(id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.tv_achive;
      TextView tvAchive = rootView.findViewById(id);
      if (tvAchive == null) {
        break missingId;
      }

      id = R.id.tv_ad_gold_num;
      TextView tvAdGoldNum = rootView.findViewById(id);
      if (tvAdGoldNum == null) {
        break missingId;
      }

      id = R.id.tv_extra_num;
      TextView tvExtraNum = rootView.findViewById(id);
      if (tvExtraNum == null) {
        break missingId;
      }

      id = R.id.tv_normal_gold_num;
      TextView tvNormalGoldNum = rootView.findViewById(id);
      if (tvNormalGoldNum == null) {
        break missingId;
      }

      id = R.id.tv_reward_title;
      TextView tvRewardTitle = rootView.findViewById(id);
      if (tvRewardTitle == null) {
        break missingId;
      }

      id = R.id.tv_vip_gold_num;
      TextView tvVipGoldNum = rootView.findViewById(id);
      if (tvVipGoldNum == null) {
        break missingId;
      }

      return new DialogGoldHeartUpdateNewBinding((ConstraintLayout) rootView, btnCancel, btnClose, btnExtra, btnGet, clExtraAchive, clExtraGold, ivHead, tvAchive, tvAdGoldNum, tvExtraNum, tvNormalGoldNum, tvRewardTitle, tvVipGoldNum);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

