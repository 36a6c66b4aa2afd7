/*
 * Holds typed references to the views of the view_person_center_info layout so callers can reach
 * them without repeated lookups. Both inflate overloads inflate that layout and hand its root to
 * bind. bind looks up each of the 28 child views by ID, stops at the first one that is absent, and
 * otherwise passes them with the root to the constructor. The resulting instance only stores those
 * references, and getRoot returns the top ConstraintLayout. If the layout lacks any listed ID,
 * bind throws a NullPointerException naming that ID rather than return a partial binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.lansavik.belroto.R;
import com.opensource.svgaplayer.SVGAImageView;

public final class PersonCenterInfoBinding implements ViewBinding {
  /**
   * Root of the inflated layout. bind casts the passed root to ConstraintLayout without a check,
   * so the layout root must be one, and getRoot returns this same object.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout frameOther;

  @NonNull
  public final FrameLayout frameSelf;

  /**
   * ConstraintLayout Group helper: setting a Group's visibility applies it to every view the group
   * references in the layout, so one call shows or hides several price views together.
   */
  @NonNull
  public final Group groupPrice;

  @NonNull
  public final Group groupPrice2;

  @NonNull
  public final ImageView ivAvatarOther;

  @NonNull
  public final ImageView ivAvatarSelf;

  @NonNull
  public final ImageView ivIconOne;

  @NonNull
  public final ImageView ivIconTwo;

  @NonNull
  public final ImageView ivHorn;

  @NonNull
  public final ImageView ivIconThree;

  @NonNull
  public final ImageView ivIconFour;

  @NonNull
  public final ConstraintLayout layoutExtra;

  /**
   * Views from the SVGA player library; unlike these two, svgaRealVip is bound as a plain
   * ImageView, so SVGA playback calls are not available on it without a cast.
   */
  @NonNull
  public final SVGAImageView svgaHeadOther;

  @NonNull
  public final SVGAImageView svgaHeadSelf;

  @NonNull
  public final ImageView svgaRealVip;

  @NonNull
  public final TextView tvInfoOne;

  @NonNull
  public final TextView tvLoveInfo;

  @NonNull
  public final TextView tvOther;

  @NonNull
  public final TextView tvPairBuyDiscount;

  @NonNull
  public final TextView tvPairBuyDiscount2;

  @NonNull
  public final TextView tvPairBuyVip;

  @NonNull
  public final TextView tvPriceOne;

  @NonNull
  public final TextView tvPriceTwo;

  @NonNull
  public final TextView tvPairBuyVipTitle;

  @NonNull
  public final TextView tvPairBuyVipTitle2;

  @NonNull
  public final TextView tvSelf;

  /**
   * Bound as an ImageView, not a TextView; the cast in bind must match the layout's element type
   * or bind throws a ClassCastException.
   */
  @NonNull
  public final ImageView tvVipCenter;

  /**
   * This class sets no adapter on the pager, so it shows no pages until one is set on it.
   */
  @NonNull
  public final ViewPager2 vpVipInfo;

  public PersonCenterInfoBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout frameOther,
      @NonNull FrameLayout frameSelf, @NonNull Group groupPrice, @NonNull Group groupPrice2,
      @NonNull ImageView ivAvatarOther, @NonNull ImageView ivAvatarSelf, @NonNull ImageView ivIconOne,
      @NonNull ImageView ivIconTwo, @NonNull ImageView ivHorn, @NonNull ImageView ivIconThree,
      @NonNull ImageView ivIconFour, @NonNull ConstraintLayout layoutExtra,
      @NonNull SVGAImageView svgaHeadOther, @NonNull SVGAImageView svgaHeadSelf,
      @NonNull ImageView svgaRealVip, @NonNull TextView tvInfoOne, @NonNull TextView tvLoveInfo,
      @NonNull TextView tvOther, @NonNull TextView tvPairBuyDiscount,
      @NonNull TextView tvPairBuyDiscount2, @NonNull TextView tvPairBuyVip,
      @NonNull TextView tvPriceOne, @NonNull TextView tvPriceTwo, @NonNull TextView tvPairBuyVipTitle,
      @NonNull TextView tvPairBuyVipTitle2, @NonNull TextView tvSelf, @NonNull ImageView tvVipCenter,
      @NonNull ViewPager2 vpVipInfo) {
    this.rootView = rootView;
    this.frameOther = frameOther;
    this.frameSelf = frameSelf;
    this.groupPrice = groupPrice;
    this.groupPrice2 = groupPrice2;
    this.ivAvatarOther = ivAvatarOther;
    this.ivAvatarSelf = ivAvatarSelf;
    this.ivIconOne = ivIconOne;
    this.ivIconTwo = ivIconTwo;
    this.ivHorn = ivHorn;
    this.ivIconThree = ivIconThree;
    this.ivIconFour = ivIconFour;
    this.layoutExtra = layoutExtra;
    this.svgaHeadOther = svgaHeadOther;
    this.svgaHeadSelf = svgaHeadSelf;
    this.svgaRealVip = svgaRealVip;
    this.tvInfoOne = tvInfoOne;
    this.tvLoveInfo = tvLoveInfo;
    this.tvOther = tvOther;
    this.tvPairBuyDiscount = tvPairBuyDiscount;
    this.tvPairBuyDiscount2 = tvPairBuyDiscount2;
    this.tvPairBuyVip = tvPairBuyVip;
    this.tvPriceOne = tvPriceOne;
    this.tvPriceTwo = tvPriceTwo;
    this.tvPairBuyVipTitle = tvPairBuyVipTitle;
    this.tvPairBuyVipTitle2 = tvPairBuyVipTitle2;
    this.tvSelf = tvSelf;
    this.tvVipCenter = tvVipCenter;
    this.vpVipInfo = vpVipInfo;
  }

  /**
   * Satisfies ViewBinding with a narrowed return type, so callers get the ConstraintLayout without
   * a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root's layout_ attributes get no parent
   * to apply them; the caller must add getRoot() to a container itself.
   */
  @NonNull
  public static PersonCenterInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation always passes false for attaching and then adds the root with addView when
   * attachToParent is true, so parent supplies layout parameters and must be non-null whenever
   * attachToParent is true, else parent.addView throws a NullPointerException.
   */
  @NonNull
  public static PersonCenterInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_person_center_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required view under rootView in a fixed order inside the labelled block, and any
   * null result breaks out before the constructor call. id is assigned before each lookup, so
   * after a break it still holds the failing ID; for example, if tv_love_info is absent, bind has
   * already found the sixteen earlier views and id equals R.id.tv_love_info.
   */
  @NonNull
  public static PersonCenterInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.frame_other;
      // findViewById searches rootView and its descendants; the cast assumes the layout declares a
      // FrameLayout with this ID, otherwise a ClassCastException escapes instead of the missing-ID
      // error.
      FrameLayout frameOther = (FrameLayout) rootView.findViewById(id);
      if (frameOther == null) {
        break missingId;
      }

      id = R.id.frame_self;
      FrameLayout frameSelf = (FrameLayout) rootView.findViewById(id);
      if (frameSelf == null) {
        break missingId;
      }

      id = R.id.group_price;
      Group groupPrice = (Group) rootView.findViewById(id);
      if (groupPrice == null) {
        break missingId;
      }

      id = R.id.group_price2;
      Group groupPrice2 = (Group) rootView.findViewById(id);
      if (groupPrice2 == null) {
        break missingId;
      }

      id = R.id.iv_avatar_other;
      ImageView ivAvatarOther = (ImageView) rootView.findViewById(id);
      if (ivAvatarOther == null) {
        break missingId;
      }

      id = R.id.iv_avatar_self;
      ImageView ivAvatarSelf = (ImageView) rootView.findViewById(id);
      if (ivAvatarSelf == null) {
        break missingId;
      }

      id = R.id.iv_icon_one;
      ImageView ivIconOne = (ImageView) rootView.findViewById(id);
      if (ivIconOne == null) {
        break missingId;
      }

      id = R.id.iv_icon_two;
      ImageView ivIconTwo = (ImageView) rootView.findViewById(id);
      if (ivIconTwo == null) {
        break missingId;
      }

      id = R.id.iv_horn;
      ImageView ivHorn = (ImageView) rootView.findViewById(id);
      if (ivHorn == null) {
        break missingId;
      }

      id = R.id.iv_icon_three;
      ImageView ivIconThree = (ImageView) rootView.findViewById(id);
      if (ivIconThree == null) {
        break missingId;
      }

      id = R.id.iv_icon_four;
      ImageView ivIconFour = (ImageView) rootView.findViewById(id);
      if (ivIconFour == null) {
        break missingId;
      }

      id = R.id.layout_extra;
      ConstraintLayout layoutExtra = (ConstraintLayout) rootView.findViewById(id);
      if (layoutExtra == null) {
        break missingId;
      }

      id = R.id.svga_head_other;
      SVGAImageView svgaHeadOther = (SVGAImageView) rootView.findViewById(id);
      if (svgaHeadOther == null) {
        break missingId;
      }

      id = R.id.svga_head_self;
      SVGAImageView svgaHeadSelf = (SVGAImageView) rootView.findViewById(id);
      if (svgaHeadSelf == null) {
        break missingId;
      }

      id = R.id.svga_real_vip;
      ImageView svgaRealVip = (ImageView) rootView.findViewById(id);
      if (svgaRealVip == null) {
        break missingId;
      }

      id = R.id.tv_info_one;
      TextView tvInfoOne = (TextView) rootView.findViewById(id);
      if (tvInfoOne == null) {
        break missingId;
      }

      id = R.id.tv_love_info;
      TextView tvLoveInfo = (TextView) rootView.findViewById(id);
      if (tvLoveInfo == null) {
        break missingId;
      }

      id = R.id.tv_other;
      TextView tvOther = (TextView) rootView.findViewById(id);
      if (tvOther == null) {
        break missingId;
      }

      id = R.id.tv_pair_buy_discount;
      TextView tvPairBuyDiscount = (TextView) rootView.findViewById(id);
      if (tvPairBuyDiscount == null) {
        break missingId;
      }

      id = R.id.tv_pair_buy_discount2;
      TextView tvPairBuyDiscount2 = (TextView) rootView.findViewById(id);
      if (tvPairBuyDiscount2 == null) {
        break missingId;
      }

      id = R.id.tv_pair_buy_vip;
      TextView tvPairBuyVip = (TextView) rootView.findViewById(id);
      if (tvPairBuyVip == null) {
        break missingId;
      }

      id = R.id.tv_price_one;
      TextView tvPriceOne = (TextView) rootView.findViewById(id);
      if (tvPriceOne == null) {
        break missingId;
      }

      id = R.id.tv_price_two;
      TextView tvPriceTwo = (TextView) rootView.findViewById(id);
      if (tvPriceTwo == null) {
        break missingId;
      }

      id = R.id.tv_pair_buy_vip_title;
      TextView tvPairBuyVipTitle = (TextView) rootView.findViewById(id);
      if (tvPairBuyVipTitle == null) {
        break missingId;
      }

      id = R.id.tv_pair_buy_vip_title2;
      TextView tvPairBuyVipTitle2 = (TextView) rootView.findViewById(id);
      if (tvPairBuyVipTitle2 == null) {
        break missingId;
      }

      id = R.id.tv_self;
      TextView tvSelf = (TextView) rootView.findViewById(id);
      if (tvSelf == null) {
        break missingId;
      }

      id = R.id.tv_vip_center;
      ImageView tvVipCenter = (ImageView) rootView.findViewById(id);
      if (tvVipCenter == null) {
        break missingId;
      }

      id = R.id.vp_vip_info;
      ViewPager2 vpVipInfo = (ViewPager2) rootView.findViewById(id);
      if (vpVipInfo == null) {
        break missingId;
      }

      // Reached only when all 28 lookups returned a view; the root cast fails with a
      // ClassCastException if the layout's top element is not a ConstraintLayout.
      return new PersonCenterInfoBinding((ConstraintLayout) rootView, frameOther, frameSelf,
          groupPrice, groupPrice2, ivAvatarOther, ivAvatarSelf, ivIconOne, ivIconTwo, ivHorn,
          ivIconThree, ivIconFour, layoutExtra, svgaHeadOther, svgaHeadSelf, svgaRealVip,
          tvInfoOne, tvLoveInfo, tvOther, tvPairBuyDiscount, tvPairBuyDiscount2, tvPairBuyVip,
          tvPriceOne, tvPriceTwo, tvPairBuyVipTitle, tvPairBuyVipTitle2, tvSelf, tvVipCenter,
          vpVipInfo);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name, so the exception
    // names the absent view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
