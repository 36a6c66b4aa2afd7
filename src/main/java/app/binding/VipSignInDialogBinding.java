/*
 * Binds the VIP sign-in dialog layout, a ConstraintLayout root whose seventeen named children
 * include nested content and title layouts, several images, an SVGA image view, a Lottie animation
 * view, a ThumbUpView and day, tip and sign texts. Both inflate overloads end in bind, which
 * resolves the children one by one in a fixed order against the imported R class and passes them
 * to the constructor. Binding is all or nothing: the first absent id stops the lookups and is
 * reported in a NullPointerException, so a returned binding has every field set.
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
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.lansavik.belroto.R;
import com.lansavik.belroto.view.textWheel.changed.ThumbUpView;
import com.opensource.svgaplayer.SVGAImageView;

/**
 * ViewBinding for {@code dialog_vip_sign_in.xml}.
 */
public final class VipSignInDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Bound from clContent by lookup under the root; rootView is the root passed to bind, so the two
   * are separate references.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ConstraintLayout titleLayout;

  @NonNull
  public final ImageView bgImage;

  @NonNull
  public final ImageView emptyBgImage;

  @NonNull
  public final ImageView coinBgImage;

  /**
   * Typed as the SVGA player's image view, bound from iv_coin_sv; the lookup's implicit cast fails
   * if the layout puts another view type under that id.
   */
  @NonNull
  public final SVGAImageView svgaImage;

  @NonNull
  public final ImageView vipImage;

  @NonNull
  public final ImageView vipBadgeImage;

  @NonNull
  public final TextView signText;

  @NonNull
  public final ImageView vipCatImage;

  @NonNull
  public final ImageView vipCatEmptyImage;

  @NonNull
  public final LinearLayout coinTextLayout;

  /**
   * lottieView and thumbUpView are custom view types; like every field, each is only looked up and
   * stored, with no animation started by the binding.
   */
  @NonNull
  public final LottieAnimationView lottieView;

  @NonNull
  public final ThumbUpView thumbUpView;

  @NonNull
  public final TextView dayText;

  @NonNull
  public final TextView tipText;

  @NonNull
  public final View spaceView;

  /**
   * Eighteen views in a fixed order that bind must match; several share a type, so swapping two
   * ImageView arguments compiles but binds the wrong fields.
   */
  public VipSignInDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull ConstraintLayout titleLayout,
      @NonNull ImageView bgImage, @NonNull ImageView emptyBgImage, @NonNull ImageView coinBgImage,
      @NonNull SVGAImageView svgaImage, @NonNull ImageView vipImage,
      @NonNull ImageView vipBadgeImage, @NonNull TextView signText,
      @NonNull ImageView vipCatImage, @NonNull ImageView vipCatEmptyImage,
      @NonNull LinearLayout coinTextLayout, @NonNull LottieAnimationView lottieView,
      @NonNull ThumbUpView thumbUpView, @NonNull TextView dayText, @NonNull TextView tipText,
      @NonNull View spaceView) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.titleLayout = titleLayout;
    this.bgImage = bgImage;
    this.emptyBgImage = emptyBgImage;
    this.coinBgImage = coinBgImage;
    this.svgaImage = svgaImage;
    this.vipImage = vipImage;
    this.vipBadgeImage = vipBadgeImage;
    this.signText = signText;
    this.vipCatImage = vipCatImage;
    this.vipCatEmptyImage = vipCatEmptyImage;
    this.coinTextLayout = coinTextLayout;
    this.lottieView = lottieView;
    this.thumbUpView = thumbUpView;
    this.dayText = dayText;
    this.tipText = tipText;
    this.spaceView = spaceView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VipSignInDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VipSignInDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the dialog root for bind's cast; parent must be non-null when
    // attachToParent is true, since addView is then called on it.
    View root = inflater.inflate(R.layout.dialog_vip_sign_in, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VipSignInDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      // The two layout containers are checked first, so if the content layout and a later view are
      // both absent the message names clContent.
      id = R.id.clContent;
      ConstraintLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.cl_title;
      ConstraintLayout titleLayout = rootView.findViewById(id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.bg_image;
      ImageView bgImage = rootView.findViewById(id);
      if (bgImage == null) {
        break missingId;
      }

      id = R.id.iv_bg_empty;
      ImageView emptyBgImage = rootView.findViewById(id);
      if (emptyBgImage == null) {
        break missingId;
      }

      id = R.id.iv_coin_bg;
      ImageView coinBgImage = rootView.findViewById(id);
      if (coinBgImage == null) {
        break missingId;
      }

      id = R.id.iv_coin_sv;
      SVGAImageView svgaImage = rootView.findViewById(id);
      if (svgaImage == null) {
        break missingId;
      }

      id = R.id.iv_vip;
      ImageView vipImage = rootView.findViewById(id);
      if (vipImage == null) {
        break missingId;
      }

      id = R.id.iv_vip_badge;
      ImageView vipBadgeImage = rootView.findViewById(id);
      if (vipBadgeImage == null) {
        break missingId;
      }

      id = R.id.tv_sign_text;
      TextView signText = rootView.findViewById(id);
      if (signText == null) {
        break missingId;
      }

      id = R.id.iv_vip_cat;
      ImageView vipCatImage = rootView.findViewById(id);
      if (vipCatImage == null) {
        break missingId;
      }

      id = R.id.iv_vip_cat_empty;
      ImageView vipCatEmptyImage = rootView.findViewById(id);
      if (vipCatEmptyImage == null) {
        break missingId;
      }

      id = R.id.ll_coin_text;
      LinearLayout coinTextLayout = rootView.findViewById(id);
      if (coinTextLayout == null) {
        break missingId;
      }

      // Checked after the coin text layout; if every earlier view exists, a missing lottieView id
      // is the one reported.
      id = R.id.lottieView;
      LottieAnimationView lottieView = rootView.findViewById(id);
      if (lottieView == null) {
        break missingId;
      }

      id = R.id.thumb_up_view;
      ThumbUpView thumbUpView = rootView.findViewById(id);
      if (thumbUpView == null) {
        break missingId;
      }

      id = R.id.tv_day;
      TextView dayText = rootView.findViewById(id);
      if (dayText == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tipText = rootView.findViewById(id);
      if (tipText == null) {
        break missingId;
      }

      id = R.id.view_sign_space;
      View spaceView = rootView.findViewById(id);
      if (spaceView == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout, throwing ClassCastException for any other root type;
      // all seventeen child arguments are non-null here.
      return new VipSignInDialogBinding((ConstraintLayout) rootView, contentLayout, titleLayout,
          bgImage, emptyBgImage, coinBgImage, svgaImage, vipImage, vipBadgeImage, signText,
          vipCatImage, vipCatEmptyImage, coinTextLayout, lottieView, thumbUpView, dayText, tipText,
          spaceView);
    }
    // getResourceName expands the failing id to a package:id/name string, for example one ending
    // in id/tv_tip when only the tip text is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
