package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.view.anniversary.NiceImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import com.lansavik.belroto.R;

/**
 * Typed references to the views of activity_qa_reward_gold.
 */
public final class ActivityQaRewardGoldBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final NestedScrollView clScroll;

  @NonNull
  public final ImageView image1;

  @NonNull
  public final NiceImageView ivAvatar;

  @NonNull
  public final ImageView ivFrame;

  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvAnswers;

  @NonNull
  public final TextView tvTotalGold;

  public ActivityQaRewardGoldBinding(@NonNull ConstraintLayout rootView, @NonNull NestedScrollView clScroll, @NonNull ImageView image1, @NonNull NiceImageView ivAvatar, @NonNull ImageView ivFrame, @NonNull LinearLayout llEmpty, @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView rvAnswers, @NonNull TextView tvTotalGold) {
    this.rootView = rootView;
    this.clScroll = clScroll;
    this.image1 = image1;
    this.ivAvatar = ivAvatar;
    this.ivFrame = ivFrame;
    this.llEmpty = llEmpty;
    this.refreshLayout = refreshLayout;
    this.rvAnswers = rvAnswers;
    this.tvTotalGold = tvTotalGold;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQaRewardGoldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQaRewardGoldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_qa_reward_gold, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQaRewardGoldBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cl_scroll;
      NestedScrollView clScroll = rootView.findViewById(id);
      if (clScroll == null) {
        break missingId;
      }

      id = R.id.image1;
      ImageView image1 = rootView.findViewById(id);
      if (image1 == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      NiceImageView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_frame;
      ImageView ivFrame = rootView.findViewById(id);
      if (ivFrame == null) {
        break missingId;
      }

      id = R.id.ll_empty;
      LinearLayout llEmpty = rootView.findViewById(id);
      if (llEmpty == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rv_answers;
      RecyclerView rvAnswers = rootView.findViewById(id);
      if (rvAnswers == null) {
        break missingId;
      }

      id = R.id.tv_total_gold;
      TextView tvTotalGold = rootView.findViewById(id);
      if (tvTotalGold == null) {
        break missingId;
      }

      return new ActivityQaRewardGoldBinding((ConstraintLayout) rootView, clScroll, image1, ivAvatar, ivFrame, llEmpty, refreshLayout, rvAnswers, tvTotalGold);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

