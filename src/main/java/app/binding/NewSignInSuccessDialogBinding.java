/*
 * Wraps the dialog_new_sign_in_success layout: a ConstraintLayout root with two images, an SVGA
 * animation view and two text views. Both inflate overloads end in bind, which looks up the five
 * ids in order and throws a NullPointerException naming the first absent one. Every resource here
 * comes from the imported belroto R.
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

import com.lansavik.belroto.R;
import com.opensource.svgaplayer.SVGAImageView;

/**
 * 签到 签到成功弹窗
 */
public final class NewSignInSuccessDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivNewSignIcon;

  @NonNull
  public final ImageView ivNewSignRewardBg;

  /**
   * The generic lookup infers SVGAImageView, so a different widget under svga_sign_animation
   * throws ClassCastException at assignment rather than the missing-view error.
   */
  @NonNull
  public final SVGAImageView svgaSignAnimation;

  @NonNull
  public final TextView tvNewSignTitle;

  @NonNull
  public final TextView tvNewSignTs;

  public NewSignInSuccessDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivNewSignIcon, @NonNull ImageView ivNewSignRewardBg,
      @NonNull SVGAImageView svgaSignAnimation, @NonNull TextView tvNewSignTitle,
      @NonNull TextView tvNewSignTs) {
    this.rootView = rootView;
    this.ivNewSignIcon = ivNewSignIcon;
    this.ivNewSignRewardBg = ivNewSignRewardBg;
    this.svgaSignAnimation = svgaSignAnimation;
    this.tvNewSignTitle = tvNewSignTitle;
    this.tvNewSignTs = tvNewSignTs;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewSignInSuccessDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the root is built without layout params from a parent;
    // a caller that needs them uses the three-argument form.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewSignInSuccessDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the inflated root instead of the parent, which bind
    // needs; the addView below does the attaching.
    View root = inflater.inflate(R.layout.dialog_new_sign_in_success, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewSignInSuccessDialogBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.iv_new_sign_icon;
      ImageView ivNewSignIcon = rootView.findViewById(id);
      if (ivNewSignIcon == null) {
        break missingId;
      }

      id = R.id.iv_new_sign_reward_bg;
      ImageView ivNewSignRewardBg = rootView.findViewById(id);
      if (ivNewSignRewardBg == null) {
        break missingId;
      }

      id = R.id.svga_sign_animation;
      SVGAImageView svgaSignAnimation = rootView.findViewById(id);
      if (svgaSignAnimation == null) {
        break missingId;
      }

      id = R.id.tv_new_sign_title;
      TextView tvNewSignTitle = rootView.findViewById(id);
      if (tvNewSignTitle == null) {
        break missingId;
      }

      id = R.id.tv_new_sign_ts;
      TextView tvNewSignTs = rootView.findViewById(id);
      if (tvNewSignTs == null) {
        break missingId;
      }

      // Throws ClassCastException if the root element is not a ConstraintLayout.
      return new NewSignInSuccessDialogBinding((ConstraintLayout) rootView, ivNewSignIcon,
          ivNewSignRewardBg, svgaSignAnimation, tvNewSignTitle, tvNewSignTs);
    }
    // If id names no resource, getResourceName throws Resources.NotFoundException instead of the
    // NullPointerException below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
