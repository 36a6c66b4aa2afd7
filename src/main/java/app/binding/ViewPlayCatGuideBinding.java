/*
 * Binds the play-cat guide layout, which holds a FrameLayout, an ImageView, an SVGAImageView, a
 * RelativeLayout and a TextView under a ConstraintLayout root. inflate builds the tree from
 * R.layout.layout_view_play_cat_guide and passes its root to bind. bind finds the five children in
 * a fixed order and then constructs the binding. If a view is missing, the first missing id in
 * that order is reported in a NullPointerException and no binding is created.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;
import com.opensource.svgaplayer.SVGAImageView;

public final class ViewPlayCatGuideBinding implements ViewBinding {
  /**
   * The layout root, cast to ConstraintLayout in bind and returned by getRoot.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ImageView imageView;

  /**
   * The animated image view found by iv_play_cat_two.
   */
  @NonNull
  public final SVGAImageView svgaImageView;

  @NonNull
  public final RelativeLayout guideBubble;

  @NonNull
  public final TextView textView;

  /**
   * Only stores the views passed in. bind is the method that finds and checks them.
   */
  public ViewPlayCatGuideBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout frameLayout, @NonNull ImageView imageView,
      @NonNull SVGAImageView svgaImageView, @NonNull RelativeLayout guideBubble,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.frameLayout = frameLayout;
    this.imageView = imageView;
    this.svgaImageView = svgaImageView;
    this.guideBubble = guideBubble;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPlayCatGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPlayCatGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root, so bind receives this layout and
    // not parent.
    View root = inflater.inflate(R.layout.layout_view_play_cat_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPlayCatGuideBinding bind(@NonNull View rootView) {
    // 任一视图缺失时跳出，id 即缺失视图的 id
    int id;
    // Each step assigns id before searching, so a break leaves id naming the view that was not
    // found. For example, if rl_guide_bubble is missing, fl_cat, iv_play_cat_one and
    // iv_play_cat_two are found first and tv_cat_works is not searched.
    missingId: {
      id = R.id.fl_cat;
      FrameLayout frameLayout = (FrameLayout) rootView.findViewById(id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.iv_play_cat_one;
      ImageView imageView = (ImageView) rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.iv_play_cat_two;
      // The cast to SVGAImageView throws ClassCastException if the view under this id has another
      // type.
      SVGAImageView svgaImageView = (SVGAImageView) rootView.findViewById(id);
      if (svgaImageView == null) {
        break missingId;
      }

      id = R.id.rl_guide_bubble;
      RelativeLayout guideBubble = (RelativeLayout) rootView.findViewById(id);
      if (guideBubble == null) {
        break missingId;
      }

      // tv_cat_works is stored in the field named textView.
      id = R.id.tv_cat_works;
      TextView textView = (TextView) rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      // Runs only when all five lookups succeeded. The cast requires a ConstraintLayout root.
      return new ViewPlayCatGuideBinding((ConstraintLayout) rootView, frameLayout, imageView,
          svgaImageView, guideBubble, textView);
    }
    // Turns the id into its resource name so the message shows which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
