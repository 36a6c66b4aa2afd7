/*
 * Wraps the dialog_home_vip_red_packet layout: a ConstraintLayout root with an SVGA player, four
 * images, two text views and two plain views. bind resolves nine ids in order and throws naming
 * the first absent one. It then casts the root once and passes that same object in as both
 * rootView and vipDialogView. Every id except the close button's comes from the fully qualified
 * belroto R; the imported R here is com.solnevik.im's and supplies only iv_close.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.opensource.svgaplayer.SVGAImageView;
import com.solnevik.im.R;

/**
 * 弹窗 VIP 红包
 */
public final class HomeVipRedPacketDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View background;

  /**
   * Found under the icon_image_2 id; the lookup infers SVGAImageView, so a widget of another class
   * there fails with ClassCastException.
   */
  @NonNull
  public final SVGAImageView mSvgaImageView;

  /**
   * Comes from com.solnevik.im R, so the close button in the layout must carry that package's
   * iv_close id.
   */
  @NonNull
  public final ImageView vipClose;

  @NonNull
  public final ImageView vipLeft;

  @NonNull
  public final ImageView vipRight;

  @NonNull
  public final ImageView vipTs;

  @NonNull
  public final View vipView;

  /**
   * Same object as rootView, not a child, because bind passes the cast root for both parameters.
   */
  @NonNull
  public final ConstraintLayout vipDialogView;

  @NonNull
  public final TextView vipText1;

  @NonNull
  public final TextView vipText2;

  public HomeVipRedPacketDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull View background, @NonNull SVGAImageView mSvgaImageView,
      @NonNull ImageView vipClose, @NonNull ImageView vipLeft, @NonNull ImageView vipRight,
      @NonNull ImageView vipTs, @NonNull View vipView,
      @NonNull ConstraintLayout vipDialogView, @NonNull TextView vipText1,
      @NonNull TextView vipText2) {
    this.rootView = rootView;
    this.background = background;
    this.mSvgaImageView = mSvgaImageView;
    this.vipClose = vipClose;
    this.vipLeft = vipLeft;
    this.vipRight = vipRight;
    this.vipTs = vipTs;
    this.vipView = vipView;
    this.vipDialogView = vipDialogView;
    this.vipText1 = vipText1;
    this.vipText2 = vipText2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeVipRedPacketDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeVipRedPacketDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is named through the belroto R because the imported R is the com.solnevik.im
    // class.
    View root = inflater.inflate(com.lansavik.belroto.R.layout.dialog_home_vip_red_packet,
        parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeVipRedPacketDialogBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      id = com.lansavik.belroto.R.id.background;
      View background = rootView.findViewById(id);
      if (background == null) {
        break missingId;
      }

      id = com.lansavik.belroto.R.id.icon_image_2;
      SVGAImageView mSvgaImageView = rootView.findViewById(id);
      if (mSvgaImageView == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView vipClose = rootView.findViewById(id);
      if (vipClose == null) {
        break missingId;
      }

      id = com.lansavik.belroto.R.id.iv_line_left;
      ImageView vipLeft = rootView.findViewById(id);
      if (vipLeft == null) {
        break missingId;
      }

      id = com.lansavik.belroto.R.id.iv_line_right;
      ImageView vipRight = rootView.findViewById(id);
      if (vipRight == null) {
        break missingId;
      }

      id = com.lansavik.belroto.R.id.vip_ts;
      ImageView vipTs = rootView.findViewById(id);
      if (vipTs == null) {
        break missingId;
      }

      id = com.lansavik.belroto.R.id.vip_view;
      View vipView = rootView.findViewById(id);
      if (vipView == null) {
        break missingId;
      }

      // The cast sits between lookups, so a root that is not a ConstraintLayout throws
      // ClassCastException only after the first seven views are found; a missing view among those
      // seven is reported first.
      ConstraintLayout vipDialogView = (ConstraintLayout) rootView;

      id = com.lansavik.belroto.R.id.vip_text_1;
      TextView vipText1 = rootView.findViewById(id);
      if (vipText1 == null) {
        break missingId;
      }

      id = com.lansavik.belroto.R.id.vip_text_2;
      TextView vipText2 = rootView.findViewById(id);
      if (vipText2 == null) {
        break missingId;
      }

      // vipDialogView fills both the first and the ninth parameter.
      return new HomeVipRedPacketDialogBinding(vipDialogView, background,
          mSvgaImageView, vipClose, vipLeft, vipRight, vipTs, vipView, vipDialogView, vipText1,
          vipText2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
