/*
 * Binds the views of the dialog_gift_receive layout to typed fields. Both inflate overloads build
 * the tree and pass it to bind, which looks up twenty-seven children by id in a fixed order, one
 * for each constructor argument after the root. It returns a binding only when all of them are
 * found; otherwise it throws, naming the first missing id. Several roles appear twice under
 * different ids, such as ivClose and closeIcon or svgaGift and giftSvga. Each of these is filled
 * by its own lookup, so finding one never fills the other.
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
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;
import com.lansavik.belroto.view.HeadView;
import com.opensource.svgaplayer.SVGAImageView;

public final class GiftReceiveDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * This is a ConstraintLayout Group, a helper that is itself a View, so findViewById finds it by
   * id like any drawn child.
   */
  @NonNull
  public final Group groupSvga;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivBgLoad;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final HeadView ivHeadReceiver;

  @NonNull
  public final ImageView ivHeartAdd;

  @NonNull
  public final ImageView ivHeartBg;

  @NonNull
  public final ImageView ivSendBack;

  @NonNull
  public final ImageView ivSvgaPlay;

  @NonNull
  public final SVGAImageView svgaGift;

  @NonNull
  public final SVGAImageView svgaGiftPre;

  @NonNull
  public final TextView tvDialogHeart;

  @NonNull
  public final TextView tvGiftName;

  @NonNull
  public final TextView tvSenderName;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final View viewEdit;

  /**
   * This field is typed as ImageView, while grayView below is a plain View. The declared type of
   * each local in bind is what casts the lookup result, so an element of another type fails with
   * ClassCastException.
   */
  @NonNull
  public final ImageView viewGray;

  @NonNull
  public final View viewPre;

  /**
   * Found through close_icon in this module's R, separately from ivClose, which uses the iv_close
   * id of the com.solnevik.im R class.
   */
  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final SVGAImageView giftPreSvga;

  @NonNull
  public final SVGAImageView giftSvga;

  @NonNull
  public final View grayView;

  @NonNull
  public final HeadView headReceiver;

  @NonNull
  public final View preView;

  @NonNull
  public final TextView tvMsg;

  @NonNull
  public final TextView tvPairName;

  /**
   * The constructor takes the views in the order bind finds them. The call in bind must match this
   * list position by position: many neighbouring parameters share a type, so a swapped pair would
   * still compile and silently bind the wrong views.
   */
  public GiftReceiveDialogBinding(@NonNull ConstraintLayout rootView, @NonNull Group groupSvga,
      @NonNull ImageView ivBg, @NonNull ImageView ivBgLoad, @NonNull ImageView ivClose,
      @NonNull HeadView ivHeadReceiver, @NonNull ImageView ivHeartAdd, @NonNull ImageView ivHeartBg,
      @NonNull ImageView ivSendBack, @NonNull ImageView ivSvgaPlay, @NonNull SVGAImageView svgaGift,
      @NonNull SVGAImageView svgaGiftPre, @NonNull TextView tvDialogHeart,
      @NonNull TextView tvGiftName, @NonNull TextView tvSenderName, @NonNull TextView tvSubTitle,
      @NonNull TextView tvTime, @NonNull View viewEdit, @NonNull ImageView viewGray,
      @NonNull View viewPre,
      @NonNull ImageView closeIcon, @NonNull SVGAImageView giftPreSvga, @NonNull SVGAImageView giftSvga, @NonNull View grayView, @NonNull HeadView headReceiver, @NonNull View preView, @NonNull TextView tvMsg, @NonNull TextView tvPairName) {
    this.rootView = rootView;
    this.groupSvga = groupSvga;
    this.ivBg = ivBg;
    this.ivBgLoad = ivBgLoad;
    this.ivClose = ivClose;
    this.ivHeadReceiver = ivHeadReceiver;
    this.ivHeartAdd = ivHeartAdd;
    this.ivHeartBg = ivHeartBg;
    this.ivSendBack = ivSendBack;
    this.ivSvgaPlay = ivSvgaPlay;
    this.svgaGift = svgaGift;
    this.svgaGiftPre = svgaGiftPre;
    this.tvDialogHeart = tvDialogHeart;
    this.tvGiftName = tvGiftName;
    this.tvSenderName = tvSenderName;
    this.tvSubTitle = tvSubTitle;
    this.tvTime = tvTime;
    this.viewEdit = viewEdit;
    this.viewGray = viewGray;
    this.viewPre = viewPre;
    this.closeIcon = closeIcon;
    this.giftPreSvga = giftPreSvga;
    this.giftSvga = giftSvga;
    this.grayView = grayView;
    this.headReceiver = headReceiver;
    this.preView = preView;
    this.tvMsg = tvMsg;
    this.tvPairName = tvPairName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GiftReceiveDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GiftReceiveDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params here; attaching happens below, and only on request, so
    // the root is added at most once.
    View root = inflater.inflate(R.layout.dialog_gift_receive, parent, false);
    // With attachToParent true the parent must not be null, because addView is called on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GiftReceiveDialogBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.group_svga;
      Group groupSvga = rootView.findViewById(R.id.group_svga);
      if (groupSvga == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      ImageView ivBg = rootView.findViewById(R.id.iv_bg);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_bg_load;
      ImageView ivBgLoad = rootView.findViewById(R.id.iv_bg_load);
      if (ivBgLoad == null) {
        break missingId;
      }

      // This id comes from the com.solnevik.im R class rather than the module's own R. The lookup
      // therefore succeeds only if the layout gives its close image that same id value.
      id = com.solnevik.im.R.id.iv_close;
      ImageView ivClose = rootView.findViewById(com.solnevik.im.R.id.iv_close);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_head_receiver;
      HeadView ivHeadReceiver = rootView.findViewById(R.id.iv_head_receiver);
      if (ivHeadReceiver == null) {
        break missingId;
      }

      id = R.id.iv_heart_add;
      ImageView ivHeartAdd = rootView.findViewById(R.id.iv_heart_add);
      if (ivHeartAdd == null) {
        break missingId;
      }

      id = R.id.iv_heart_bg;
      ImageView ivHeartBg = rootView.findViewById(R.id.iv_heart_bg);
      if (ivHeartBg == null) {
        break missingId;
      }

      id = R.id.iv_send_back;
      ImageView ivSendBack = rootView.findViewById(R.id.iv_send_back);
      if (ivSendBack == null) {
        break missingId;
      }

      id = R.id.iv_svga_play;
      ImageView ivSvgaPlay = rootView.findViewById(R.id.iv_svga_play);
      if (ivSvgaPlay == null) {
        break missingId;
      }

      id = R.id.svga_gift;
      SVGAImageView svgaGift = rootView.findViewById(R.id.svga_gift);
      if (svgaGift == null) {
        break missingId;
      }

      id = R.id.svga_gift_pre;
      SVGAImageView svgaGiftPre = rootView.findViewById(R.id.svga_gift_pre);
      if (svgaGiftPre == null) {
        break missingId;
      }

      id = R.id.tv_dialog_heart;
      TextView tvDialogHeart = rootView.findViewById(R.id.tv_dialog_heart);
      if (tvDialogHeart == null) {
        break missingId;
      }

      id = R.id.tv_gift_name;
      TextView tvGiftName = rootView.findViewById(R.id.tv_gift_name);
      if (tvGiftName == null) {
        break missingId;
      }

      id = R.id.tv_sender_name;
      TextView tvSenderName = rootView.findViewById(R.id.tv_sender_name);
      if (tvSenderName == null) {
        break missingId;
      }

      id = R.id.tv_sub_title;
      TextView tvSubTitle = rootView.findViewById(R.id.tv_sub_title);
      if (tvSubTitle == null) {
        break missingId;
      }

      // Like iv_close, this id is read from the com.solnevik.im R class, so the layout's time text
      // must carry that id.
      id = com.solnevik.im.R.id.tv_time;
      TextView tvTime = rootView.findViewById(com.solnevik.im.R.id.tv_time);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.view_edit;
      View viewEdit = rootView.findViewById(R.id.view_edit);
      if (viewEdit == null) {
        break missingId;
      }

      id = R.id.view_gray;
      ImageView viewGray = rootView.findViewById(R.id.view_gray);
      if (viewGray == null) {
        break missingId;
      }

      id = R.id.view_pre;
      View viewPre = rootView.findViewById(R.id.view_pre);
      if (viewPre == null) {
        break missingId;
      }

      // From here on, each lookup passes the id variable instead of repeating the constant. The
      // assignment must therefore stay before its lookup, or the previous view's id would be
      // searched again.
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

      id = R.id.head_receiver;
      HeadView headReceiver = rootView.findViewById(id);
      if (headReceiver == null) {
        break missingId;
      }

      id = R.id.pre_view;
      View preView = rootView.findViewById(id);
      if (preView == null) {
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

      // The root cast is unchecked and runs only after every lookup has succeeded, so a top
      // element that is not a ConstraintLayout throws ClassCastException here rather than the
      // missing-view error.
      return new GiftReceiveDialogBinding((ConstraintLayout) rootView, groupSvga, ivBg, ivBgLoad,
          ivClose, ivHeadReceiver, ivHeartAdd, ivHeartBg, ivSendBack, ivSvgaPlay, svgaGift,
          svgaGiftPre, tvDialogHeart, tvGiftName, tvSenderName, tvSubTitle, tvTime, viewEdit,
          viewGray, viewPre,
          closeIcon, giftPreSvga, giftSvga, grayView, headReceiver, preView, tvMsg, tvPairName);
    }
    // The numeric id of the first failed lookup becomes its full package:id/entry name. For
    // example, a missing tv_pair_name gives a message ending in id/tv_pair_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
