/*
 * Wraps the activity_search_image layout in typed fields for two ImageViews, a RelativeLayout, a
 * RecyclerView, a StatusBarLayout and a TextView under a ConstraintLayout root. Both inflate
 * overloads hand the new tree to bind. bind checks the six children in order, throws with the
 * first missing id's name, and otherwise casts the root and builds the binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class SearchImageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final ImageView ivNoImage;

  @NonNull
  public final RelativeLayout rlContent;

  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final StatusBarLayout statusLayout;

  @NonNull
  public final TextView tvNoImage;

  public SearchImageBinding(@NonNull ConstraintLayout root, @NonNull ImageView ivBackground,
      @NonNull ImageView ivNoImage, @NonNull RelativeLayout rlContent,
      @NonNull RecyclerView rvContent, @NonNull StatusBarLayout statusLayout,
      @NonNull TextView tvNoImage) {
    this.root = root;
    this.ivBackground = ivBackground;
    this.ivNoImage = ivNoImage;
    this.rlContent = rlContent;
    this.rvContent = rvContent;
    this.statusLayout = statusLayout;
    this.tvNoImage = tvNoImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static SearchImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout inflated is activity_search_image, whose name differs from this class's.
    // attachToRoot is false so the inflated view is returned for bind; parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_search_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchImageBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with its id when the view is missing.
    int id;
    missingId: {
      // Ids here mix camelCase (ivBackground, rlContent, rvContent) with snake_case (iv_no_image,
      // tv_no_image), and each must match the layout exactly.
      id = R.id.ivBackground;
      ImageView ivBackground = (ImageView) rootView.findViewById(id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.iv_no_image;
      ImageView ivNoImage = (ImageView) rootView.findViewById(id);
      if (ivNoImage == null) {
        break missingId;
      }

      id = R.id.rlContent;
      RelativeLayout rlContent = (RelativeLayout) rootView.findViewById(id);
      if (rlContent == null) {
        break missingId;
      }

      id = R.id.rvContent;
      RecyclerView rvContent = (RecyclerView) rootView.findViewById(id);
      if (rvContent == null) {
        break missingId;
      }

      // statusLayout is found under the all-lowercase id statuslayout, and the cast needs that
      // view to be a StatusBarLayout.
      id = R.id.statuslayout;
      StatusBarLayout statusLayout = (StatusBarLayout) rootView.findViewById(id);
      if (statusLayout == null) {
        break missingId;
      }

      id = R.id.tv_no_image;
      TextView tvNoImage = (TextView) rootView.findViewById(id);
      if (tvNoImage == null) {
        break missingId;
      }

      return new SearchImageBinding((ConstraintLayout) rootView, ivBackground, ivNoImage,
          rlContent, rvContent, statusLayout, tvNoImage);
    }
    // Lookups stop at the first failure, so if both rvContent and tv_no_image are absent the
    // message names only rvContent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
