/*
 * Binds the activity_qa_reward_gold layout under a ConstraintLayout root. The root holds a scroll
 * view, a status bar, a refresh layout, an answer list, several images and texts, and an
 * empty-state layout. inflate creates the layout and passes it to bind. bind resolves the children
 * by id in order, treats the root as the content layout, and calls the constructor once every
 * lookup has succeeded. The result exposes the root twice, as rootView and contentLayout, so both
 * fields refer to the same object.
 */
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

import com.lansavik.belroto.R;
import com.solnevik.core.widget.StatusBarLayout;
import com.lansavik.belroto.view.anniversary.NiceImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class QaRewardGoldBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final NestedScrollView clScroll;

  @NonNull
  public final ConstraintLayout topLayout;

  @NonNull
  public final NiceImageView ivAvatar;

  @NonNull
  public final ImageView image1;

  @NonNull
  public final ImageView image2;

  @NonNull
  public final StatusBarLayout statusBar;

  /**
   * When built by bind this is the same object as rootView; no separate id is looked up for it.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final RecyclerView rvAnswers;

  @NonNull
  public final TextView selfTotal;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvTotalGold;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final ImageView ivFrame;

  @NonNull
  public final LinearLayout llEmpty;

  /**
   * Parameter names differ from the fields they fill: scrollView goes to clScroll, avatar to
   * ivAvatar, answerList to rvAnswers and totalGold to tvTotalGold.
   */
  public QaRewardGoldBinding(@NonNull ConstraintLayout rootView,
      @NonNull NestedScrollView scrollView, @NonNull ConstraintLayout topLayout,
      @NonNull NiceImageView avatar, @NonNull ImageView image1, @NonNull ImageView image2,
      @NonNull StatusBarLayout statusBar, @NonNull ConstraintLayout contentLayout,
      @NonNull LinearLayout bottomLayout, @NonNull RecyclerView answerList,
      @NonNull TextView selfTotal, @NonNull TextView title, @NonNull TextView totalGold,
      @NonNull SmartRefreshLayout refreshLayout,
      @NonNull ImageView ivFrame, @NonNull LinearLayout llEmpty) {
    this.rootView = rootView;
    this.clScroll = scrollView;
    this.topLayout = topLayout;
    this.ivAvatar = avatar;
    this.image1 = image1;
    this.image2 = image2;
    this.statusBar = statusBar;
    this.contentLayout = contentLayout;
    this.bottomLayout = bottomLayout;
    this.rvAnswers = answerList;
    this.selfTotal = selfTotal;
    this.title = title;
    this.tvTotalGold = totalGold;
    this.refreshLayout = refreshLayout;
    this.ivFrame = ivFrame;
    this.llEmpty = llEmpty;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QaRewardGoldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QaRewardGoldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; when attachToParent is true, parent must be non-null because
    // addView is called on it.
    View root = inflater.inflate(R.layout.activity_qa_reward_gold, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QaRewardGoldBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block and is reported by its resource name.
    int id;
    missingId: {
      // The ids differ from several field names: clScroll comes from cl_scroll, topLayout from
      // cl_top, statusBar from layout_bar and refreshLayout from view_refresh.
      id = R.id.cl_scroll;
      NestedScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.cl_top;
      ConstraintLayout topLayout = rootView.findViewById(id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      NiceImageView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.image1;
      ImageView image1 = rootView.findViewById(id);
      if (image1 == null) {
        break missingId;
      }

      id = R.id.image2;
      ImageView image2 = rootView.findViewById(id);
      if (image2 == null) {
        break missingId;
      }

      id = R.id.layout_bar;
      // Results for StatusBarLayout and, later, SmartRefreshLayout are cast on assignment, so a
      // view of another class under these ids throws ClassCastException before any null check.
      StatusBarLayout statusBar = rootView.findViewById(id);
      if (statusBar == null) {
        break missingId;
      }

      // The root itself is also exposed as the content layout.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      // The root cast sits mid-sequence, so a root that is not a ConstraintLayout throws
      // ClassCastException before ll_bottom_layout and later ids are checked, even if one of them
      // is missing.
      id = R.id.ll_bottom_layout;
      LinearLayout bottomLayout = rootView.findViewById(id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.rv_answers;
      RecyclerView answerList = rootView.findViewById(id);
      if (answerList == null) {
        break missingId;
      }

      id = R.id.tv_self_total;
      TextView selfTotal = rootView.findViewById(id);
      if (selfTotal == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_total_gold;
      TextView totalGold = rootView.findViewById(id);
      if (totalGold == null) {
        break missingId;
      }

      id = R.id.view_refresh;
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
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

      // This second cast of the same root cannot fail once the earlier one succeeded, so rootView
      // and contentLayout receive the same instance.
      return new QaRewardGoldBinding((ConstraintLayout) rootView, scrollView, topLayout, avatar,
          image1, image2, statusBar, contentLayout, bottomLayout, answerList, selfTotal, title,
          totalGold, refreshLayout,
          ivFrame, llEmpty);
    }
    // Reports the last id assigned; since the root cast does not touch id, the message always
    // names a child lookup, e.g. ll_empty when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
