/*
 * Binds fragment_main_brief. Its ConstraintLayout root holds thirty required children: titles,
 * text and images, an animated title image, two menu items, a pager with its indicator, a list, a
 * floating ad view and several containers. inflate builds the tree and defers to bind. bind looks
 * up every child by id in a fixed order and passes them all to the constructor. If any lookup
 * returns null, bind stops and throws NullPointerException naming that id, so a partly filled
 * binding is never returned.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.lansavik.belroto.R;
import com.lansavik.belroto.view.CustomIndicatorView;
import com.lansavik.belroto.view.MainHeartView;
import com.solnevik.core.widget.StatusBarLayout;
import com.lansavik.belroto.view.main.HomeBriefFloatingAdView;
import com.lansavik.belroto.view.main.MenuItemView;
import com.opensource.svgaplayer.SVGAImageView;

public final class MainBriefBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clExtra;

  @NonNull
  public final CustomIndicatorView indicatorView;

  @NonNull
  public final HomeBriefFloatingAdView floatingAdView;

  @NonNull
  public final MainHeartView heartView;

  /**
   * Found by id iv_365_title; the field name does not follow the id.
   */
  @NonNull
  public final ImageView ivTitle;

  @NonNull
  public final SVGAImageView ivTitleAnim;

  /**
   * Found by id iv_expand, not by an id named after this field.
   */
  @NonNull
  public final ImageView ivTitleImage;

  /**
   * Found by id iv_love_title.
   */
  @NonNull
  public final ImageView ivTitleImage3;

  @NonNull
  public final MenuItemView mvGiveMe;

  @NonNull
  public final MenuItemView mvWelfare;

  @NonNull
  public final ConstraintLayout rlTitle;

  /**
   * Found by id scroll_content_view.
   */
  @NonNull
  public final LinearLayout scContentView;

  /**
   * Found by id scroll_head_view.
   */
  @NonNull
  public final FrameLayout scHeadView;

  @NonNull
  public final StatusBarLayout statuslayout;

  @NonNull
  public final ConstraintLayout toolbarLl;

  @NonNull
  public final ConstraintLayout layoutMoreFunc;

  @NonNull
  public final FrameLayout toolbarRl;

  /**
   * This is a RecyclerView despite its layout-like name, found by id top_ll.
   */
  @NonNull
  public final RecyclerView topLl;

  /**
   * Found by scroll_view from another module's R; see the lookup in bind.
   */
  @NonNull
  public final FrameLayout topRl;

  @NonNull
  public final TextView tvCycleRemindInfo;

  @NonNull
  public final TextView tvPersonalTalentInfoTitle;

  /**
   * Found by id tv_365_title.
   */
  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitle1;

  /**
   * Found by id tv_love_list.
   */
  @NonNull
  public final TextView tvTitle2;

  @NonNull
  public final TextView tvTitle3;

  @NonNull
  public final TextView tvTitleRemind;

  @NonNull
  public final TextView tvTitleSleep;

  @NonNull
  public final TextView tvTitleSleepTime;

  /**
   * Found by id view_space_29. It is typed as plain View, so any view under that id is accepted
   * without a cast failure.
   */
  @NonNull
  public final View vTitleBg;

  @NonNull
  public final ViewPager2 vpPager;

  /**
   * The arguments are positional, and many share a type: nine TextViews and four ConstraintLayouts
   * besides the root. Swapping two of the same type still compiles but binds the wrong views, so
   * this order must match the call at the end of bind.
   */
  public MainBriefBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clExtra,
      @NonNull CustomIndicatorView indicatorView, @NonNull HomeBriefFloatingAdView floatingAdView,
      @NonNull MainHeartView heartView, @NonNull ImageView ivTitle,
      @NonNull SVGAImageView ivTitleAnim, @NonNull ImageView ivTitleImage,
      @NonNull ImageView ivTitleImage3, @NonNull MenuItemView mvGiveMe,
      @NonNull MenuItemView mvWelfare, @NonNull ConstraintLayout rlTitle,
      @NonNull LinearLayout scContentView, @NonNull FrameLayout scHeadView,
      @NonNull StatusBarLayout statuslayout, @NonNull ConstraintLayout toolbarLl,
      @NonNull ConstraintLayout layoutMoreFunc, @NonNull FrameLayout toolbarRl,
      @NonNull RecyclerView topLl, @NonNull FrameLayout topRl,
      @NonNull TextView tvCycleRemindInfo, @NonNull TextView tvPersonalTalentInfoTitle,
      @NonNull TextView tvTitle, @NonNull TextView tvTitle1, @NonNull TextView tvTitle2,
      @NonNull TextView tvTitle3, @NonNull TextView tvTitleRemind, @NonNull TextView tvTitleSleep,
      @NonNull TextView tvTitleSleepTime, @NonNull View vTitleBg,
      @NonNull ViewPager2 vpPager) {
    this.rootView = rootView;
    this.clExtra = clExtra;
    this.indicatorView = indicatorView;
    this.floatingAdView = floatingAdView;
    this.heartView = heartView;
    this.ivTitle = ivTitle;
    this.ivTitleAnim = ivTitleAnim;
    this.ivTitleImage = ivTitleImage;
    this.ivTitleImage3 = ivTitleImage3;
    this.mvGiveMe = mvGiveMe;
    this.mvWelfare = mvWelfare;
    this.rlTitle = rlTitle;
    this.scContentView = scContentView;
    this.scHeadView = scHeadView;
    this.statuslayout = statuslayout;
    this.toolbarLl = toolbarLl;
    this.layoutMoreFunc = layoutMoreFunc;
    this.toolbarRl = toolbarRl;
    this.topLl = topLl;
    this.topRl = topRl;
    this.tvCycleRemindInfo = tvCycleRemindInfo;
    this.tvPersonalTalentInfoTitle = tvPersonalTalentInfoTitle;
    this.tvTitle = tvTitle;
    this.tvTitle1 = tvTitle1;
    this.tvTitle2 = tvTitle2;
    this.tvTitle3 = tvTitle3;
    this.tvTitleRemind = tvTitleRemind;
    this.tvTitleSleep = tvTitleSleep;
    this.tvTitleSleepTime = tvTitleSleepTime;
    this.vTitleBg = vTitleBg;
    this.vpPager = vpPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainBriefBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainBriefBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; it is attached below only when attachToParent is
    // true, and then it must not be null.
    View root = inflater.inflate(R.layout.fragment_main_brief, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainBriefBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // The lookups run in constructor-argument order, and only the first failure is reported. For
    // example, if heart_view and vp_pager are both missing, the message names heart_view, because
    // it is checked fourth and vp_pager last.
    missingId: {
      id = R.id.cl_extra;
      ConstraintLayout clExtra = rootView.findViewById(id);
      if (clExtra == null) {
        break missingId;
      }

      id = R.id.indicator_view;
      // If the view under this id exists but is not a CustomIndicatorView, this assignment throws
      // ClassCastException instead of reaching the missing-id error. The same holds for each typed
      // lookup below.
      CustomIndicatorView indicatorView = rootView.findViewById(id);
      if (indicatorView == null) {
        break missingId;
      }

      id = R.id.floatingAdView;
      HomeBriefFloatingAdView floatingAdView = rootView.findViewById(id);
      if (floatingAdView == null) {
        break missingId;
      }

      id = R.id.heart_view;
      MainHeartView heartView = rootView.findViewById(id);
      if (heartView == null) {
        break missingId;
      }

      id = R.id.iv_365_title;
      ImageView ivTitle = rootView.findViewById(id);
      if (ivTitle == null) {
        break missingId;
      }

      id = R.id.iv_365_anim;
      SVGAImageView ivTitleAnim = rootView.findViewById(id);
      if (ivTitleAnim == null) {
        break missingId;
      }

      id = R.id.iv_expand;
      ImageView ivTitleImage = rootView.findViewById(id);
      if (ivTitleImage == null) {
        break missingId;
      }

      id = R.id.iv_love_title;
      ImageView ivTitleImage3 = rootView.findViewById(id);
      if (ivTitleImage3 == null) {
        break missingId;
      }

      id = R.id.mvGiveMe;
      MenuItemView mvGiveMe = rootView.findViewById(id);
      if (mvGiveMe == null) {
        break missingId;
      }

      id = R.id.mvWelfare;
      MenuItemView mvWelfare = rootView.findViewById(id);
      if (mvWelfare == null) {
        break missingId;
      }

      id = R.id.rl_title;
      ConstraintLayout rlTitle = rootView.findViewById(id);
      if (rlTitle == null) {
        break missingId;
      }

      id = R.id.scroll_content_view;
      LinearLayout scContentView = rootView.findViewById(id);
      if (scContentView == null) {
        break missingId;
      }

      id = R.id.scroll_head_view;
      FrameLayout scHeadView = rootView.findViewById(id);
      if (scHeadView == null) {
        break missingId;
      }

      id = R.id.statuslayout;
      StatusBarLayout statuslayout = rootView.findViewById(id);
      if (statuslayout == null) {
        break missingId;
      }

      id = R.id.toolbar_ll;
      ConstraintLayout toolbarLl = rootView.findViewById(id);
      if (toolbarLl == null) {
        break missingId;
      }

      id = R.id.layout_more_func;
      ConstraintLayout layoutMoreFunc = rootView.findViewById(id);
      if (layoutMoreFunc == null) {
        break missingId;
      }

      id = R.id.toolbar_rl;
      FrameLayout toolbarRl = rootView.findViewById(id);
      if (toolbarRl == null) {
        break missingId;
      }

      id = R.id.top_ll;
      RecyclerView topLl = rootView.findViewById(id);
      if (topLl == null) {
        break missingId;
      }

      // This id comes from com.solnevik.im.R, not the app's R. The view with it must be a
      // FrameLayout or a subclass, or the assignment throws ClassCastException.
      id = com.solnevik.im.R.id.scroll_view;
      FrameLayout topRl = rootView.findViewById(id);
      if (topRl == null) {
        break missingId;
      }

      id = R.id.tv_cycle_remind_info;
      TextView tvCycleRemindInfo = rootView.findViewById(id);
      if (tvCycleRemindInfo == null) {
        break missingId;
      }

      id = R.id.tv_personal_talent_info_title;
      TextView tvPersonalTalentInfoTitle = rootView.findViewById(id);
      if (tvPersonalTalentInfoTitle == null) {
        break missingId;
      }

      id = R.id.tv_365_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_title_1;
      TextView tvTitle1 = rootView.findViewById(id);
      if (tvTitle1 == null) {
        break missingId;
      }

      id = R.id.tv_love_list;
      TextView tvTitle2 = rootView.findViewById(id);
      if (tvTitle2 == null) {
        break missingId;
      }

      id = R.id.tv_title_3;
      TextView tvTitle3 = rootView.findViewById(id);
      if (tvTitle3 == null) {
        break missingId;
      }

      id = R.id.tv_title_remind;
      TextView tvTitleRemind = rootView.findViewById(id);
      if (tvTitleRemind == null) {
        break missingId;
      }

      id = R.id.tv_title_sleep;
      TextView tvTitleSleep = rootView.findViewById(id);
      if (tvTitleSleep == null) {
        break missingId;
      }

      id = R.id.tv_title_sleep_time;
      TextView tvTitleSleepTime = rootView.findViewById(id);
      if (tvTitleSleepTime == null) {
        break missingId;
      }

      id = R.id.view_space_29;
      View vTitleBg = rootView.findViewById(id);
      if (vTitleBg == null) {
        break missingId;
      }

      id = R.id.vp_pager;
      ViewPager2 vpPager = rootView.findViewById(id);
      if (vpPager == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout for this cast. The argument list mirrors the
      // constructor one for one.
      return new MainBriefBinding((ConstraintLayout) rootView, clExtra, indicatorView,
          floatingAdView, heartView, ivTitle, ivTitleAnim, ivTitleImage, ivTitleImage3, mvGiveMe,
          mvWelfare, rlTitle, scContentView, scHeadView, statuslayout, toolbarLl, layoutMoreFunc,
          toolbarRl, topLl, topRl, tvCycleRemindInfo, tvPersonalTalentInfoTitle, tvTitle, tvTitle1,
          tvTitle2, tvTitle3, tvTitleRemind, tvTitleSleep, tvTitleSleepTime, vTitleBg,
          vpPager);
    }
    // id still holds the value from the failed lookup. Its resource name is resolved through
    // rootView's resources to build the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
