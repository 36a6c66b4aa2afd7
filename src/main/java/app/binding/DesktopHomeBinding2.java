/*
 * Gives typed access to the views of the fragment_desktop_home layout without repeated id lookups.
 * The inflate overloads build the view tree from that layout and pass its root to bind. bind looks
 * up each required child by id in a fixed order, wraps the subtree found at view_svga in its own
 * CatSvgaBinding, and then builds the holder. A lookup that returns null stops binding with a
 * NullPointerException naming that resource, so a partly filled binding is never returned.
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
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;
import com.solnevik.core.widget.StatusBarLayout;

/**
 * Every field is final and set only by the constructor, so a binding keeps pointing at the views
 * found when bind ran; a freshly inflated tree needs a new binding.
 */
public final class DesktopHomeBinding2 implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView btnCenter;

  @NonNull
  public final ImageView btnLeft;

  @NonNull
  public final ImageView btnRight;

  @NonNull
  public final PreviewView cameraPreview;

  @NonNull
  public final ConstraintLayout centerMid;

  @NonNull
  public final ConstraintLayout clOptions;

  @NonNull
  public final ConstraintLayout clSvga;

  @NonNull
  public final ImageView ivBadge;

  @NonNull
  public final ImageView ivTopBg;

  @NonNull
  public final StatusBarLayout layoutBar;

  @NonNull
  public final LinearLayout next;

  @NonNull
  public final ImageView preview;

  @NonNull
  public final TextView tvTitle;

  /**
   * Holds the nested binding built from the view with id view_svga, not that view itself.
   */
  @NonNull
  public final CatSvgaBinding viewSvga;

  /**
   * Stores the arguments as given and checks nothing itself; bind is the path that rejects null
   * views before calling this.
   */
  public DesktopHomeBinding2(@NonNull ConstraintLayout rootView, @NonNull TextView btnCenter,
      @NonNull ImageView btnLeft, @NonNull ImageView btnRight,
      @NonNull PreviewView cameraPreview, @NonNull ConstraintLayout centerMid,
      @NonNull ConstraintLayout clOptions, @NonNull ConstraintLayout clSvga,
      @NonNull ImageView ivBadge, @NonNull ImageView ivTopBg, @NonNull StatusBarLayout layoutBar,
      @NonNull LinearLayout next, @NonNull ImageView preview, @NonNull TextView tvTitle,
      @NonNull CatSvgaBinding viewSvga) {
    this.rootView = rootView;
    this.btnCenter = btnCenter;
    this.btnLeft = btnLeft;
    this.btnRight = btnRight;
    this.cameraPreview = cameraPreview;
    this.centerMid = centerMid;
    this.clOptions = clOptions;
    this.clSvga = clSvga;
    this.ivBadge = ivBadge;
    this.ivTopBg = ivTopBg;
    this.layoutBar = layoutBar;
    this.next = next;
    this.preview = preview;
    this.tvTitle = tvTitle;
    this.viewSvga = viewSvga;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DesktopHomeBinding2 inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_* attributes produce no LayoutParams and the
    // caller supplies them when adding the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DesktopHomeBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching. The parent only supplies LayoutParams for the
    // root, and the add happens below, so bind gets the layout's own root; passing true would make
    // inflate return parent instead.
    View root = inflater.inflate(R.layout.fragment_desktop_home, parent, false);
    // Passing true with a null parent throws NullPointerException at addView, so attaching
    // requires a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DesktopHomeBinding2 bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.btn_center;
      // findViewById searches rootView and all its descendants and returns the first match. The
      // order of checks therefore decides which missing id is reported: if both btn_center and
      // preview are absent, the message names btn_center.
      TextView btnCenter = rootView.findViewById(id);
      if (btnCenter == null) {
        break missingId;
      }

      id = R.id.btn_left;
      ImageView btnLeft = rootView.findViewById(id);
      if (btnLeft == null) {
        break missingId;
      }

      id = R.id.btn_right;
      ImageView btnRight = rootView.findViewById(id);
      if (btnRight == null) {
        break missingId;
      }

      id = R.id.camera_preview;
      PreviewView cameraPreview = rootView.findViewById(id);
      if (cameraPreview == null) {
        break missingId;
      }

      id = R.id.center_mid;
      ConstraintLayout centerMid = rootView.findViewById(id);
      if (centerMid == null) {
        break missingId;
      }

      id = R.id.cl_options;
      ConstraintLayout clOptions = rootView.findViewById(id);
      if (clOptions == null) {
        break missingId;
      }

      id = R.id.cl_svga;
      ConstraintLayout clSvga = rootView.findViewById(id);
      if (clSvga == null) {
        break missingId;
      }

      id = R.id.iv_badge;
      ImageView ivBadge = rootView.findViewById(id);
      if (ivBadge == null) {
        break missingId;
      }

      id = R.id.iv_top_bg;
      ImageView ivTopBg = rootView.findViewById(id);
      if (ivTopBg == null) {
        break missingId;
      }

      id = R.id.layout_bar;
      StatusBarLayout layoutBar = rootView.findViewById(id);
      if (layoutBar == null) {
        break missingId;
      }

      id = R.id.next;
      LinearLayout next = rootView.findViewById(id);
      if (next == null) {
        break missingId;
      }

      id = R.id.preview;
      ImageView preview = rootView.findViewById(id);
      if (preview == null) {
        break missingId;
      }

      // tv_title comes from com.solnevik.im.R, the same id VipDesktopBinding uses. The search is
      // limited to this root's tree, so the two layouts do not clash.
      id = com.solnevik.im.R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_svga;
      // Typed as a plain View because it is passed straight to CatSvgaBinding.bind; any exception
      // that call throws leaves this method unchanged.
      View viewSvga = rootView.findViewById(id);
      if (viewSvga == null) {
        break missingId;
      }
      CatSvgaBinding binding_viewSvga = CatSvgaBinding.bind(viewSvga);

      // The cast runs only after every lookup succeeds, so a root that is not a ConstraintLayout
      // fails with ClassCastException rather than the missing-view message.
      return new DesktopHomeBinding2((ConstraintLayout) rootView, btnCenter, btnLeft, btnRight,
          cameraPreview, centerMid, clOptions, clSvga, ivBadge, ivTopBg, layoutBar, next, preview,
          tvTitle, binding_viewSvga);
    }
    // Reached only through a break, when id holds the first id whose lookup returned null.
    // getResourceName renders it as package:type/entry and throws Resources.NotFoundException if
    // these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
