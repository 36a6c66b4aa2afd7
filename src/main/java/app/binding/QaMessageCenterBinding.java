/*
 * Binds the views of the activity_qamessage_center layout, whose root is a LinearLayout, to typed
 * fields. These include QAMsgCenterTabView, UnreadCountView and StatusBarLayout widgets. Both
 * inflate overloads build the tree and hand it to bind, which finds eight children by id in a
 * fixed order. It returns a binding only when every one exists, and otherwise throws with the
 * first missing id's name. The field names do not all follow the ids: layoutIcon is found by
 * layout_icon_2 and layoutRoot by layout_icon.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.lansavik.belroto.R;
import com.lansavik.belroto.qa.view.QAMsgCenterTabView;
import com.lansavik.belroto.qa.view.UnreadCountView;
import com.solnevik.core.widget.StatusBarLayout;

public final class QaMessageCenterBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final ImageView ivClose;

  /**
   * Filled from layout_icon_2, whose element must be a RelativeLayout, or bind throws
   * ClassCastException on assignment.
   */
  @NonNull
  public final RelativeLayout layoutIcon;

  /**
   * Filled from layout_icon, not from the root. Being a FrameLayout, it can never be the
   * LinearLayout held in rootView.
   */
  @NonNull
  public final FrameLayout layoutRoot;

  @NonNull
  public final StatusBarLayout layoutStatus;

  @NonNull
  public final QAMsgCenterTabView msgCenterTab;

  @NonNull
  public final UnreadCountView msgCenterUnread;

  @NonNull
  public final ViewPager2 viewPager;

  public QaMessageCenterBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClear,
      @NonNull ImageView ivClose, @NonNull RelativeLayout layoutIcon,
      @NonNull FrameLayout layoutRoot, @NonNull StatusBarLayout layoutStatus,
      @NonNull QAMsgCenterTabView msgCenterTab, @NonNull UnreadCountView msgCenterUnread,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.ivClear = ivClear;
    this.ivClose = ivClose;
    this.layoutIcon = layoutIcon;
    this.layoutRoot = layoutRoot;
    this.layoutStatus = layoutStatus;
    this.msgCenterTab = msgCenterTab;
    this.msgCenterUnread = msgCenterUnread;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QaMessageCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QaMessageCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params here; whether the root is added to it is decided by the
    // next step.
    View root = inflater.inflate(R.layout.activity_qamessage_center, parent, false);
    // attachToParent true needs a non-null parent, because addView is called on it unchecked.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QaMessageCenterBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.iv_clear;
      ImageView ivClear = rootView.findViewById(R.id.iv_clear);
      if (ivClear == null) {
        break missingId;
      }

      // The close id is read from the com.solnevik.im R class, so the layout's close image must
      // use that id for this lookup to succeed.
      id = com.solnevik.im.R.id.iv_close;
      ImageView ivClose = rootView.findViewById(com.solnevik.im.R.id.iv_close);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.layout_icon_2;
      RelativeLayout layoutIcon = rootView.findViewById(R.id.layout_icon_2);
      if (layoutIcon == null) {
        break missingId;
      }

      id = R.id.layout_icon;
      FrameLayout layoutRoot = rootView.findViewById(R.id.layout_icon);
      if (layoutRoot == null) {
        break missingId;
      }

      id = R.id.layout_status;
      StatusBarLayout layoutStatus = rootView.findViewById(R.id.layout_status);
      if (layoutStatus == null) {
        break missingId;
      }

      id = R.id.msg_center_tab;
      QAMsgCenterTabView msgCenterTab = rootView.findViewById(R.id.msg_center_tab);
      if (msgCenterTab == null) {
        break missingId;
      }

      id = R.id.msg_center_unread;
      UnreadCountView msgCenterUnread = rootView.findViewById(R.id.msg_center_unread);
      if (msgCenterUnread == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = rootView.findViewById(R.id.view_pager);
      if (viewPager == null) {
        break missingId;
      }

      // The root is cast to LinearLayout without a check after all lookups pass, so a different
      // top element throws ClassCastException here.
      return new QaMessageCenterBinding((LinearLayout) rootView, ivClear, ivClose, layoutIcon,
          layoutRoot, layoutStatus, msgCenterTab, msgCenterUnread, viewPager);
    }
    // The first failed id is turned into its full package:id/entry name. For example, a missing
    // msg_center_unread gives a message ending in id/msg_center_unread.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
