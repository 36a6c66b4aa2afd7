/*
 * Inflates dialog_explore_reward and binds its ConstraintLayout root to ten children: five images,
 * an inner content layout, a guideline, a reward image, a close image and a reward text. inflate
 * hands the new root to bind. bind checks each id in the order listed and returns a fully
 * populated binding, or throws NullPointerException naming the first missing id. Every field is
 * final and set once in the constructor, so a binding never changes which views it points to.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;

public final class ExploreRewardDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView topImage;

  @NonNull
  public final ImageView acquireBgImage;

  @NonNull
  public final ImageView decorImage;

  @NonNull
  public final ImageView sparkleImage;

  @NonNull
  public final ImageView acquireTitleImage;

  @NonNull
  public final ConstraintLayout rewardContentLayout;

  /**
   * The Guideline is required like any other child, so removing it from the layout makes bind
   * throw even though it draws nothing.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView rewardImage;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView rewardText;

  /**
   * The constructor performs no checks of its own; instances built by bind receive only views that
   * were found.
   */
  public ExploreRewardDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView topImage, @NonNull ImageView acquireBgImage,
      @NonNull ImageView decorImage, @NonNull ImageView sparkleImage,
      @NonNull ImageView acquireTitleImage, @NonNull ConstraintLayout rewardContentLayout,
      @NonNull Guideline guideline, @NonNull ImageView rewardImage,
      @NonNull ImageView closeButton, @NonNull TextView rewardText) {
    this.rootView = rootView;
    this.topImage = topImage;
    this.acquireBgImage = acquireBgImage;
    this.decorImage = decorImage;
    this.sparkleImage = sparkleImage;
    this.acquireTitleImage = acquireTitleImage;
    this.rewardContentLayout = rewardContentLayout;
    this.guideline = guideline;
    this.rewardImage = rewardImage;
    this.closeButton = closeButton;
    this.rewardText = rewardText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExploreRewardDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExploreRewardDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the parent produce layout params for the root
    // while the returned view stays the root itself, which is what bind expects.
    View root = inflater.inflate(R.layout.dialog_explore_reward, parent, false);
    // A true flag with a null parent fails at addView, so callers must pass a parent whenever they
    // ask to attach.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExploreRewardDialogBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // The lookup order fixes which id is reported: with acquire_top and tv_reward both absent,
      // the message names acquire_top.
      id = R.id.acquire_top;
      ImageView topImage = rootView.findViewById(id);
      if (topImage == null) {
        break missingId;
      }

      id = R.id.acquire_bg;
      ImageView acquireBgImage = rootView.findViewById(id);
      if (acquireBgImage == null) {
        break missingId;
      }

      id = R.id.acquire_decor;
      ImageView decorImage = rootView.findViewById(id);
      if (decorImage == null) {
        break missingId;
      }

      id = R.id.acquire_star_sparkle;
      ImageView sparkleImage = rootView.findViewById(id);
      if (sparkleImage == null) {
        break missingId;
      }

      id = R.id.acquire_title;
      ImageView acquireTitleImage = rootView.findViewById(id);
      if (acquireTitleImage == null) {
        break missingId;
      }

      id = R.id.cl_reward_content;
      ConstraintLayout rewardContentLayout = rootView.findViewById(id);
      if (rewardContentLayout == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = rootView.findViewById(id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.iv_reward;
      ImageView rewardImage = rootView.findViewById(id);
      if (rewardImage == null) {
        break missingId;
      }

      // Unlike the other ids here, iv_close is taken from the fully qualified R class rather than
      // the imported one.
      id = com.solnevik.im.R.id.iv_close;
      ImageView closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.tv_reward;
      TextView rewardText = rootView.findViewById(id);
      if (rewardText == null) {
        break missingId;
      }

      // If the layout root changes type, this cast to ConstraintLayout fails with
      // ClassCastException, not the missing-view error.
      return new ExploreRewardDialogBinding((ConstraintLayout) rootView, topImage, acquireBgImage,
          decorImage, sparkleImage, acquireTitleImage, rewardContentLayout,
          guideline, rewardImage, closeButton, rewardText);
    }
    // getResourceName turns the int id kept from the failed step into a package:type/name string,
    // which ends in id/iv_reward when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
