/*
 * Binds the explore guide layout: a FrameLayout root with three images, two SVGA animation views,
 * a RelativeLayout and a text. The inflate overloads create the layout and call bind. bind
 * resolves the seven children by id, in the order they are declared, and returns the finished
 * binding. If a child is missing, bind throws with the resource name of the first absent id. The
 * binding does not start, stop or configure any animation; it only holds the views.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;
import com.opensource.svgaplayer.SVGAImageView;

public final class ExploreNewGuideBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView backgroundIcon;

  @NonNull
  public final ImageView bgLoveIcon;

  /**
   * handGuide and handLouUp are SVGAImageView instances from the svgaplayer library, so the ids
   * hand_guide and hand_lou_up must point at that view type in the layout.
   */
  @NonNull
  public final SVGAImageView handGuide;

  @NonNull
  public final SVGAImageView handLouUp;

  @NonNull
  public final ImageView loveIcon;

  @NonNull
  public final RelativeLayout rvLayout;

  @NonNull
  public final TextView useText;

  public ExploreNewGuideBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView backgroundIcon, @NonNull ImageView bgLoveIcon,
      @NonNull SVGAImageView handGuide, @NonNull SVGAImageView handLouUp,
      @NonNull ImageView loveIcon, @NonNull RelativeLayout rvLayout, @NonNull TextView useText) {
    this.rootView = rootView;
    this.backgroundIcon = backgroundIcon;
    this.bgLoveIcon = bgLoveIcon;
    this.handGuide = handGuide;
    this.handLouUp = handLouUp;
    this.loveIcon = loveIcon;
    this.rvLayout = rvLayout;
    this.useText = useText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExploreNewGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExploreNewGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so a given parent only supplies layout params. Attaching is done by
    // addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_view_explore_new_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExploreNewGuideBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Lookups stop at the first missing id; the later views are not searched for after a
      // failure.
      id = R.id.background_icon;
      ImageView backgroundIcon = rootView.findViewById(id);
      if (backgroundIcon == null) {
        break missingId;
      }

      id = R.id.bg_love_icon;
      ImageView bgLoveIcon = rootView.findViewById(id);
      if (bgLoveIcon == null) {
        break missingId;
      }

      id = R.id.hand_guide;
      SVGAImageView handGuide = rootView.findViewById(id);
      if (handGuide == null) {
        break missingId;
      }

      id = R.id.hand_lou_up;
      SVGAImageView handLouUp = rootView.findViewById(id);
      if (handLouUp == null) {
        break missingId;
      }

      id = R.id.love_icon;
      ImageView loveIcon = rootView.findViewById(id);
      if (loveIcon == null) {
        break missingId;
      }

      // rvLayout here is a RelativeLayout read from rv_layout; a view of another type under that
      // id makes this assignment throw ClassCastException.
      id = R.id.rv_layout;
      RelativeLayout rvLayout = rootView.findViewById(id);
      if (rvLayout == null) {
        break missingId;
      }

      id = R.id.use_text;
      TextView useText = rootView.findViewById(id);
      if (useText == null) {
        break missingId;
      }

      // The root must be a FrameLayout, matching the rootView field, or this cast throws
      // ClassCastException.
      return new ExploreNewGuideBinding((FrameLayout) rootView, backgroundIcon, bgLoveIcon,
          handGuide, handLouUp, loveIcon, rvLayout, useText);
    }
    // The message carries the full resource name of the failed id, such as package:id/love_icon
    // when the love icon lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
