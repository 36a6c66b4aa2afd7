/*
 * Binds layout_view_movie_first_guide, whose root is a ConstraintLayout holding an SVGA animation
 * view, an image and a text. inflate inflates the layout, attaching it only when asked, and passes
 * the root to bind. bind casts the root, finds the three children by id, and throws an exception
 * naming the first id it fails to find.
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

public final class MovieFirstGuideBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Not a separate child: bind assigns the root itself, so contentLayout and rootView are the same
   * object.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final SVGAImageView svgImage;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView textView;

  public MovieFirstGuideBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull SVGAImageView svgImage,
      @NonNull ImageView imageView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.svgImage = svgImage;
    this.imageView = imageView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MovieFirstGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root unattached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MovieFirstGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately below, so parent must be non-null whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.layout_view_movie_first_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MovieFirstGuideBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    missingId: {
      // The cast runs before any lookup and before id is assigned; a root that is not a
      // ConstraintLayout throws ClassCastException here instead of reaching the message below.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.sv_g_image;
      SVGAImageView svgImage = rootView.findViewById(id);
      if (svgImage == null) {
        break missingId;
      }

      // imageView holds the view with id love_icon.
      id = R.id.love_icon;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.text_view;
      TextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      return new MovieFirstGuideBinding((ConstraintLayout) rootView, contentLayout, svgImage,
          imageView, textView);
    }
    // For example, a missing text_view leaves id at R.id.text_view, so the message ends in
    // "id/text_view".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
