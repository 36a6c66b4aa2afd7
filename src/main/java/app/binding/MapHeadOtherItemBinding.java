/*
 * Turns item_map_head_other, a RelativeLayout root with twenty-three required child views, into a
 * binding. The children are images, texts, layouts, plain Views and one SVGAImageView. inflate
 * creates the tree and passes its root to bind, which looks up each child in field-declaration
 * order and then hands all of them, with the root, to the constructor. The first id not found ends
 * the lookups and its resource name goes into a NullPointerException, so a binding that is
 * returned has no null field. Ids come from this app's R, except iv_arrow and line, which are read
 * from other R classes.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;
import com.opensource.svgaplayer.SVGAImageView;

public final class MapHeadOtherItemBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Each field type must match the view class in the layout. findViewById's generic result is cast
   * on assignment in bind, so a mismatch throws ClassCastException rather than the missing-id
   * error.
   */
  @NonNull
  public final ImageView bgMapHeadGirl;

  @NonNull
  public final ImageView btnPhoneClose;

  @NonNull
  public final TextView btnTryUse;

  @NonNull
  public final ConstraintLayout clMapPairRemind;

  @NonNull
  public final ConstraintLayout clMapUsePhone;

  @NonNull
  public final RelativeLayout flMapRecentTime;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivLocationDenyOther;

  @NonNull
  public final ImageView ivLocationSignalOther;

  @NonNull
  public final ImageView ivMark;

  @NonNull
  public final ImageView ivPhone;

  /**
   * This view is bound like any other child. Nothing in this class starts or configures it.
   */
  @NonNull
  public final SVGAImageView ivUsePhoneState;

  /**
   * line and lineMapUsePhone are typed as plain View, so only View methods are available on them
   * without a cast.
   */
  @NonNull
  public final View line;

  @NonNull
  public final View lineMapUsePhone;

  @NonNull
  public final LinearLayout llRecentTime;

  @NonNull
  public final ImageView mapImgOther;

  @NonNull
  public final TextView mapRecentTime;

  @NonNull
  public final RelativeLayout rlMapHead;

  @NonNull
  public final TextView tvPhoneContent;

  @NonNull
  public final TextView tvRemind;

  @NonNull
  public final TextView tvRemindContent;

  @NonNull
  public final TextView tvSendRemind;

  @NonNull
  public final TextView tvUsePhone;

  /**
   * Parameters follow the field order, root first. Many arguments share a type, so swapping two of
   * them compiles without complaint. bind avoids this by passing each value in its matching
   * position.
   */
  public MapHeadOtherItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView bgMapHeadGirl, @NonNull ImageView btnPhoneClose,
      @NonNull TextView btnTryUse, @NonNull ConstraintLayout clMapPairRemind,
      @NonNull ConstraintLayout clMapUsePhone, @NonNull RelativeLayout flMapRecentTime,
      @NonNull ImageView ivArrow, @NonNull ImageView ivLocationDenyOther,
      @NonNull ImageView ivLocationSignalOther, @NonNull ImageView ivMark,
      @NonNull ImageView ivPhone, @NonNull SVGAImageView ivUsePhoneState, @NonNull View line,
      @NonNull View lineMapUsePhone, @NonNull LinearLayout llRecentTime,
      @NonNull ImageView mapImgOther, @NonNull TextView mapRecentTime,
      @NonNull RelativeLayout rlMapHead, @NonNull TextView tvPhoneContent,
      @NonNull TextView tvRemind, @NonNull TextView tvRemindContent, @NonNull TextView tvSendRemind,
      @NonNull TextView tvUsePhone) {
    this.rootView = rootView;
    this.bgMapHeadGirl = bgMapHeadGirl;
    this.btnPhoneClose = btnPhoneClose;
    this.btnTryUse = btnTryUse;
    this.clMapPairRemind = clMapPairRemind;
    this.clMapUsePhone = clMapUsePhone;
    this.flMapRecentTime = flMapRecentTime;
    this.ivArrow = ivArrow;
    this.ivLocationDenyOther = ivLocationDenyOther;
    this.ivLocationSignalOther = ivLocationSignalOther;
    this.ivMark = ivMark;
    this.ivPhone = ivPhone;
    this.ivUsePhoneState = ivUsePhoneState;
    this.line = line;
    this.lineMapUsePhone = lineMapUsePhone;
    this.llRecentTime = llRecentTime;
    this.mapImgOther = mapImgOther;
    this.mapRecentTime = mapRecentTime;
    this.rlMapHead = rlMapHead;
    this.tvPhoneContent = tvPhoneContent;
    this.tvRemind = tvRemind;
    this.tvRemindContent = tvRemindContent;
    this.tvSendRemind = tvSendRemind;
    this.tvUsePhone = tvUsePhone;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapHeadOtherItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapHeadOtherItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is the item root itself, which bind needs
    // for its RelativeLayout cast. Attaching, when asked for, is done with addView and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_map_head_other, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapHeadOtherItemBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, so when a break fires it still holds the id that
    // failed. For example, if tv_remind is absent, every view before it has already been found and
    // the message names tv_remind.
    int id;
    missingId: {
      id = R.id.bg_map_head_girl;
      ImageView bgMapHeadGirl = rootView.findViewById(id);
      if (bgMapHeadGirl == null) {
        break missingId;
      }

      id = R.id.btn_phone_close;
      ImageView btnPhoneClose = rootView.findViewById(id);
      if (btnPhoneClose == null) {
        break missingId;
      }

      id = R.id.btn_try_use;
      TextView btnTryUse = rootView.findViewById(id);
      if (btnTryUse == null) {
        break missingId;
      }

      id = R.id.cl_map_pair_remind;
      ConstraintLayout clMapPairRemind = rootView.findViewById(id);
      if (clMapPairRemind == null) {
        break missingId;
      }

      id = R.id.cl_map_use_phone;
      ConstraintLayout clMapUsePhone = rootView.findViewById(id);
      if (clMapUsePhone == null) {
        break missingId;
      }

      id = R.id.fl_map_recent_time;
      RelativeLayout flMapRecentTime = rootView.findViewById(id);
      if (flMapRecentTime == null) {
        break missingId;
      }

      // The id for iv_arrow comes from com.solnevik.im.R rather than this app's R.
      id = com.solnevik.im.R.id.iv_arrow;
      ImageView ivArrow = rootView.findViewById(id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_location_deny_other;
      ImageView ivLocationDenyOther = rootView.findViewById(id);
      if (ivLocationDenyOther == null) {
        break missingId;
      }

      id = R.id.iv_location_signal_other;
      ImageView ivLocationSignalOther = rootView.findViewById(id);
      if (ivLocationSignalOther == null) {
        break missingId;
      }

      id = R.id.iv_mark;
      ImageView ivMark = rootView.findViewById(id);
      if (ivMark == null) {
        break missingId;
      }

      id = R.id.iv_phone;
      ImageView ivPhone = rootView.findViewById(id);
      if (ivPhone == null) {
        break missingId;
      }

      id = R.id.iv_use_phone_state;
      SVGAImageView ivUsePhoneState = rootView.findViewById(id);
      if (ivUsePhoneState == null) {
        break missingId;
      }

      // As with iv_arrow, this id is read from another R class, com.example.nativead_tt.R. It is
      // still searched for in this root, and a miss is reported through the same path.
      id = com.example.nativead_tt.R.id.line;
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.line_map_use_phone;
      View lineMapUsePhone = rootView.findViewById(id);
      if (lineMapUsePhone == null) {
        break missingId;
      }

      id = R.id.ll_recent_time;
      LinearLayout llRecentTime = rootView.findViewById(id);
      if (llRecentTime == null) {
        break missingId;
      }

      id = R.id.map_img_other;
      ImageView mapImgOther = rootView.findViewById(id);
      if (mapImgOther == null) {
        break missingId;
      }

      id = R.id.map_recent_time;
      TextView mapRecentTime = rootView.findViewById(id);
      if (mapRecentTime == null) {
        break missingId;
      }

      id = R.id.rl_map_head;
      RelativeLayout rlMapHead = rootView.findViewById(id);
      if (rlMapHead == null) {
        break missingId;
      }

      id = R.id.tv_phone_content;
      TextView tvPhoneContent = rootView.findViewById(id);
      if (tvPhoneContent == null) {
        break missingId;
      }

      id = R.id.tv_remind;
      TextView tvRemind = rootView.findViewById(id);
      if (tvRemind == null) {
        break missingId;
      }

      id = R.id.tv_remind_content;
      TextView tvRemindContent = rootView.findViewById(id);
      if (tvRemindContent == null) {
        break missingId;
      }

      id = R.id.tv_send_remind;
      TextView tvSendRemind = rootView.findViewById(id);
      if (tvSendRemind == null) {
        break missingId;
      }

      id = R.id.tv_use_phone;
      TextView tvUsePhone = rootView.findViewById(id);
      if (tvUsePhone == null) {
        break missingId;
      }

      // This line is reached only when all twenty-three lookups succeed. The root cast to
      // RelativeLayout is the one step here that can still fail.
      return new MapHeadOtherItemBinding((RelativeLayout) rootView, bgMapHeadGirl, btnPhoneClose,
          btnTryUse, clMapPairRemind, clMapUsePhone, flMapRecentTime, ivArrow, ivLocationDenyOther,
          ivLocationSignalOther, ivMark, ivPhone, ivUsePhoneState, line, lineMapUsePhone,
          llRecentTime, mapImgOther, mapRecentTime, rlMapHead, tvPhoneContent, tvRemind,
          tvRemindContent, tvSendRemind, tvUsePhone);
    }
    // The id is resolved through the root's resources, so ids taken from the other R classes are
    // named in the same way.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
