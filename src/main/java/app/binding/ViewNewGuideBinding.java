/*
 * Binds layout_view_new_guide: a FrameLayout root holding a CatGuideView, a FrameLayout container,
 * two ImageViews, two SVGAImageViews from the SVGA player library, a RelativeLayout, a TextView
 * and a plain View. inflate creates the views and passes the root to bind. bind resolves nine
 * children by id in a fixed order and returns the binding, or throws a NullPointerException naming
 * the first absent id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;
import com.lansavik.belroto.view.CatGuideView;
import com.opensource.svgaplayer.SVGAImageView;

public final class ViewNewGuideBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final CatGuideView catGuide;

  /**
   * This is looked up by fl_new_guide_container, unlike rootView, which is the inflated root
   * itself.
   */
  @NonNull
  public final FrameLayout flNewGuideContainer;

  @NonNull
  public final ImageView ivBubbleText;

  @NonNull
  public final ImageView ivGuideCat;

  @NonNull
  public final SVGAImageView ivSpark;

  @NonNull
  public final SVGAImageView ivSpark1;

  @NonNull
  public final RelativeLayout rlGuideBubble;

  @NonNull
  public final TextView tvGuideText;

  @NonNull
  public final View viewGuideCat;

  public ViewNewGuideBinding(@NonNull FrameLayout rootView, @NonNull CatGuideView catGuide,
      @NonNull FrameLayout flNewGuideContainer, @NonNull ImageView ivBubbleText,
      @NonNull ImageView ivGuideCat, @NonNull SVGAImageView ivSpark,
      @NonNull SVGAImageView ivSpark1, @NonNull RelativeLayout rlGuideBubble,
      @NonNull TextView tvGuideText, @NonNull View viewGuideCat) {
    this.rootView = rootView;
    this.catGuide = catGuide;
    this.flNewGuideContainer = flNewGuideContainer;
    this.ivBubbleText = ivBubbleText;
    this.ivGuideCat = ivGuideCat;
    this.ivSpark = ivSpark;
    this.ivSpark1 = ivSpark1;
    this.rlGuideBubble = rlGuideBubble;
    this.tvGuideText = tvGuideText;
    this.viewGuideCat = viewGuideCat;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNewGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNewGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater. parent only supplies layout params, and the
    // root is added by hand below, so bind always receives the inflated root.
    View root = inflater.inflate(R.layout.layout_view_new_guide, parent, false);
    if (attachToParent) {
      // This throws if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNewGuideBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Lookups run in this order and stop at the first null, so only the earliest absent view is
    // reported even when several are missing.
    missingId: {
      id = R.id.cat_guide;
      CatGuideView catGuide = rootView.findViewById(id);
      if (catGuide == null) {
        break missingId;
      }

      id = R.id.fl_new_guide_container;
      FrameLayout flNewGuideContainer = rootView.findViewById(id);
      if (flNewGuideContainer == null) {
        break missingId;
      }

      id = R.id.iv_bubble_text;
      ImageView ivBubbleText = rootView.findViewById(id);
      if (ivBubbleText == null) {
        break missingId;
      }

      id = R.id.iv_guide_cat;
      ImageView ivGuideCat = rootView.findViewById(id);
      if (ivGuideCat == null) {
        break missingId;
      }

      id = R.id.iv_spark;
      // ivSpark and ivSpark1 must be SVGAImageView instances under their ids. A plain ImageView
      // there fails the generic cast with ClassCastException instead of breaking out.
      SVGAImageView ivSpark = rootView.findViewById(id);
      if (ivSpark == null) {
        break missingId;
      }

      id = R.id.iv_spark1;
      SVGAImageView ivSpark1 = rootView.findViewById(id);
      if (ivSpark1 == null) {
        break missingId;
      }

      id = R.id.rl_guide_bubble;
      RelativeLayout rlGuideBubble = rootView.findViewById(id);
      if (rlGuideBubble == null) {
        break missingId;
      }

      id = R.id.tv_guide_text;
      TextView tvGuideText = rootView.findViewById(id);
      if (tvGuideText == null) {
        break missingId;
      }

      id = R.id.view_guide_cat;
      // Only View is required under view_guide_cat, so its class in the layout can change without
      // touching this lookup.
      View viewGuideCat = rootView.findViewById(id);
      if (viewGuideCat == null) {
        break missingId;
      }

      // The cast to FrameLayout happens only after all nine lookups succeed. A root of another
      // type then throws ClassCastException.
      return new ViewNewGuideBinding((FrameLayout) rootView, catGuide, flNewGuideContainer,
          ivBubbleText, ivGuideCat, ivSpark, ivSpark1, rlGuideBubble, tvGuideText, viewGuideCat);
    }
    // This is reached only by a break. getResourceName turns the id of the failed lookup into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
