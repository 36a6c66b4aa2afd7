/*
 * Holds typed references to the views of the explore-complete dialog layout. Either inflate method
 * builds that layout and hands its root to bind. bind looks up four required children and wraps
 * them with the root, or throws a NullPointerException naming the first id it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;
import com.opensource.svgaplayer.SVGAImageView;

public final class ExploreCompleteDialogBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final RelativeLayout guideBubble;

  @NonNull
  public final SVGAImageView svgaImage;

  @NonNull
  public final TextView textView;

  /**
   * Parameter order differs from field order. bind passes arguments in this parameter order, and
   * rootView and guideBubble share the RelativeLayout type, so a swapped argument would still
   * compile.
   */
  public ExploreCompleteDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout frameLayout, @NonNull SVGAImageView svgaImage,
      @NonNull RelativeLayout guideBubble, @NonNull TextView textView) {
    this.rootView = rootView;
    this.frameLayout = frameLayout;
    this.guideBubble = guideBubble;
    this.svgaImage = svgaImage;
    this.textView = textView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExploreCompleteDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExploreCompleteDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is not asked to attach, so it returns the layout's own root rather than parent.
    // When attachToParent is true, the addView below needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_dialog_explore_complete_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExploreCompleteDialogBinding bind(@NonNull View rootView) {
    // Resolves every required child view; the first missing one is reported by its resource name.
    int id;
    // Each break jumps past the return to the throw code, with id still holding the lookup that
    // failed. For example, with no svga_image child, id is R.id.svga_image there.
    missingId: {
      id = R.id.add_loveList_frameLayout;
      FrameLayout frameLayout = rootView.findViewById(id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.svga_image;
      SVGAImageView svgaImage = rootView.findViewById(id);
      if (svgaImage == null) {
        break missingId;
      }

      id = R.id.rl_guide_bubble;
      RelativeLayout guideBubble = rootView.findViewById(id);
      if (guideBubble == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      // The root given to bind must be a RelativeLayout; any other type throws ClassCastException
      // here, after all four children were found.
      return new ExploreCompleteDialogBinding((RelativeLayout) rootView, frameLayout, svgaImage,
          guideBubble, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
