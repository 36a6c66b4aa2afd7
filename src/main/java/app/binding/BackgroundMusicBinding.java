/*
 * Binds the background music screen's views into one object: inflate builds the layout and passes
 * its root to bind, which looks up each required child in order and fails fast on the first one
 * that is missing. The disc area is a nested layout, and its binding is built by
 * DiscViewBinding.bind once its container is found. The content layout field is not looked up at
 * all; it is the root view itself. A missing view is reported by its resource name in a
 * NullPointerException.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;
import com.solnevik.core.widget.StatusBarLayout;
import com.opensource.svgaplayer.SVGAImageView;

public final class BackgroundMusicBinding implements ViewBinding {
  /**
   * Same object as contentLayout, since bind passes the root for both.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final CheckBox modeCheckBox;

  @NonNull
  public final CheckBox selectAllCheckBox;

  /**
   * A nested binding object built from the view under the disc id, not a plain view.
   */
  @NonNull
  public final DiscViewBinding discView;

  @NonNull
  public final RelativeLayout musicLayout;

  /**
   * Never found by id; holds the root cast to ConstraintLayout, so it always equals rootView.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final StatusBarLayout statusBar;

  @NonNull
  public final SVGAImageView starAnimation;

  @NonNull
  public final TextView chooseHint;

  @NonNull
  public final TextView chooseAllText;

  @NonNull
  public final TextView chooseConciseText;

  @NonNull
  public final TextView chooseModeTitle;

  public BackgroundMusicBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView cover,
      @NonNull CheckBox modeCheckBox, @NonNull CheckBox selectAllCheckBox,
      @NonNull DiscViewBinding discView, @NonNull RelativeLayout musicLayout,
      @NonNull ConstraintLayout contentLayout, @NonNull RecyclerView recyclerView,
      @NonNull StatusBarLayout statusBar, @NonNull SVGAImageView starAnimation,
      @NonNull TextView chooseHint, @NonNull TextView chooseAllText,
      @NonNull TextView chooseConciseText, @NonNull TextView chooseModeTitle) {
    this.rootView = rootView;
    this.cover = cover;
    this.modeCheckBox = modeCheckBox;
    this.selectAllCheckBox = selectAllCheckBox;
    this.discView = discView;
    this.musicLayout = musicLayout;
    this.contentLayout = contentLayout;
    this.recyclerView = recyclerView;
    this.statusBar = statusBar;
    this.starAnimation = starAnimation;
    this.chooseHint = chooseHint;
    this.chooseAllText = chooseAllText;
    this.chooseConciseText = chooseConciseText;
    this.chooseModeTitle = chooseModeTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BackgroundMusicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BackgroundMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the parent supplies layout params only; passing true for
    // attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_background_music, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BackgroundMusicBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.cover_2;
      ImageView cover = (ImageView) rootView.findViewById(id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.mode_check_box;
      CheckBox modeCheckBox = (CheckBox) rootView.findViewById(id);
      if (modeCheckBox == null) {
        break missingId;
      }

      id = R.id.select_all_check_box;
      CheckBox selectAllCheckBox = (CheckBox) rootView.findViewById(id);
      if (selectAllCheckBox == null) {
        break missingId;
      }

      id = R.id.discview;
      // Kept as a plain View because it is only the container handed to DiscViewBinding.bind; this
      // null check reports the container id if the container is absent.
      View discView = rootView.findViewById(id);
      if (discView == null) {
        break missingId;
      }
      // Built before the remaining lookups, so anything this call throws ends the method before
      // them.
      DiscViewBinding binding_discView = DiscViewBinding.bind(discView);

      id = R.id.rl_music;
      RelativeLayout musicLayout = (RelativeLayout) rootView.findViewById(id);
      if (musicLayout == null) {
        break missingId;
      }

      // The root is reused instead of searched for, so this step cannot fail on a missing id; it
      // throws ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.recycler_view_4;
      RecyclerView recyclerView = (RecyclerView) rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.statusbar;
      StatusBarLayout statusBar = (StatusBarLayout) rootView.findViewById(id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.svga_star;
      SVGAImageView starAnimation = (SVGAImageView) rootView.findViewById(id);
      if (starAnimation == null) {
        break missingId;
      }

      id = R.id.choose_hint;
      TextView chooseHint = (TextView) rootView.findViewById(id);
      if (chooseHint == null) {
        break missingId;
      }

      id = R.id.tv_choose_all;
      TextView chooseAllText = (TextView) rootView.findViewById(id);
      if (chooseAllText == null) {
        break missingId;
      }

      id = R.id.tv_choose_concise;
      TextView chooseConciseText = (TextView) rootView.findViewById(id);
      if (chooseConciseText == null) {
        break missingId;
      }

      id = R.id.tv_choose_mode_title;
      TextView chooseModeTitle = (TextView) rootView.findViewById(id);
      if (chooseModeTitle == null) {
        break missingId;
      }

      return new BackgroundMusicBinding((ConstraintLayout) rootView, cover, modeCheckBox,
          selectAllCheckBox, binding_discView, musicLayout, contentLayout, recyclerView, statusBar,
          starAnimation, chooseHint, chooseAllText, chooseConciseText, chooseModeTitle);
    }
    // id names the first view not found in lookup order; for example, if the cover and both check
    // boxes exist but the disc container does not, the disc id is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
