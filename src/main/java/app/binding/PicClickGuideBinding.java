/*
 * Binds the layout_pic_click_guide layout, a FrameLayout root holding one required SVGAImageView
 * found under iv_finger. inflate creates the view and delegates to bind, which either returns a
 * binding with that child or throws with its resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.opensource.svgaplayer.SVGAImageView;
import com.solnevik.im.R;

public final class PicClickGuideBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final SVGAImageView fingerAnim;

  public PicClickGuideBinding(@NonNull FrameLayout rootView,
      @NonNull SVGAImageView fingerAnim) {
    this.rootView = rootView;
    this.fingerAnim = fingerAnim;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PicClickGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PicClickGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout id is read from a fully qualified R class, whereas bind reads iv_finger from the
    // imported R.
    View root = inflater.inflate(com.lansavik.belroto.R.layout.layout_pic_click_guide, parent,
        false);
    if (attachToParent) {
      // Runs after inflation, so the binding wraps the FrameLayout rather than the parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PicClickGuideBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.iv_finger;
      SVGAImageView fingerAnim = rootView.findViewById(id);
      if (fingerAnim == null) {
        break missingId;
      }

      // The cast is unchecked; any root other than a FrameLayout raises ClassCastException.
      return new PicClickGuideBinding((FrameLayout) rootView, fingerAnim);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
