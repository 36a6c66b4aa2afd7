/*
 * Binds the activity_map_setting layout to typed references; its root must be a LinearLayout.
 * inflate builds the view tree and passes it to bind. bind looks up each required child by
 * resource id in a fixed order, stops at the first absent one and throws, and only when all are
 * found hands them to the constructor. Most ids come from this module's R class, but view_line
 * comes from a second module's R class, so both resource sets must be merged into the app for bind
 * to succeed. The result holds final references and does no further lookups, so each newly
 * inflated tree needs its own inflate or bind call.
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
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;
import com.solnevik.core.widget.StatusBarLayout;
import com.suke.widget.SwitchButton;

/**
 * Holds one final reference per bound view plus the root. Through bind none of them can be null,
 * because bind throws before construction if any lookup fails.
 */
public final class ActivityMapSettingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SwitchButton switchButton;

  /**
   * Bound from layout_container_2, not from an id matching the field name. Likewise layoutContent
   * is bound from layout_content_2.
   */
  @NonNull
  public final ConstraintLayout layoutContainer;

  @NonNull
  public final ConstraintLayout layoutContent;

  /**
   * The four Group fields are ConstraintLayout helpers. Changing the visibility of one applies it
   * to every view the Group references in the layout, so callers can show or hide a set of views
   * together.
   */
  @NonNull
  public final Group groupFirst;

  @NonNull
  public final Group groupSecond;

  @NonNull
  public final Group groupThird;

  @NonNull
  public final Group groupFourth;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ImageView imgLock;

  @NonNull
  public final ImageView ivAuto;

  /**
   * Bound from iv_first_3, while ivIcon2 to ivIcon4 come from ids ending in _2. The numbers in the
   * field names therefore do not match the ids; check bind before renaming or removing views in
   * the layout.
   */
  @NonNull
  public final ImageView ivIcon1;

  @NonNull
  public final ImageView ivIcon2;

  @NonNull
  public final ImageView ivIcon3;

  @NonNull
  public final ImageView ivIcon4;

  @NonNull
  public final ImageView ivIcon5;

  @NonNull
  public final ImageView ivIcon6;

  @NonNull
  public final ImageView ivIcon7;

  @NonNull
  public final RelativeLayout rlLayout1;

  @NonNull
  public final RelativeLayout rlLayout2;

  @NonNull
  public final StatusBarLayout statusLayout;

  @NonNull
  public final TextView tvAuto;

  @NonNull
  public final TextView tvAutoSubtitle;

  @NonNull
  public final TextView tvAutoDetail;

  @NonNull
  public final TextView tvBackLocationAllow;

  @NonNull
  public final TextView tvBackLocationDeny;

  @NonNull
  public final TextView tvBackLocationTip;

  @NonNull
  public final TextView tvBackTips;

  @NonNull
  public final TextView tvLeaveAllow;

  @NonNull
  public final TextView tvLeaveAllowTips;

  @NonNull
  public final TextView tvLeaveDeny;

  @NonNull
  public final TextView tvLeaveTips;

  @NonNull
  public final TextView tvLocationAllow;

  @NonNull
  public final TextView tvLocationDeny;

  @NonNull
  public final TextView tvLocationAllowTips;

  @NonNull
  public final TextView tvLocationTips;

  @NonNull
  public final TextView tvLock;

  @NonNull
  public final TextView tvLockTips;

  @NonNull
  public final TextView tvLockDesc;

  @NonNull
  public final TextView tvSetTitle;

  /**
   * Typed as plain View, so any view class may sit under view_line. Its id comes from the second
   * module's R class.
   */
  @NonNull
  public final View viewLine;

  /**
   * Stores the views exactly as given, in the order bind passes them. It does no lookup or null
   * check itself, so calling it directly skips the missing-view check that bind performs.
   */
  public ActivityMapSettingBinding(@NonNull LinearLayout rootView,
      @NonNull SwitchButton switchButton, @NonNull ConstraintLayout layoutContainer,
      @NonNull ConstraintLayout layoutContent, @NonNull Group groupFirst,
      @NonNull Group groupSecond, @NonNull Group groupThird, @NonNull Group groupFourth,
      @NonNull ImageView imgBack, @NonNull ImageView imgLock, @NonNull ImageView ivAuto,
      @NonNull ImageView ivIcon1, @NonNull ImageView ivIcon2, @NonNull ImageView ivIcon3,
      @NonNull ImageView ivIcon4, @NonNull ImageView ivIcon5, @NonNull ImageView ivIcon6,
      @NonNull ImageView ivIcon7, @NonNull RelativeLayout rlLayout1,
      @NonNull RelativeLayout rlLayout2, @NonNull StatusBarLayout statusLayout,
      @NonNull TextView tvAuto, @NonNull TextView tvAutoSubtitle, @NonNull TextView tvAutoDetail,
      @NonNull TextView tvBackLocationAllow, @NonNull TextView tvBackLocationDeny,
      @NonNull TextView tvBackLocationTip, @NonNull TextView tvBackTips,
      @NonNull TextView tvLeaveAllow, @NonNull TextView tvLeaveAllowTips,
      @NonNull TextView tvLeaveDeny, @NonNull TextView tvLeaveTips,
      @NonNull TextView tvLocationAllow, @NonNull TextView tvLocationDeny,
      @NonNull TextView tvLocationAllowTips, @NonNull TextView tvLocationTips,
      @NonNull TextView tvLock, @NonNull TextView tvLockTips, @NonNull TextView tvLockDesc,
      @NonNull TextView tvSetTitle, @NonNull View viewLine) {
    this.rootView = rootView;
    this.switchButton = switchButton;
    this.layoutContainer = layoutContainer;
    this.layoutContent = layoutContent;
    this.groupFirst = groupFirst;
    this.groupSecond = groupSecond;
    this.groupThird = groupThird;
    this.groupFourth = groupFourth;
    this.imgBack = imgBack;
    this.imgLock = imgLock;
    this.ivAuto = ivAuto;
    this.ivIcon1 = ivIcon1;
    this.ivIcon2 = ivIcon2;
    this.ivIcon3 = ivIcon3;
    this.ivIcon4 = ivIcon4;
    this.ivIcon5 = ivIcon5;
    this.ivIcon6 = ivIcon6;
    this.ivIcon7 = ivIcon7;
    this.rlLayout1 = rlLayout1;
    this.rlLayout2 = rlLayout2;
    this.statusLayout = statusLayout;
    this.tvAuto = tvAuto;
    this.tvAutoSubtitle = tvAutoSubtitle;
    this.tvAutoDetail = tvAutoDetail;
    this.tvBackLocationAllow = tvBackLocationAllow;
    this.tvBackLocationDeny = tvBackLocationDeny;
    this.tvBackLocationTip = tvBackLocationTip;
    this.tvBackTips = tvBackTips;
    this.tvLeaveAllow = tvLeaveAllow;
    this.tvLeaveAllowTips = tvLeaveAllowTips;
    this.tvLeaveDeny = tvLeaveDeny;
    this.tvLeaveTips = tvLeaveTips;
    this.tvLocationAllow = tvLocationAllow;
    this.tvLocationDeny = tvLocationDeny;
    this.tvLocationAllowTips = tvLocationAllowTips;
    this.tvLocationTips = tvLocationTips;
    this.tvLock = tvLock;
    this.tvLockTips = tvLockTips;
    this.tvLockDesc = tvLockDesc;
    this.tvSetTitle = tvSetTitle;
    this.viewLine = viewLine;
  }

  /**
   * Returns the LinearLayout that bind cast from the inflated root; this is the view to hand to
   * setContentView or add to a container.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's XML layout parameters are not turned into LayoutParams
   * until the root is added to a container.
   */
  @NonNull
  public static ActivityMapSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMapSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to build layout parameters. The false flag keeps the inflater from
    // attaching, and the explicit addView below does it instead, so parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_map_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach. If a view is missing, the exception is thrown with the root
    // already added to parent.
    return bind(root);
  }

  /**
   * Each findViewById searches rootView and all its descendants. A view anywhere in the tree is
   * found however deeply nested, and if an id appears twice the first match is used. With a null
   * rootView, the first lookup throws NullPointerException.
   */
  @NonNull
  public static ActivityMapSettingBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be named in the exception.
    int id;
    // Any failed lookup breaks out of this labeled block to the error path after it. The return
    // inside runs only when every lookup has succeeded, so reaching the code after the block means
    // id holds the id that was not found.
    missingId: {
      // Lookups run in this order, so when several views are missing the exception names the first
      // one in this order. For example, if both switch_button and tv_lock are absent, the message
      // names switch_button.
      id = R.id.switch_button;
      SwitchButton switchButton = rootView.findViewById(R.id.switch_button);
      if (switchButton == null) {
        break missingId;
      }

      // id must be assigned before each lookup. If the assignment came after its findViewById, a
      // failure here would report switch_button, the previous id, instead of this one.
      id = R.id.layout_container_2;
      ConstraintLayout layoutContainer = rootView.findViewById(R.id.layout_container_2);
      if (layoutContainer == null) {
        break missingId;
      }

      id = R.id.layout_content_2;
      ConstraintLayout layoutContent = rootView.findViewById(R.id.layout_content_2);
      if (layoutContent == null) {
        break missingId;
      }

      // A Group draws nothing itself, but it is still required here. A layout that drops one of
      // these helpers fails bind like one missing a visible view.
      id = R.id.group_first;
      Group groupFirst = rootView.findViewById(R.id.group_first);
      if (groupFirst == null) {
        break missingId;
      }

      id = R.id.group_second;
      Group groupSecond = rootView.findViewById(R.id.group_second);
      if (groupSecond == null) {
        break missingId;
      }

      id = R.id.group_third;
      Group groupThird = rootView.findViewById(R.id.group_third);
      if (groupThird == null) {
        break missingId;
      }

      id = R.id.group_fourth;
      Group groupFourth = rootView.findViewById(R.id.group_fourth);
      if (groupFourth == null) {
        break missingId;
      }

      id = R.id.img_back;
      ImageView imgBack = rootView.findViewById(R.id.img_back);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.img_lock;
      ImageView imgLock = rootView.findViewById(R.id.img_lock);
      if (imgLock == null) {
        break missingId;
      }

      id = R.id.iv_auto;
      ImageView ivAuto = rootView.findViewById(R.id.iv_auto);
      if (ivAuto == null) {
        break missingId;
      }

      // The id looked up here is iv_first_3, so a failure at this step reports iv_first_3 and not
      // an ivIcon1 id.
      id = R.id.iv_first_3;
      ImageView ivIcon1 = rootView.findViewById(R.id.iv_first_3);
      if (ivIcon1 == null) {
        break missingId;
      }

      id = R.id.iv_icon2_2;
      ImageView ivIcon2 = rootView.findViewById(R.id.iv_icon2_2);
      if (ivIcon2 == null) {
        break missingId;
      }

      id = R.id.iv_icon3_2;
      ImageView ivIcon3 = rootView.findViewById(R.id.iv_icon3_2);
      if (ivIcon3 == null) {
        break missingId;
      }

      id = R.id.iv_icon4_2;
      ImageView ivIcon4 = rootView.findViewById(R.id.iv_icon4_2);
      if (ivIcon4 == null) {
        break missingId;
      }

      id = R.id.iv_icon5;
      ImageView ivIcon5 = rootView.findViewById(R.id.iv_icon5);
      if (ivIcon5 == null) {
        break missingId;
      }

      id = R.id.iv_icon6;
      ImageView ivIcon6 = rootView.findViewById(R.id.iv_icon6);
      if (ivIcon6 == null) {
        break missingId;
      }

      id = R.id.iv_icon7;
      ImageView ivIcon7 = rootView.findViewById(R.id.iv_icon7);
      if (ivIcon7 == null) {
        break missingId;
      }

      id = R.id.rl_layout1;
      RelativeLayout rlLayout1 = rootView.findViewById(R.id.rl_layout1);
      if (rlLayout1 == null) {
        break missingId;
      }

      id = R.id.rl_layout2;
      RelativeLayout rlLayout2 = rootView.findViewById(R.id.rl_layout2);
      if (rlLayout2 == null) {
        break missingId;
      }

      // Assigning the result to a StatusBarLayout variable casts it. A view of another class under
      // status_layout throws ClassCastException here instead of reaching the missing-view error.
      id = R.id.status_layout;
      StatusBarLayout statusLayout = rootView.findViewById(R.id.status_layout);
      if (statusLayout == null) {
        break missingId;
      }

      // The TextView lookups from here on follow the same pattern. Each cast requires the view
      // under that id to be a TextView or a subclass.
      id = R.id.tv_auto;
      TextView tvAuto = rootView.findViewById(R.id.tv_auto);
      if (tvAuto == null) {
        break missingId;
      }

      id = R.id.tv_auto_subtitle;
      TextView tvAutoSubtitle = rootView.findViewById(R.id.tv_auto_subtitle);
      if (tvAutoSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_auto_detail;
      TextView tvAutoDetail = rootView.findViewById(R.id.tv_auto_detail);
      if (tvAutoDetail == null) {
        break missingId;
      }

      id = R.id.tv_back_location_allow;
      TextView tvBackLocationAllow = rootView.findViewById(R.id.tv_back_location_allow);
      if (tvBackLocationAllow == null) {
        break missingId;
      }

      id = R.id.tv_back_location_deny;
      TextView tvBackLocationDeny = rootView.findViewById(R.id.tv_back_location_deny);
      if (tvBackLocationDeny == null) {
        break missingId;
      }

      id = R.id.tv_back_location_tip;
      TextView tvBackLocationTip = rootView.findViewById(R.id.tv_back_location_tip);
      if (tvBackLocationTip == null) {
        break missingId;
      }

      id = R.id.tv_back_tips;
      TextView tvBackTips = rootView.findViewById(R.id.tv_back_tips);
      if (tvBackTips == null) {
        break missingId;
      }

      id = R.id.tv_leave_allow;
      TextView tvLeaveAllow = rootView.findViewById(R.id.tv_leave_allow);
      if (tvLeaveAllow == null) {
        break missingId;
      }

      id = R.id.tv_leave_allow_tips;
      TextView tvLeaveAllowTips = rootView.findViewById(R.id.tv_leave_allow_tips);
      if (tvLeaveAllowTips == null) {
        break missingId;
      }

      id = R.id.tv_leave_deny;
      TextView tvLeaveDeny = rootView.findViewById(R.id.tv_leave_deny);
      if (tvLeaveDeny == null) {
        break missingId;
      }

      id = R.id.tv_leave_tips;
      TextView tvLeaveTips = rootView.findViewById(R.id.tv_leave_tips);
      if (tvLeaveTips == null) {
        break missingId;
      }

      id = R.id.tv_location_allow;
      TextView tvLocationAllow = rootView.findViewById(R.id.tv_location_allow);
      if (tvLocationAllow == null) {
        break missingId;
      }

      id = R.id.tv_location_deny;
      TextView tvLocationDeny = rootView.findViewById(R.id.tv_location_deny);
      if (tvLocationDeny == null) {
        break missingId;
      }

      id = R.id.tv_location_allow_tips;
      TextView tvLocationAllowTips = rootView.findViewById(R.id.tv_location_allow_tips);
      if (tvLocationAllowTips == null) {
        break missingId;
      }

      id = R.id.tv_location_tips;
      TextView tvLocationTips = rootView.findViewById(R.id.tv_location_tips);
      if (tvLocationTips == null) {
        break missingId;
      }

      id = R.id.tv_lock;
      TextView tvLock = rootView.findViewById(R.id.tv_lock);
      if (tvLock == null) {
        break missingId;
      }

      id = R.id.tv_lock_tips;
      TextView tvLockTips = rootView.findViewById(R.id.tv_lock_tips);
      if (tvLockTips == null) {
        break missingId;
      }

      id = R.id.tv_lock_desc;
      TextView tvLockDesc = rootView.findViewById(R.id.tv_lock_desc);
      if (tvLockDesc == null) {
        break missingId;
      }

      id = R.id.tv_set_title;
      TextView tvSetTitle = rootView.findViewById(R.id.tv_set_title);
      if (tvSetTitle == null) {
        break missingId;
      }

      // This id comes from the second module's R class. getResourceName below can still resolve it
      // because library resources are merged into the app's resource table.
      id = com.solnevik.im.R.id.view_line;
      View viewLine = rootView.findViewById(com.solnevik.im.R.id.view_line);
      if (viewLine == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout. Any other root class makes this throw
      // ClassCastException even after every child lookup has passed.
      return new ActivityMapSettingBinding((LinearLayout) rootView, switchButton, layoutContainer,
          layoutContent, groupFirst, groupSecond, groupThird, groupFourth, imgBack, imgLock, ivAuto,
          ivIcon1, ivIcon2, ivIcon3, ivIcon4, ivIcon5, ivIcon6, ivIcon7, rlLayout1, rlLayout2,
          statusLayout, tvAuto, tvAutoSubtitle, tvAutoDetail, tvBackLocationAllow, tvBackLocationDeny,
          tvBackLocationTip, tvBackTips, tvLeaveAllow, tvLeaveAllowTips, tvLeaveDeny, tvLeaveTips,
          tvLocationAllow, tvLocationDeny, tvLocationAllowTips, tvLocationTips, tvLock, tvLockTips,
          tvLockDesc, tvSetTitle, viewLine);
    }
    // getResourceName returns the full package:type/entry form. For example, an absent tv_lock
    // yields a name ending in ":id/tv_lock".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null means every binding this method returns has all of
    // its fields set.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
