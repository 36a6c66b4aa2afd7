/*
 * Wraps dialog_explore_home_layout in typed references. inflate creates the tree, and bind
 * resolves twelve child views by id in a fixed order. If an id finds nothing, bind throws a
 * NullPointerException naming it. The root FrameLayout is stored twice, once as rootView (returned
 * by getRoot) and once as rootFrame, so both fields point at the same object. Three of the views
 * are SVGAImageView instances from the SVGA player library, alongside a RecyclerView, a
 * CheckedTextView and several layout containers.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;
import com.opensource.svgaplayer.SVGAImageView;

public final class DialogExploreHomeBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView btnExploreClose;

  @NonNull
  public final CheckedTextView btnExploreHomeSkip;

  @NonNull
  public final RelativeLayout exploreParent;

  @NonNull
  public final FrameLayout guideFrame;

  @NonNull
  public final FrameLayout flExploreHomeSkip;

  @NonNull
  public final SVGAImageView svgaAnimation1;

  /**
   * Not looked up by id: bind casts the root into this field, so it is the same FrameLayout as
   * rootView.
   */
  @NonNull
  public final FrameLayout rootFrame;

  @NonNull
  public final SVGAImageView svgaAnimation2;

  @NonNull
  public final RelativeLayout rlExploreHome;

  @NonNull
  public final RelativeLayout rlGuideBubble;

  @NonNull
  public final RecyclerView rvExploreHome;

  @NonNull
  public final TextView tvContent;

  /**
   * Third SVGAImageView next to svgaAnimation1 and svgaAnimation2, resolved from the loading_img
   * id.
   */
  @NonNull
  public final SVGAImageView loadingImg;

  public DialogExploreHomeBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView btnExploreClose, @NonNull CheckedTextView btnExploreHomeSkip,
      @NonNull RelativeLayout exploreParent, @NonNull FrameLayout guideFrame,
      @NonNull FrameLayout flExploreHomeSkip, @NonNull SVGAImageView svgaAnimation1,
      @NonNull FrameLayout rootFrame, @NonNull SVGAImageView svgaAnimation2,
      @NonNull RelativeLayout rlExploreHome, @NonNull RelativeLayout rlGuideBubble,
      @NonNull RecyclerView rvExploreHome, @NonNull TextView tvContent,
      @NonNull SVGAImageView loadingImg) {
    this.rootView = rootView;
    this.btnExploreClose = btnExploreClose;
    this.btnExploreHomeSkip = btnExploreHomeSkip;
    this.exploreParent = exploreParent;
    this.guideFrame = guideFrame;
    this.flExploreHomeSkip = flExploreHomeSkip;
    this.svgaAnimation1 = svgaAnimation1;
    this.rootFrame = rootFrame;
    this.svgaAnimation2 = svgaAnimation2;
    this.rlExploreHome = rlExploreHome;
    this.rlGuideBubble = rlGuideBubble;
    this.rvExploreHome = rvExploreHome;
    this.tvContent = tvContent;
    this.loadingImg = loadingImg;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogExploreHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root carries no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogExploreHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so the call returns the inflated root for bind. The parent,
    // if given, only provides layout params. Passing attachToParent true requires a non-null
    // parent, since addView is called on it.
    View root = inflater.inflate(R.layout.dialog_explore_home_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogExploreHomeBinding bind(@NonNull View rootView) {
    // Looks up every child view; the first one missing is reported by its resource name.
    int id;
    // Every failed check breaks out of this block to the throw below, with id left at the failing
    // lookup. Only the final return leaves the block normally.
    missingId: {
      id = R.id.btn_explore_close;
      ImageView btnExploreClose = (ImageView) rootView.findViewById(id);
      if (btnExploreClose == null) {
        break missingId;
      }

      id = R.id.btn_explore_home_skip;
      CheckedTextView btnExploreHomeSkip = (CheckedTextView) rootView.findViewById(id);
      if (btnExploreHomeSkip == null) {
        break missingId;
      }

      id = R.id.explore_parent;
      RelativeLayout exploreParent = (RelativeLayout) rootView.findViewById(id);
      if (exploreParent == null) {
        break missingId;
      }

      id = R.id.guide_frame;
      FrameLayout guideFrame = (FrameLayout) rootView.findViewById(id);
      if (guideFrame == null) {
        break missingId;
      }

      id = R.id.fl_explore_home_skip;
      FrameLayout flExploreHomeSkip = (FrameLayout) rootView.findViewById(id);
      if (flExploreHomeSkip == null) {
        break missingId;
      }

      id = R.id.svga_animation1;
      SVGAImageView svgaAnimation1 = (SVGAImageView) rootView.findViewById(id);
      if (svgaAnimation1 == null) {
        break missingId;
      }

      // Here the root itself is cast rather than searched for, so it cannot be missing and id is
      // not changed. A root that is not a FrameLayout throws a ClassCastException at this step,
      // before svga_animation2 and the later ids are checked.
      FrameLayout rootFrame = (FrameLayout) rootView;

      id = R.id.svga_animation2;
      SVGAImageView svgaAnimation2 = (SVGAImageView) rootView.findViewById(id);
      if (svgaAnimation2 == null) {
        break missingId;
      }

      id = R.id.rl_explore_home;
      RelativeLayout rlExploreHome = (RelativeLayout) rootView.findViewById(id);
      if (rlExploreHome == null) {
        break missingId;
      }

      id = R.id.rl_guide_bubble;
      RelativeLayout rlGuideBubble = (RelativeLayout) rootView.findViewById(id);
      if (rlGuideBubble == null) {
        break missingId;
      }

      id = R.id.rv_explore_home;
      RecyclerView rvExploreHome = (RecyclerView) rootView.findViewById(id);
      if (rvExploreHome == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = (TextView) rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.loading_img;
      // There is no explicit cast, but the generic findViewById infers SVGAImageView from the
      // variable type. A view of another class under this id therefore still fails with a
      // ClassCastException at this assignment.
      SVGAImageView loadingImg = rootView.findViewById(id);
      if (loadingImg == null) {
        break missingId;
      }

      // rootFrame is passed for both the rootView and rootFrame parameters, which makes those two
      // fields identical.
      return new DialogExploreHomeBinding(rootFrame, btnExploreClose,
          btnExploreHomeSkip, exploreParent, guideFrame, flExploreHomeSkip, svgaAnimation1,
          rootFrame, svgaAnimation2, rlExploreHome, rlGuideBubble, rvExploreHome, tvContent,
          loadingImg);
    }
    // Converts the id of the lookup that failed into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
