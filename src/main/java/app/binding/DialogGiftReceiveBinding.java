package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.opensource.svgaplayer.SVGAImageView;

import com.lansavik.belroto.R;
import com.lansavik.belroto.view.HeadView;

/**
 * Typed references to the views of dialog_gift_receive.
 */
public final class DialogGiftReceiveBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final SVGAImageView giftPreSvga;

  @NonNull
  public final SVGAImageView giftSvga;

  @NonNull
  public final View grayView;

  @NonNull
  public final Group groupSvga;

  @NonNull
  public final HeadView headReceiver;

  @NonNull
  public final ImageView ivBgLoad;

  @NonNull
  public final ImageView ivSendBack;

  @NonNull
  public final View preView;

  @NonNull
  public final TextView tvDialogHeart;

  @NonNull
  public final TextView tvGiftName;

  @NonNull
  public final TextView tvMsg;

  @NonNull
  public final TextView tvPairName;

  @NonNull
  public final TextView tvTime;

  public DialogGiftReceiveBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView closeIcon, @NonNull SVGAImageView giftPreSvga, @NonNull SVGAImageView giftSvga, @NonNull View grayView, @NonNull Group groupSvga, @NonNull HeadView headReceiver, @NonNull ImageView ivBgLoad, @NonNull ImageView ivSendBack, @NonNull View preView, @NonNull TextView tvDialogHeart, @NonNull TextView tvGiftName, @NonNull TextView tvMsg, @NonNull TextView tvPairName, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.closeIcon = closeIcon;
    this.giftPreSvga = giftPreSvga;
    this.giftSvga = giftSvga;
    this.grayView = grayView;
    this.groupSvga = groupSvga;
    this.headReceiver = headReceiver;
    this.ivBgLoad = ivBgLoad;
    this.ivSendBack = ivSendBack;
    this.preView = preView;
    this.tvDialogHeart = tvDialogHeart;
    this.tvGiftName = tvGiftName;
    this.tvMsg = tvMsg;
    this.tvPairName = tvPairName;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGiftReceiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGiftReceiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_gift_receive, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGiftReceiveBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.close_icon;
      ImageView closeIcon = rootView.findViewById(id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.gift_pre_svga;
      SVGAImageView giftPreSvga = rootView.findViewById(id);
      if (giftPreSvga == null) {
        break missingId;
      }

      id = R.id.gift_svga;
      SVGAImageView giftSvga = rootView.findViewById(id);
      if (giftSvga == null) {
        break missingId;
      }

      id = R.id.gray_view;
      View grayView = rootView.findViewById(id);
      if (grayView == null) {
        break missingId;
      }

      id = R.id.group_svga;
      Group groupSvga = rootView.findViewById(id);
      if (groupSvga == null) {
        break missingId;
      }

      id = R.id.head_receiver;
      HeadView headReceiver = rootView.findViewById(id);
      if (headReceiver == null) {
        break missingId;
      }

      id = R.id.iv_bg_load;
      ImageView ivBgLoad = rootView.findViewById(id);
      if (ivBgLoad == null) {
        break missingId;
      }

      id = R.id.iv_send_back;
      ImageView ivSendBack = rootView.findViewById(id);
      if (ivSendBack == null) {
        break missingId;
      }

      id = R.id.pre_view;
      View preView = rootView.findViewById(id);
      if (preView == null) {
        break missingId;
      }

      id = R.id.tv_dialog_heart;
      TextView tvDialogHeart = rootView.findViewById(id);
      if (tvDialogHeart == null) {
        break missingId;
      }

      id = R.id.tv_gift_name;
      TextView tvGiftName = rootView.findViewById(id);
      if (tvGiftName == null) {
        break missingId;
      }

      id = R.id.tv_msg;
      TextView tvMsg = rootView.findViewById(id);
      if (tvMsg == null) {
        break missingId;
      }

      id = R.id.tv_pair_name;
      TextView tvPairName = rootView.findViewById(id);
      if (tvPairName == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      return new DialogGiftReceiveBinding((ConstraintLayout) rootView, closeIcon, giftPreSvga, giftSvga, grayView, groupSvga, headReceiver, ivBgLoad, ivSendBack, preView, tvDialogHeart, tvGiftName, tvMsg, tvPairName, tvTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

