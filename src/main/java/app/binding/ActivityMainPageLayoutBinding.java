/*
 * Wraps the views of the activity_main_page_layout tree in typed fields and requires every one of
 * them to be present. inflate creates the tree and passes it to bind. bind searches the tree for
 * each id in turn, stops at the first id it cannot find and reports that id, and otherwise passes
 * all results to the constructor. rootLayout is not looked up: it is the root itself. The two
 * ViewStub fields must be bound before their stubs are inflated, because only then are they still
 * in the tree.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;
import com.lansavik.belroto.view.MainDressView;
import com.lansavik.belroto.view.MainHeartView;
import com.lansavik.belroto.view.MainPressDragLayout;
import com.solnevik.core.widget.StatusBarLayout;
import com.lansavik.belroto.view.anniversary.NiceImageView;
import com.lansavik.belroto.view.main.MainMenuView;
import com.lansavik.belroto.view.main.MenuItemView;

public final class ActivityMainPageLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MainPressDragLayout adStatusLay;

  @NonNull
  public final ImageView adStatusLine;

  @NonNull
  public final ImageView adStatusRing;

  @NonNull
  public final ImageView adStatusTextBg;

  @NonNull
  public final MainDressView dressView;

  @NonNull
  public final ConstraintLayout headLay;

  @NonNull
  public final ConstraintLayout clLeftHead;

  /**
   * A ViewStub removes itself from its parent when inflated. After that this field still refers to
   * the detached stub, and a later bind on the same tree fails on heart_layout.
   */
  @NonNull
  public final ViewStub heartLayout;

  @NonNull
  public final MainHeartView heartView;

  @NonNull
  public final ImageView ivActionOne;

  @NonNull
  public final ImageView ivActionThree;

  @NonNull
  public final ImageView ivActionTwo;

  @NonNull
  public final ImageView ivLoading;

  @NonNull
  public final ImageView ivLevel;

  @NonNull
  public final ImageView ivRightTitle;

  @NonNull
  public final MenuItemView miIntegral;

  @NonNull
  public final ImageView ivSetting;

  @NonNull
  public final ImageView ivVipIcon;

  @NonNull
  public final LinearLayout llAction;

  @NonNull
  public final ConstraintLayout mainContentLay;

  @NonNull
  public final RelativeLayout rlSignHints;

  /**
   * topBar and topView share a type but come from separate ids, top_bar and top_view, so they are
   * two distinct views.
   */
  @NonNull
  public final StatusBarLayout topBar;

  @NonNull
  public final FrameLayout topFrame;

  @NonNull
  public final StatusBarLayout topView;

  @NonNull
  public final NiceImageView vFaceLeft;

  @NonNull
  public final NiceImageView vFaceRight;

  @NonNull
  public final TextView tvNickName;

  @NonNull
  public final MainMenuView vMenu;

  @NonNull
  public final ImageView moneyRed;

  @NonNull
  public final MenuItemView miWeather;

  /**
   * bind fills this with the root cast to ConstraintLayout, so it is the same object that getRoot
   * returns, not a separate child.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * The same stub rule applies as for heartLayout: bind must run before stub_floating_ad is
   * inflated.
   */
  @NonNull
  public final ViewStub stubFloatingAd;

  @NonNull
  public final TextView vipNextLevelTv;

  public ActivityMainPageLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull MainPressDragLayout adStatusLay, @NonNull ImageView adStatusLine,
      @NonNull ImageView adStatusRing, @NonNull ImageView adStatusTextBg,
      @NonNull MainDressView dressView, @NonNull ConstraintLayout headLay,
      @NonNull ConstraintLayout clLeftHead, @NonNull ViewStub heartLayout,
      @NonNull MainHeartView heartView, @NonNull ImageView ivActionOne,
      @NonNull ImageView ivActionThree, @NonNull ImageView ivActionTwo,
      @NonNull ImageView ivLoading, @NonNull ImageView ivLevel, @NonNull ImageView ivRightTitle,
      @NonNull MenuItemView miIntegral, @NonNull ImageView ivSetting,
      @NonNull ImageView ivVipIcon, @NonNull LinearLayout llAction,
      @NonNull ConstraintLayout mainContentLay, @NonNull RelativeLayout rlSignHints,
      @NonNull StatusBarLayout topBar, @NonNull FrameLayout topFrame,
      @NonNull StatusBarLayout topView, @NonNull NiceImageView vFaceLeft,
      @NonNull NiceImageView vFaceRight, @NonNull TextView tvNickName,
      @NonNull MainMenuView vMenu, @NonNull ImageView moneyRed,
      @NonNull MenuItemView miWeather, @NonNull ConstraintLayout rootLayout,
      @NonNull ViewStub stubFloatingAd, @NonNull TextView vipNextLevelTv) {
    this.rootView = rootView;
    this.adStatusLay = adStatusLay;
    this.adStatusLine = adStatusLine;
    this.adStatusRing = adStatusRing;
    this.adStatusTextBg = adStatusTextBg;
    this.dressView = dressView;
    this.headLay = headLay;
    this.clLeftHead = clLeftHead;
    this.heartLayout = heartLayout;
    this.heartView = heartView;
    this.ivActionOne = ivActionOne;
    this.ivActionThree = ivActionThree;
    this.ivActionTwo = ivActionTwo;
    this.ivLoading = ivLoading;
    this.ivLevel = ivLevel;
    this.ivRightTitle = ivRightTitle;
    this.miIntegral = miIntegral;
    this.ivSetting = ivSetting;
    this.ivVipIcon = ivVipIcon;
    this.llAction = llAction;
    this.mainContentLay = mainContentLay;
    this.rlSignHints = rlSignHints;
    this.topBar = topBar;
    this.topFrame = topFrame;
    this.topView = topView;
    this.vFaceLeft = vFaceLeft;
    this.vFaceRight = vFaceRight;
    this.tvNickName = tvNickName;
    this.vMenu = vMenu;
    this.moneyRed = moneyRed;
    this.miWeather = miWeather;
    this.rootLayout = rootLayout;
    this.stubFloatingAd = stubFloatingAd;
    this.vipNextLevelTv = vipNextLevelTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainPageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater cannot turn the XML root's layout_* attributes into layout
    // params. They take effect only once the root is added to a parent that supplies params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainPageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so inflate returns the new root itself rather
    // than parent, which is what bind needs.
    View root = inflater.inflate(R.layout.activity_main_page_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainPageLayoutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error can name the missing one.
    int id;
    missingId: {
      // findViewById checks rootView and then its descendants, so any id here may belong to the
      // root or to any nested child.
      id = R.id.ad_status_lay;
      // The generic findViewById casts at this assignment. A view with this id but another type
      // throws ClassCastException instead of reaching the null check.
      MainPressDragLayout adStatusLay = rootView.findViewById(id);
      if (adStatusLay == null) {
        // Jumping past the return leaves id set to ad_status_lay, the value the error path
        // reports.
        break missingId;
      }

      id = R.id.ad_status_line;
      ImageView adStatusLine = rootView.findViewById(id);
      if (adStatusLine == null) {
        break missingId;
      }

      id = R.id.ad_status_ring;
      ImageView adStatusRing = rootView.findViewById(id);
      if (adStatusRing == null) {
        break missingId;
      }

      id = R.id.ad_status_text_bg;
      ImageView adStatusTextBg = rootView.findViewById(id);
      if (adStatusTextBg == null) {
        break missingId;
      }

      id = R.id.dress_view;
      MainDressView dressView = rootView.findViewById(id);
      if (dressView == null) {
        break missingId;
      }

      id = R.id.head_lay;
      ConstraintLayout headLay = rootView.findViewById(id);
      if (headLay == null) {
        break missingId;
      }

      // Ids here come from both R.id and R.id. Each is just an int to findViewById and to
      // getResourceName in the error path.
      id = R.id.cl_left_head;
      ConstraintLayout clLeftHead = rootView.findViewById(id);
      if (clLeftHead == null) {
        break missingId;
      }

      // findViewById returns the ViewStub only while it is uninflated. Once it has been replaced,
      // this lookup gives null and binding fails with heart_layout named.
      id = R.id.heart_layout;
      ViewStub heartLayout = rootView.findViewById(id);
      if (heartLayout == null) {
        break missingId;
      }

      id = R.id.heart_view;
      MainHeartView heartView = rootView.findViewById(id);
      if (heartView == null) {
        break missingId;
      }

      id = R.id.iv_action_one;
      ImageView ivActionOne = rootView.findViewById(id);
      if (ivActionOne == null) {
        break missingId;
      }

      id = R.id.iv_action_three;
      ImageView ivActionThree = rootView.findViewById(id);
      if (ivActionThree == null) {
        break missingId;
      }

      id = R.id.iv_action_two;
      ImageView ivActionTwo = rootView.findViewById(id);
      if (ivActionTwo == null) {
        break missingId;
      }

      id = R.id.iv_loading;
      ImageView ivLoading = rootView.findViewById(id);
      if (ivLoading == null) {
        break missingId;
      }

      id = R.id.iv_level;
      ImageView ivLevel = rootView.findViewById(id);
      if (ivLevel == null) {
        break missingId;
      }

      id = R.id.iv_right_title;
      ImageView ivRightTitle = rootView.findViewById(id);
      if (ivRightTitle == null) {
        break missingId;
      }

      // miIntegral and miWeather are both MenuItemView instances but come from separate ids,
      // mi_integral and mi_weather.
      id = R.id.mi_integral;
      MenuItemView miIntegral = rootView.findViewById(id);
      if (miIntegral == null) {
        break missingId;
      }

      id = R.id.iv_setting;
      ImageView ivSetting = rootView.findViewById(id);
      if (ivSetting == null) {
        break missingId;
      }

      id = R.id.iv_vip_icon;
      ImageView ivVipIcon = rootView.findViewById(id);
      if (ivVipIcon == null) {
        break missingId;
      }

      id = R.id.ll_action;
      LinearLayout llAction = rootView.findViewById(id);
      if (llAction == null) {
        break missingId;
      }

      id = R.id.main_content_lay;
      ConstraintLayout mainContentLay = rootView.findViewById(id);
      if (mainContentLay == null) {
        break missingId;
      }

      id = R.id.rl_sign_hints;
      RelativeLayout rlSignHints = rootView.findViewById(id);
      if (rlSignHints == null) {
        break missingId;
      }

      id = R.id.top_bar;
      StatusBarLayout topBar = rootView.findViewById(id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.top_frame;
      FrameLayout topFrame = rootView.findViewById(id);
      if (topFrame == null) {
        break missingId;
      }

      id = R.id.top_view;
      StatusBarLayout topView = rootView.findViewById(id);
      if (topView == null) {
        break missingId;
      }

      // The face views use NiceImageView, so a plain ImageView under these ids would fail the
      // assignment cast.
      id = R.id.v_face_left;
      NiceImageView vFaceLeft = rootView.findViewById(id);
      if (vFaceLeft == null) {
        break missingId;
      }

      id = R.id.v_face_right;
      NiceImageView vFaceRight = rootView.findViewById(id);
      if (vFaceRight == null) {
        break missingId;
      }

      id = R.id.tv_nick_name;
      TextView tvNickName = rootView.findViewById(id);
      if (tvNickName == null) {
        break missingId;
      }

      id = R.id.v_menu;
      MainMenuView vMenu = rootView.findViewById(id);
      if (vMenu == null) {
        break missingId;
      }

      id = R.id.money_red;
      ImageView moneyRed = rootView.findViewById(id);
      if (moneyRed == null) {
        break missingId;
      }

      id = R.id.mi_weather;
      MenuItemView miWeather = rootView.findViewById(id);
      if (miWeather == null) {
        break missingId;
      }

      // No lookup is needed for the root, so id is not changed here. The lookup just before
      // succeeded, so no break can happen until id is set again.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.stub_floating_ad;
      ViewStub stubFloatingAd = rootView.findViewById(id);
      if (stubFloatingAd == null) {
        break missingId;
      }

      id = R.id.vip_next_level_tv;
      TextView vipNextLevelTv = rootView.findViewById(id);
      if (vipNextLevelTv == null) {
        break missingId;
      }

      // The root is cast here after every lookup has passed, so a root that is not a
      // ConstraintLayout fails only once all 33 children have been found.
      return new ActivityMainPageLayoutBinding((ConstraintLayout) rootView, adStatusLay,
          adStatusLine, adStatusRing, adStatusTextBg, dressView, headLay, clLeftHead, heartLayout,
          heartView, ivActionOne, ivActionThree, ivActionTwo, ivLoading, ivLevel, ivRightTitle,
          miIntegral, ivSetting, ivVipIcon, llAction, mainContentLay, rlSignHints, topBar,
          topFrame, topView, vFaceLeft, vFaceRight, tvNickName, vMenu, moneyRed, miWeather,
          rootLayout, stubFloatingAd, vipNextLevelTv);
    }
    // Only the first missing id in lookup order is reported. With iv_level and v_menu both absent,
    // the message names iv_level and says nothing of v_menu.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
