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
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.lansavik.belroto.qa.view.QAIndexTopMsgView;
import com.lansavik.belroto.qa.view.UnreadCountView;

import com.lansavik.belroto.R;

/**
 * Typed references to the views of activity_qa_index.
 */
public final class ActivityQaIndexBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivIndex;

  @NonNull
  public final RelativeLayout layoutMsg;

  @NonNull
  public final LinearLayout llBottomAdd;

  @NonNull
  public final LinearLayout llBottomIndex;

  @NonNull
  public final LinearLayout llBottomMy;

  @NonNull
  public final TabLayout tabQaIndex;

  @NonNull
  public final TextView tvIndex;

  @NonNull
  public final UnreadCountView unreadView;

  @NonNull
  public final QAIndexTopMsgView viewMsgTop;

  @NonNull
  public final ViewPager2 vpQaIndexContent;

  public ActivityQaIndexBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivClose, @NonNull ImageView ivIndex, @NonNull RelativeLayout layoutMsg, @NonNull LinearLayout llBottomAdd, @NonNull LinearLayout llBottomIndex, @NonNull LinearLayout llBottomMy, @NonNull TabLayout tabQaIndex, @NonNull TextView tvIndex, @NonNull UnreadCountView unreadView, @NonNull QAIndexTopMsgView viewMsgTop, @NonNull ViewPager2 vpQaIndexContent) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivIndex = ivIndex;
    this.layoutMsg = layoutMsg;
    this.llBottomAdd = llBottomAdd;
    this.llBottomIndex = llBottomIndex;
    this.llBottomMy = llBottomMy;
    this.tabQaIndex = tabQaIndex;
    this.tvIndex = tvIndex;
    this.unreadView = unreadView;
    this.viewMsgTop = viewMsgTop;
    this.vpQaIndexContent = vpQaIndexContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQaIndexBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQaIndexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_qa_index, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQaIndexBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_index;
      ImageView ivIndex = rootView.findViewById(id);
      if (ivIndex == null) {
        break missingId;
      }

      id = R.id.layout_msg;
      RelativeLayout layoutMsg = rootView.findViewById(id);
      if (layoutMsg == null) {
        break missingId;
      }

      id = R.id.ll_bottom_add;
      LinearLayout llBottomAdd = rootView.findViewById(id);
      if (llBottomAdd == null) {
        break missingId;
      }

      id = R.id.ll_bottom_index;
      LinearLayout llBottomIndex = rootView.findViewById(id);
      if (llBottomIndex == null) {
        break missingId;
      }

      id = R.id.ll_bottom_my;
      LinearLayout llBottomMy = rootView.findViewById(id);
      if (llBottomMy == null) {
        break missingId;
      }

      id = R.id.tab_qa_index;
      TabLayout tabQaIndex = rootView.findViewById(id);
      if (tabQaIndex == null) {
        break missingId;
      }

      id = R.id.tv_index;
      TextView tvIndex = rootView.findViewById(id);
      if (tvIndex == null) {
        break missingId;
      }

      id = R.id.unread_view;
      UnreadCountView unreadView = rootView.findViewById(id);
      if (unreadView == null) {
        break missingId;
      }

      id = R.id.view_msg_top;
      QAIndexTopMsgView viewMsgTop = rootView.findViewById(id);
      if (viewMsgTop == null) {
        break missingId;
      }

      id = R.id.vp_qa_index_content;
      ViewPager2 vpQaIndexContent = rootView.findViewById(id);
      if (vpQaIndexContent == null) {
        break missingId;
      }

      return new ActivityQaIndexBinding((RelativeLayout) rootView, ivClose, ivIndex, layoutMsg, llBottomAdd, llBottomIndex, llBottomMy, tabQaIndex, tvIndex, unreadView, viewMsgTop, vpQaIndexContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

