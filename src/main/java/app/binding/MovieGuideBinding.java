/*
 * Binds a guide view from view_guide_movie_second with a ConstraintLayout root, an SVGA animation
 * view, an image view and a title text view. inflate builds the tree and calls bind. bind resolves
 * the three children by id and either returns a binding holding all of them or throws for the
 * first one absent. Screen code keeps the binding and reads its fields instead of searching the
 * tree again.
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
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;
import com.opensource.svgaplayer.SVGAImageView;

public final class MovieGuideBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final SVGAImageView ivExploreHand;

  @NonNull
  public final ImageView ivLookPolish;

  @NonNull
  public final TextView tvTitle;

  public MovieGuideBinding(@NonNull ConstraintLayout rootView,
      @NonNull SVGAImageView ivExploreHand, @NonNull ImageView ivLookPolish,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivExploreHand = ivExploreHand;
    this.ivLookPolish = ivLookPolish;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MovieGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MovieGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and then calling addView keeps the returned root the guide's own view,
    // whatever parent is given. A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.view_guide_movie_second, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MovieGuideBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The three lookups stop at the first null. id is assigned before each one, so after a break
    // it names the view that failed.
    missingId: {
      id = R.id.iv_explore_hand;
      SVGAImageView ivExploreHand = (SVGAImageView) rootView.findViewById(id);
      if (ivExploreHand == null) {
        break missingId;
      }

      id = R.id.iv_look_polish;
      ImageView ivLookPolish = (ImageView) rootView.findViewById(id);
      if (ivLookPolish == null) {
        break missingId;
      }

      // tv_title is also read by ImageCaptureBinding, but findViewById only searches below the
      // root it is called on, so the two lookups do not interfere.
      id = R.id.tv_title;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new MovieGuideBinding((ConstraintLayout) rootView, ivExploreHand, ivLookPolish,
          tvTitle);
    }
    // The id is converted to its resource name so the exception text shows a readable identifier.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
