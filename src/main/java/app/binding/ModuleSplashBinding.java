/*
 * Wraps the module_splash_activity tree in typed fields. inflate builds the tree and passes it to
 * bind, which checks each required child by id. bind casts the root up front, then looks up the
 * children one by one. A missing child stops binding with a NullPointerException naming its id.
 * Otherwise the constructor stores the results, so a returned binding has no null field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;
import com.lansavik.belroto.view.ClipImagView;
import com.solnevik.core.widget.StatusBarLayout;

public final class ModuleSplashBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * bind sets this to the root cast to FrameLayout, so it is the same object as rootView and
   * getRoot.
   */
  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final ImageView adContainer;

  @NonNull
  public final FrameLayout adTips;

  @NonNull
  public final ImageView adVipImg;

  @NonNull
  public final ClipImagView clipimageview;

  @NonNull
  public final FrameLayout downloadbar;

  @NonNull
  public final TextView itemText;

  @NonNull
  public final ImageView ivSloganImage;

  @NonNull
  public final FrameLayout sdkContainer;

  @NonNull
  public final ImageView sloganImage;

  @NonNull
  public final LinearLayout sloganImageVip;

  @NonNull
  public final TextView splashSkip;

  /**
   * Both splash stubs must be bound before either is inflated: an inflated ViewStub leaves the
   * tree, so findViewById would no longer find it.
   */
  @NonNull
  public final ViewStub stubSplashNative;

  @NonNull
  public final ViewStub stubSplashNormal;

  /**
   * Typed only as View, so any view with the top_space id is accepted, with no narrowing cast.
   */
  @NonNull
  public final View topSpace;

  @NonNull
  public final StatusBarLayout topbar;

  @NonNull
  public final TextView tvRecommend;

  /**
   * Values are stored as given. The no-null guarantee comes from bind's checks, not from these
   * unenforced annotations.
   */
  public ModuleSplashBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout rootLayout,
      @NonNull ImageView adContainer, @NonNull FrameLayout adTips, @NonNull ImageView adVipImg,
      @NonNull ClipImagView clipimageview, @NonNull FrameLayout downloadbar, @NonNull TextView itemText,
      @NonNull ImageView ivSloganImage, @NonNull FrameLayout sdkContainer, @NonNull ImageView sloganImage,
      @NonNull LinearLayout sloganImageVip, @NonNull TextView splashSkip, @NonNull ViewStub stubSplashNative,
      @NonNull ViewStub stubSplashNormal,
      @NonNull View topSpace, @NonNull StatusBarLayout topbar, @NonNull TextView tvRecommend) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.adContainer = adContainer;
    this.adTips = adTips;
    this.adVipImg = adVipImg;
    this.clipimageview = clipimageview;
    this.downloadbar = downloadbar;
    this.itemText = itemText;
    this.ivSloganImage = ivSloganImage;
    this.sdkContainer = sdkContainer;
    this.sloganImage = sloganImage;
    this.sloganImageVip = sloganImageVip;
    this.splashSkip = splashSkip;
    this.stubSplashNative = stubSplashNative;
    this.stubSplashNormal = stubSplashNormal;
    this.topSpace = topSpace;
    this.topbar = topbar;
    this.tvRecommend = tvRecommend;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModuleSplashBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the XML root's layout_* attributes give no layout params until the root
    // is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModuleSplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build matching layout params. Attaching is done
    // separately, only when attachToParent is true.
    View root = inflater.inflate(R.layout.module_splash_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModuleSplashBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error can name the missing one.
    int id;
    // Every break here follows an assignment to id, which is what lets Java accept reading id in
    // the error path after the block.
    missingId: {
      // This cast runs before any id is set. A root that is not a FrameLayout throws
      // ClassCastException straight out of bind and never reaches the missing-view error.
      FrameLayout rootLayout = (FrameLayout) rootView;

      id = R.id.ad_container;
      ImageView adContainer = rootView.findViewById(id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.ad_tips;
      FrameLayout adTips = rootView.findViewById(id);
      if (adTips == null) {
        break missingId;
      }

      id = R.id.ad_vip_img;
      ImageView adVipImg = rootView.findViewById(id);
      if (adVipImg == null) {
        break missingId;
      }

      id = R.id.clipimageview;
      // The assignment casts to ClipImagView, so a view of another type under this id throws
      // ClassCastException rather than failing the null check.
      ClipImagView clipimageview = rootView.findViewById(id);
      if (clipimageview == null) {
        break missingId;
      }

      id = R.id.downloadbar;
      FrameLayout downloadbar = rootView.findViewById(id);
      if (downloadbar == null) {
        break missingId;
      }

      id = R.id.item_text;
      TextView itemText = rootView.findViewById(id);
      if (itemText == null) {
        break missingId;
      }

      id = R.id.iv_slogan_image;
      ImageView ivSloganImage = rootView.findViewById(id);
      if (ivSloganImage == null) {
        break missingId;
      }

      id = R.id.sdk_container;
      FrameLayout sdkContainer = rootView.findViewById(id);
      if (sdkContainer == null) {
        break missingId;
      }

      id = R.id.slogan_image;
      ImageView sloganImage = rootView.findViewById(id);
      if (sloganImage == null) {
        break missingId;
      }

      id = R.id.slogan_image_vip;
      LinearLayout sloganImageVip = rootView.findViewById(id);
      if (sloganImageVip == null) {
        break missingId;
      }

      id = R.id.splash_skip;
      TextView splashSkip = rootView.findViewById(id);
      if (splashSkip == null) {
        break missingId;
      }

      id = R.id.stub_splash_native;
      ViewStub stubSplashNative = rootView.findViewById(id);
      if (stubSplashNative == null) {
        break missingId;
      }

      id = R.id.stub_splash_normal;
      ViewStub stubSplashNormal = rootView.findViewById(id);
      if (stubSplashNormal == null) {
        break missingId;
      }

      id = R.id.top_space;
      View topSpace = rootView.findViewById(id);
      if (topSpace == null) {
        break missingId;
      }

      id = R.id.topbar;
      StatusBarLayout topbar = rootView.findViewById(id);
      if (topbar == null) {
        break missingId;
      }

      id = R.id.tv_recommend;
      TextView tvRecommend = rootView.findViewById(id);
      if (tvRecommend == null) {
        break missingId;
      }

      // The first argument is the same object as rootLayout, cast again for the root field.
      return new ModuleSplashBinding((FrameLayout) rootView, rootLayout, adContainer, adTips,
          adVipImg, clipimageview, downloadbar, itemText, ivSloganImage, sdkContainer, sloganImage,
          sloganImageVip, splashSkip, stubSplashNative, stubSplashNormal, topSpace, topbar,
          tvRecommend);
    }
    // Only the first missing id in lookup order is named. With ad_tips and splash_skip both
    // absent, the message names ad_tips.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
