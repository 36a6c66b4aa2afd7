package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.opensource.svgaplayer.SVGAImageView;

import com.lansavik.belroto.R;

/**
 * Typed references to the views of cat_svga.
 */
public final class CatSvgaBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final SVGAImageView catSvga;

  public CatSvgaBinding(@NonNull ConstraintLayout rootView, @NonNull SVGAImageView catSvga) {
    this.rootView = rootView;
    this.catSvga = catSvga;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CatSvgaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CatSvgaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cat_svga, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CatSvgaBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cat_svga;
      SVGAImageView catSvga = rootView.findViewById(id);
      if (catSvga == null) {
        break missingId;
      }

      return new CatSvgaBinding((ConstraintLayout) rootView, catSvga);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

