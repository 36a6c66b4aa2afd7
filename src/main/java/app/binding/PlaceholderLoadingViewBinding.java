/*
 * Binds the loading placeholder layout, a ConstraintLayout root holding one SVGAImageView under
 * the id svgaLoading. inflate loads R.layout.placeholder_loading_view and calls bind, which
 * returns the binding or throws NullPointerException naming svgaLoading when it cannot be found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;
import com.opensource.svgaplayer.SVGAImageView;

public final class PlaceholderLoadingViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final SVGAImageView svgaLoading;

  public PlaceholderLoadingViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull SVGAImageView svgaLoading) {
    // rootView is what getRoot returns; svgaLoading is a view found inside it.
    this.rootView = rootView;
    this.svgaLoading = svgaLoading;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlaceholderLoadingViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlaceholderLoadingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params, and addView attaches only when asked; attachToParent true
    // with a null parent throws.
    View root = inflater.inflate(R.layout.placeholder_loading_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlaceholderLoadingViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The view with this id must be an SVGAImageView, because findViewById's result is assigned
      // to that type.
      id = R.id.svgaLoading;
      SVGAImageView svgaLoading = rootView.findViewById(id);
      if (svgaLoading == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast.
      return new PlaceholderLoadingViewBinding((ConstraintLayout) rootView, svgaLoading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
