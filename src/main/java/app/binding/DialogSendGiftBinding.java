/*
 * Gives typed access to the views of the dialog_send_gift layout: text input, image views,
 * SVGAImageView animation views, constraint Groups, a HeadView and plain Views. Callers use one of
 * the inflate overloads, which inflate that layout and then call bind, or call bind on an existing
 * root. bind resolves every ID in the order the fields are declared and throws on the first one
 * missing. Unlike the diary screen binding, this one casts the root only once, after all lookups
 * have succeeded.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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

/**
 * All fields are final and filled once by the constructor. bind is what ensures they are non-null.
 */
public final class DialogSendGiftBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final EditText etSendMsg;

  /**
   * A ConstraintLayout Group, which controls the visibility of the views it references. Its
   * visibility is applied to those members rather than shown on its own.
   */
  @NonNull
  public final Group groupSend;

  @NonNull
  public final Group groupSendSuccess;

  @NonNull
  public final Group groupSvgaPre;

  @NonNull
  public final ImageView ivAddHeart;

  /**
   * Filled from the view with ID icon_image_2, the same ID name the diary screen binding looks up.
   * Each binding searches only its own view tree, so the two lookups do not conflict.
   */
  @NonNull
  public final ImageView ivAddHeartExtra;

  @NonNull
  public final ImageView ivBgLoad;

  /**
   * Its ID comes from the com.solnevik.im R class, while iv_close_extra below comes from this
   * app's R.
   */
  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivCloseExtra;

  @NonNull
  public final ImageView ivCurrentHeart;

  /**
   * A HeadView rather than a plain ImageView, so the view with ID iv_head_receiver must be that
   * class or a subclass of it.
   */
  @NonNull
  public final HeadView ivHeadReceiver;

  @NonNull
  public final ImageView ivHeartAdd;

  @NonNull
  public final ImageView ivHeartArrow;

  @NonNull
  public final ImageView ivHeartBg;

  @NonNull
  public final ImageView ivSend;

  @NonNull
  public final ImageView ivSendSuccess;

  @NonNull
  public final ImageView ivSvgaPlay;

  @NonNull
  public final SVGAImageView svgaGift;

  @NonNull
  public final SVGAImageView svgaGiftPre;

  @NonNull
  public final TextView tvAddHeart;

  @NonNull
  public final TextView tvAddHeartExtra;

  @NonNull
  public final TextView tvCurrentHeart;

  @NonNull
  public final TextView tvCurrentHeartTitle;

  @NonNull
  public final TextView tvDialogHeart;

  @NonNull
  public final TextView tvGiftName;

  @NonNull
  public final TextView tvGiftNameExtra;

  @NonNull
  public final TextView tvSendTime;

  @NonNull
  public final View viewEdit;

  /**
   * Declared as ImageView, so the view under ID view_gray must be an ImageView even though the
   * neighboring view_ fields accept any View.
   */
  @NonNull
  public final ImageView viewGray;

  @NonNull
  public final View viewPre;

  @NonNull
  public final View viewSendSuccessBg;

  /**
   * Assigns arguments in order and performs no checks.
   */
  public DialogSendGiftBinding(@NonNull ConstraintLayout rootView, @NonNull EditText etSendMsg,
      @NonNull Group groupSend, @NonNull Group groupSendSuccess, @NonNull Group groupSvgaPre,
      @NonNull ImageView ivAddHeart, @NonNull ImageView ivAddHeartExtra,
      @NonNull ImageView ivBgLoad, @NonNull ImageView ivClose, @NonNull ImageView ivCloseExtra,
      @NonNull ImageView ivCurrentHeart, @NonNull HeadView ivHeadReceiver,
      @NonNull ImageView ivHeartAdd, @NonNull ImageView ivHeartArrow, @NonNull ImageView ivHeartBg,
      @NonNull ImageView ivSend, @NonNull ImageView ivSendSuccess, @NonNull ImageView ivSvgaPlay,
      @NonNull SVGAImageView svgaGift, @NonNull SVGAImageView svgaGiftPre,
      @NonNull TextView tvAddHeart, @NonNull TextView tvAddHeartExtra,
      @NonNull TextView tvCurrentHeart, @NonNull TextView tvCurrentHeartTitle,
      @NonNull TextView tvDialogHeart, @NonNull TextView tvGiftName,
      @NonNull TextView tvGiftNameExtra, @NonNull TextView tvSendTime, @NonNull View viewEdit,
      @NonNull ImageView viewGray, @NonNull View viewPre, @NonNull View viewSendSuccessBg) {
    this.rootView = rootView;
    this.etSendMsg = etSendMsg;
    this.groupSend = groupSend;
    this.groupSendSuccess = groupSendSuccess;
    this.groupSvgaPre = groupSvgaPre;
    this.ivAddHeart = ivAddHeart;
    this.ivAddHeartExtra = ivAddHeartExtra;
    this.ivBgLoad = ivBgLoad;
    this.ivClose = ivClose;
    this.ivCloseExtra = ivCloseExtra;
    this.ivCurrentHeart = ivCurrentHeart;
    this.ivHeadReceiver = ivHeadReceiver;
    this.ivHeartAdd = ivHeartAdd;
    this.ivHeartArrow = ivHeartArrow;
    this.ivHeartBg = ivHeartBg;
    this.ivSend = ivSend;
    this.ivSendSuccess = ivSendSuccess;
    this.ivSvgaPlay = ivSvgaPlay;
    this.svgaGift = svgaGift;
    this.svgaGiftPre = svgaGiftPre;
    this.tvAddHeart = tvAddHeart;
    this.tvAddHeartExtra = tvAddHeartExtra;
    this.tvCurrentHeart = tvCurrentHeart;
    this.tvCurrentHeartTitle = tvCurrentHeartTitle;
    this.tvDialogHeart = tvDialogHeart;
    this.tvGiftName = tvGiftName;
    this.tvGiftNameExtra = tvGiftNameExtra;
    this.tvSendTime = tvSendTime;
    this.viewEdit = viewEdit;
    this.viewGray = viewGray;
    this.viewPre = viewPre;
    this.viewSendSuccessBg = viewSendSuccessBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSendGiftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, since addView is called on it.
   */
  @NonNull
  public static DialogSendGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is given parent only to build layout parameters. Attaching is done separately
    // in the next step, so root stays the layout's own top view and can be handed to bind.
    View root = inflater.inflate(R.layout.dialog_send_gift, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup searches rootView and its descendants. The first null result stops the search, so
   * only one missing view is reported even if several are absent.
   */
  @NonNull
  public static DialogSendGiftBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup attempted last, which is what the error message reports after a
    // break.
    int id;
    missingId: {
      id = R.id.et_send_msg;
      EditText etSendMsg = rootView.findViewById(id);
      if (etSendMsg == null) {
        break missingId;
      }

      id = R.id.group_send;
      Group groupSend = rootView.findViewById(id);
      if (groupSend == null) {
        break missingId;
      }

      id = R.id.group_send_success;
      Group groupSendSuccess = rootView.findViewById(id);
      if (groupSendSuccess == null) {
        break missingId;
      }

      id = R.id.group_svga_pre;
      Group groupSvgaPre = rootView.findViewById(id);
      if (groupSvgaPre == null) {
        break missingId;
      }

      id = R.id.iv_add_heart;
      ImageView ivAddHeart = rootView.findViewById(id);
      if (ivAddHeart == null) {
        break missingId;
      }

      id = R.id.icon_image_2;
      ImageView ivAddHeartExtra = rootView.findViewById(id);
      if (ivAddHeartExtra == null) {
        break missingId;
      }

      id = R.id.iv_bg_load;
      ImageView ivBgLoad = rootView.findViewById(id);
      if (ivBgLoad == null) {
        break missingId;
      }

      // Looked up through the com.solnevik.im R class. If this view is missing, the error text
      // still shows its full resource name.
      id = com.solnevik.im.R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_close_extra;
      ImageView ivCloseExtra = rootView.findViewById(id);
      if (ivCloseExtra == null) {
        break missingId;
      }

      id = R.id.iv_current_heart;
      ImageView ivCurrentHeart = rootView.findViewById(id);
      if (ivCurrentHeart == null) {
        break missingId;
      }

      id = R.id.iv_head_receiver;
      HeadView ivHeadReceiver = rootView.findViewById(id);
      if (ivHeadReceiver == null) {
        break missingId;
      }

      id = R.id.iv_heart_add;
      ImageView ivHeartAdd = rootView.findViewById(id);
      if (ivHeartAdd == null) {
        break missingId;
      }

      id = R.id.iv_heart_arrow;
      ImageView ivHeartArrow = rootView.findViewById(id);
      if (ivHeartArrow == null) {
        break missingId;
      }

      id = R.id.iv_heart_bg;
      ImageView ivHeartBg = rootView.findViewById(id);
      if (ivHeartBg == null) {
        break missingId;
      }

      id = R.id.iv_send;
      ImageView ivSend = rootView.findViewById(id);
      if (ivSend == null) {
        break missingId;
      }

      id = R.id.iv_send_success;
      ImageView ivSendSuccess = rootView.findViewById(id);
      if (ivSendSuccess == null) {
        break missingId;
      }

      id = R.id.iv_svga_play;
      ImageView ivSvgaPlay = rootView.findViewById(id);
      if (ivSvgaPlay == null) {
        break missingId;
      }

      id = R.id.svga_gift;
      SVGAImageView svgaGift = rootView.findViewById(id);
      if (svgaGift == null) {
        break missingId;
      }

      id = R.id.svga_gift_pre;
      SVGAImageView svgaGiftPre = rootView.findViewById(id);
      if (svgaGiftPre == null) {
        break missingId;
      }

      id = R.id.tv_add_heart;
      TextView tvAddHeart = rootView.findViewById(id);
      if (tvAddHeart == null) {
        break missingId;
      }

      id = R.id.tv_add_heart_extra;
      TextView tvAddHeartExtra = rootView.findViewById(id);
      if (tvAddHeartExtra == null) {
        break missingId;
      }

      id = R.id.tv_current_heart;
      TextView tvCurrentHeart = rootView.findViewById(id);
      if (tvCurrentHeart == null) {
        break missingId;
      }

      id = R.id.tv_current_heart_title;
      TextView tvCurrentHeartTitle = rootView.findViewById(id);
      if (tvCurrentHeartTitle == null) {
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

      id = R.id.tv_gift_name_extra;
      TextView tvGiftNameExtra = rootView.findViewById(id);
      if (tvGiftNameExtra == null) {
        break missingId;
      }

      id = R.id.tv_send_time;
      TextView tvSendTime = rootView.findViewById(id);
      if (tvSendTime == null) {
        break missingId;
      }

      id = R.id.view_edit;
      View viewEdit = rootView.findViewById(id);
      if (viewEdit == null) {
        break missingId;
      }

      id = R.id.view_gray;
      ImageView viewGray = rootView.findViewById(id);
      if (viewGray == null) {
        break missingId;
      }

      id = R.id.view_pre;
      View viewPre = rootView.findViewById(id);
      if (viewPre == null) {
        break missingId;
      }

      id = R.id.view_send_success_bg;
      View viewSendSuccessBg = rootView.findViewById(id);
      if (viewSendSuccessBg == null) {
        break missingId;
      }

      // The only cast of the root in this method. If the root is not a ConstraintLayout,
      // ClassCastException is thrown only after all views were found.
      return new DialogSendGiftBinding((ConstraintLayout) rootView, etSendMsg, groupSend,
          groupSendSuccess, groupSvgaPre, ivAddHeart, ivAddHeartExtra, ivBgLoad, ivClose,
          ivCloseExtra, ivCurrentHeart, ivHeadReceiver, ivHeartAdd, ivHeartArrow, ivHeartBg, ivSend,
          ivSendSuccess, ivSvgaPlay, svgaGift, svgaGiftPre, tvAddHeart, tvAddHeartExtra,
          tvCurrentHeart, tvCurrentHeartTitle, tvDialogHeart, tvGiftName, tvGiftNameExtra,
          tvSendTime, viewEdit, viewGray, viewPre, viewSendSuccessBg);
    }
    // Runs only after a break. getResourceName turns the numeric ID into its package:type/name
    // form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Signals a missing required view with a NullPointerException that includes that name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
