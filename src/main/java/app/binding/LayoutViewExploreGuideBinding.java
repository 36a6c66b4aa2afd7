/*
 * Binds layout_view_explore_guide: a ConstraintLayout root that is also exposed as container, a
 * Guideline, a cat image and a tips text view. inflate creates and optionally attaches the tree
 * and calls bind, which looks up the guideline, the image and the text in that order, stopping at
 * the first missing one and throwing a NullPointerException that names its id.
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

public final class LayoutViewExploreGuideBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView catImage;

  /**
   * Same object as root; bind passes the cast root for both.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView tipsText;

  public LayoutViewExploreGuideBinding(@NonNull ConstraintLayout root,
      @NonNull Guideline guideline, @NonNull ImageView catImage,
      @NonNull ConstraintLayout container, @NonNull TextView tipsText) {
    this.root = root;
    this.guideline = guideline;
    this.catImage = catImage;
    this.container = container;
    this.tipsText = tipsText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static LayoutViewExploreGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutViewExploreGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only; attaching happens below and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.layout_view_explore_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutViewExploreGuideBinding bind(@NonNull View rootView) {
    // id holds the first view that could not be found, for the error below
    int id;
    missingId: {
      Guideline guideline = rootView.findViewById(R.id.guideline);
      if (guideline == null) {
        id = R.id.guideline;
        break missingId;
      }

      ImageView catImage = rootView.findViewById(R.id.iv_guide_cat);
      if (catImage == null) {
        id = R.id.iv_guide_cat;
        break missingId;
      }

      // Cast between the image and text lookups, so a root that is not a ConstraintLayout throws
      // ClassCastException once guideline and iv_guide_cat are found but before tv_guide_tips is
      // checked.
      ConstraintLayout container = (ConstraintLayout) rootView;

      TextView tipsText = rootView.findViewById(R.id.tv_guide_tips);
      if (tipsText == null) {
        id = R.id.tv_guide_tips;
        break missingId;
      }

      return new LayoutViewExploreGuideBinding(container, guideline, catImage, container,
          tipsText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
