/*
 * Inflates layout_head_view, or wraps a view inflated from it, and holds its ConstraintLayout root
 * plus eleven view references. These are an SVGAImageView, a NiceImageView, six numbered frame
 * ImageViews, a FrameLayout, a plain View divider, and content, which is the root itself. bind
 * looks the children up in a fixed order and leaves at the first one that is absent. The root is
 * cast to ConstraintLayout only after nine lookups, and that one object is passed as both rootView
 * and content.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;
import com.lansavik.belroto.view.anniversary.NiceImageView;
import com.opensource.svgaplayer.SVGAImageView;

public final class LayoutHeadViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final NiceImageView avatar;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView firstFrame;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ImageView fiveFrame;

  @NonNull
  public final ImageView fourFrame;

  @NonNull
  public final ImageView sixFrame;

  @NonNull
  public final ImageView secondFrame;

  @NonNull
  public final SVGAImageView svgaHead;

  @NonNull
  public final ImageView threeFrame;

  /**
   * The parameters put svgaHead first and the frames in the order first, five, four, six, second,
   * three. This follows the lookups in bind, not the field order, so positional callers must match
   * it exactly.
   */
  public LayoutHeadViewBinding(@NonNull ConstraintLayout rootView, @NonNull SVGAImageView svgaHead,
      @NonNull NiceImageView avatar, @NonNull ImageView firstFrame, @NonNull ImageView fiveFrame,
      @NonNull ImageView fourFrame, @NonNull ImageView sixFrame, @NonNull ImageView secondFrame,
      @NonNull ImageView threeFrame, @NonNull FrameLayout frameLayout,
      @NonNull ConstraintLayout content, @NonNull View divider) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.content = content;
    this.divider = divider;
    this.firstFrame = firstFrame;
    this.frameLayout = frameLayout;
    this.fiveFrame = fiveFrame;
    this.fourFrame = fourFrame;
    this.sixFrame = sixFrame;
    this.secondFrame = secondFrame;
    this.svgaHead = svgaHead;
    this.threeFrame = threeFrame;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHeadViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHeadViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_head_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHeadViewBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.svga_head;
      // svga_head must resolve to an SVGAImageView or a subclass; otherwise this cast throws
      // ClassCastException.
      SVGAImageView svgaHead = (SVGAImageView) rootView.findViewById(id);
      if (svgaHead == null) {
        break missingId;
      }

      id = R.id.avatar;
      NiceImageView avatar = (NiceImageView) rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      // The frame views are looked up as first, five, four, six, second, three, and the first one
      // absent in that order is the one reported.
      id = R.id.first_frame;
      ImageView firstFrame = (ImageView) rootView.findViewById(id);
      if (firstFrame == null) {
        break missingId;
      }

      id = R.id.five_frame;
      ImageView fiveFrame = (ImageView) rootView.findViewById(id);
      if (fiveFrame == null) {
        break missingId;
      }

      id = R.id.four_frame;
      ImageView fourFrame = (ImageView) rootView.findViewById(id);
      if (fourFrame == null) {
        break missingId;
      }

      id = R.id.six_frame;
      ImageView sixFrame = (ImageView) rootView.findViewById(id);
      if (sixFrame == null) {
        break missingId;
      }

      id = R.id.second_frame;
      ImageView secondFrame = (ImageView) rootView.findViewById(id);
      if (secondFrame == null) {
        break missingId;
      }

      id = R.id.three_frame;
      ImageView threeFrame = (ImageView) rootView.findViewById(id);
      if (threeFrame == null) {
        break missingId;
      }

      id = R.id.frame_layout;
      FrameLayout frameLayout = (FrameLayout) rootView.findViewById(id);
      if (frameLayout == null) {
        break missingId;
      }

      // The root cast sits between the frame_layout and divider lookups, so a root that is not a
      // ConstraintLayout throws ClassCastException only when the first nine children exist.
      ConstraintLayout content = (ConstraintLayout) rootView;

      id = R.id.divider;
      // divider is kept as a plain View, so any view type under that id is accepted without a
      // cast.
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      // content is passed twice, as the rootView argument and as content, so getRoot() and content
      // return the same object.
      return new LayoutHeadViewBinding(content, svgaHead, avatar, firstFrame, fiveFrame,
          fourFrame, sixFrame, secondFrame, threeFrame, frameLayout, content, divider);
    }
    // id holds the last id tried. For example, it is R.id.divider when every earlier view was
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
