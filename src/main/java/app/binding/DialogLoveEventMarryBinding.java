/*
 * Binds the layout_dialog_love_event_marry layout: a ConstraintLayout root with a background
 * ImageView and two SVGAImageView children. inflate builds the hierarchy and delegates to bind.
 * bind resolves bgImage, then iv_marry_couple, then iv_marry_flower, and throws naming the first
 * one that is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;
import com.opensource.svgaplayer.SVGAImageView;

public final class DialogLoveEventMarryBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView bgImage;

  /**
   * Read from iv_marry_couple; marryFlower likewise comes from iv_marry_flower.
   */
  @NonNull
  public final SVGAImageView marryCouple;

  @NonNull
  public final SVGAImageView marryFlower;

  public DialogLoveEventMarryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView bgImage, @NonNull SVGAImageView marryCouple,
      @NonNull SVGAImageView marryFlower) {
    this.rootView = rootView;
    this.bgImage = bgImage;
    this.marryCouple = marryCouple;
    this.marryFlower = marryFlower;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLoveEventMarryBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): it gives a detached view whose root layout
    // params stay unresolved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoveEventMarryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_dialog_love_event_marry, parent, false);
    // The view is added after inflation, so the binding wraps the layout root rather than the
    // parent that inflating with true would return.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLoveEventMarryBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    // If bgImage and iv_marry_couple resolve but iv_marry_flower does not, id is left at
    // R.id.iv_marry_flower when the break jumps to the throw below.
    missingId: {
      id = R.id.bgImage;
      ImageView bgImage = rootView.findViewById(id);
      if (bgImage == null) {
        break missingId;
      }

      id = R.id.iv_marry_couple;
      SVGAImageView marryCouple = rootView.findViewById(id);
      if (marryCouple == null) {
        break missingId;
      }

      id = R.id.iv_marry_flower;
      SVGAImageView marryFlower = rootView.findViewById(id);
      if (marryFlower == null) {
        break missingId;
      }

      return new DialogLoveEventMarryBinding((ConstraintLayout) rootView, bgImage, marryCouple,
          marryFlower);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
