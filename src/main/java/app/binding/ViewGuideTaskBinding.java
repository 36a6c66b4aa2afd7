/*
 * Binds the guide task layout: a ConstraintLayout root with a Guideline, an SVGA animation view,
 * an image and a tips text. inflate creates the layout and calls bind, which finds each child by
 * id and builds the binding. If a child is missing, bind throws with the name of the first absent
 * id. The object only keeps the view references.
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
import com.opensource.svgaplayer.SVGAImageView;

public final class ViewGuideTaskBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Guideline guideLine;

  @NonNull
  public final ImageView ivGuideCat;

  @NonNull
  public final SVGAImageView ivExploreHand;

  @NonNull
  public final TextView tvGuideTips;

  /**
   * The parameter order, with guideLine then ivExploreHand then ivGuideCat, follows bind's lookup
   * order rather than the order the fields are declared. ivExploreHand and ivGuideCat are of
   * different types, so swapping them fails to compile.
   */
  public ViewGuideTaskBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline guideLine,
      @NonNull SVGAImageView ivExploreHand, @NonNull ImageView ivGuideCat,
      @NonNull TextView tvGuideTips) {
    this.rootView = rootView;
    this.guideLine = guideLine;
    this.ivExploreHand = ivExploreHand;
    this.ivGuideCat = ivGuideCat;
    this.tvGuideTips = tvGuideTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGuideTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGuideTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; parent, if given, only provides layout params, and addView
    // attaches only when attachToParent is true and parent is non-null.
    View root = inflater.inflate(R.layout.view_guide_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGuideTaskBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // A Guideline is a View, so it is found by id like the others and must be present even
      // though it draws nothing.
      id = R.id.guide_line;
      Guideline guideLine = rootView.findViewById(id);
      if (guideLine == null) {
        break missingId;
      }

      id = R.id.iv_explore_hand;
      SVGAImageView ivExploreHand = rootView.findViewById(id);
      if (ivExploreHand == null) {
        break missingId;
      }

      id = R.id.iv_guide_cat;
      ImageView ivGuideCat = rootView.findViewById(id);
      if (ivGuideCat == null) {
        break missingId;
      }

      id = R.id.tv_guide_tips;
      TextView tvGuideTips = rootView.findViewById(id);
      if (tvGuideTips == null) {
        break missingId;
      }

      // Arguments are passed in lookup order to match the constructor, and the root must be a
      // ConstraintLayout for the cast.
      return new ViewGuideTaskBinding((ConstraintLayout) rootView, guideLine, ivExploreHand,
          ivGuideCat, tvGuideTips);
    }
    // id names the lookup that failed, so the message reports that view alone, for example
    // package:id/tv_guide_tips.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
