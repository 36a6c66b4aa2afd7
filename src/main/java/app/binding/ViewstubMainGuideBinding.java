/*
 * Binds the main guide layout, whose root is a FrameLayout holding two framed images, frameOne
 * with imageOne and tab2_frame with tab2_image. inflate loads R.layout.viewstub_main_guide and
 * calls bind. bind checks four ids in order, exposes the root itself as rlGuide, and throws
 * NullPointerException naming the first id it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;

public final class ViewstubMainGuideBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout frameOne;

  @NonNull
  public final ImageView imageOne;

  @NonNull
  public final FrameLayout rlGuide;

  @NonNull
  public final FrameLayout tab2Frame;

  @NonNull
  public final ImageView tab2Image;

  /**
   * The parameters follow field order, but rootView, frameOne, rlGuide and tab2Frame are all
   * FrameLayout, so misplaced arguments among them compile.
   */
  public ViewstubMainGuideBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout frameOne,
      @NonNull ImageView imageOne, @NonNull FrameLayout rlGuide, @NonNull FrameLayout tab2Frame,
      @NonNull ImageView tab2Image) {
    this.rootView = rootView;
    this.frameOne = frameOne;
    this.imageOne = imageOne;
    this.rlGuide = rlGuide;
    this.tab2Frame = tab2Frame;
    this.tab2Image = tab2Image;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewstubMainGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewstubMainGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.viewstub_main_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewstubMainGuideBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Check order: frameOne, imageOne, tab2_frame, tab2_image.
      id = R.id.frameOne;
      FrameLayout frameOne = rootView.findViewById(id);
      if (frameOne == null) {
        break missingId;
      }

      id = R.id.imageOne;
      ImageView imageOne = rootView.findViewById(id);
      if (imageOne == null) {
        break missingId;
      }

      // rlGuide is the root itself, not a lookup, so it has no id check, can never be reported
      // missing, and is the same object as rootView. The cast runs before the tab2 lookups and
      // throws ClassCastException if the root is not a FrameLayout.
      FrameLayout rlGuide = (FrameLayout) rootView;

      id = R.id.tab2_frame;
      FrameLayout tab2Frame = rootView.findViewById(id);
      if (tab2Frame == null) {
        break missingId;
      }

      id = R.id.tab2_image;
      ImageView tab2Image = rootView.findViewById(id);
      if (tab2Image == null) {
        break missingId;
      }

      // Only reached when all four lookups succeed; rootView and rlGuide are passed the same view.
      return new ViewstubMainGuideBinding((FrameLayout) rootView, frameOne, imageOne, rlGuide,
          tab2Frame, tab2Image);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
