/*
 * Gives typed access to a guide overlay with a ConstraintLayout root holding a bubble container, a
 * photo tip image, an SVGA animation view, a tip layout and two text views. The two inflate
 * overloads build the tree from layout_view_diary_guide and pass the root to bind, which can also
 * be called on a tree inflated elsewhere. bind resolves all six children by id in field order. It
 * constructs the binding only when every one is found, so a partly filled instance never exists.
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

public final class DiaryGuideBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flBubbleContainer;

  @NonNull
  public final ImageView ivPhotoTip;

  @NonNull
  public final SVGAImageView ivSvg;

  @NonNull
  public final RelativeLayout layoutTip;

  @NonNull
  public final TextView photoHeroText;

  @NonNull
  public final TextView photoTipText;

  public DiaryGuideBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flBubbleContainer, @NonNull ImageView ivPhotoTip,
      @NonNull SVGAImageView ivSvg, @NonNull RelativeLayout layoutTip,
      @NonNull TextView photoHeroText, @NonNull TextView photoTipText) {
    this.rootView = rootView;
    this.flBubbleContainer = flBubbleContainer;
    this.ivPhotoTip = ivPhotoTip;
    this.ivSvg = ivSvg;
    this.layoutTip = layoutTip;
    this.photoHeroText = photoHeroText;
    this.photoTipText = photoTipText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiaryGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with no parent and no attaching, so the caller must
    // add the root to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiaryGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and calling addView afterwards keeps one code path: bind
    // always receives the layout's own root, not the parent.
    View root = inflater.inflate(R.layout.layout_view_diary_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiaryGuideBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each findViewById searches the root and its descendants. The first null result jumps past
    // the return to the error path, so later ids are not checked.
    missingId: {
      id = R.id.fl_bubble_container;
      FrameLayout flBubbleContainer = (FrameLayout) rootView.findViewById(id);
      if (flBubbleContainer == null) {
        break missingId;
      }

      id = R.id.iv_photo_tip;
      ImageView ivPhotoTip = (ImageView) rootView.findViewById(id);
      if (ivPhotoTip == null) {
        break missingId;
      }

      id = R.id.iv_svg;
      SVGAImageView ivSvg = (SVGAImageView) rootView.findViewById(id);
      if (ivSvg == null) {
        break missingId;
      }

      id = R.id.layout_tip;
      RelativeLayout layoutTip = (RelativeLayout) rootView.findViewById(id);
      if (layoutTip == null) {
        break missingId;
      }

      id = R.id.photo_hero_text;
      TextView photoHeroText = (TextView) rootView.findViewById(id);
      if (photoHeroText == null) {
        break missingId;
      }

      id = R.id.photo_tip_text;
      TextView photoTipText = (TextView) rootView.findViewById(id);
      if (photoTipText == null) {
        break missingId;
      }

      // The root is cast only after all lookups succeed, so a root of the wrong type surfaces as a
      // ClassCastException rather than a missing-view error.
      return new DiaryGuideBinding((ConstraintLayout) rootView, flBubbleContainer, ivPhotoTip,
          ivSvg, layoutTip, photoHeroText, photoTipText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
