/*
 * Binds the widget layout: a background image, two images named self and other, and text views for
 * a default distance, a distance number with its unit, and a time number with its title. inflate
 * builds the layout, and bind resolves all eight children or throws a NullPointerException naming
 * the first missing id. The root is exposed both through getRoot and as containerLayout, one
 * shared object.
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
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;

public final class WidgetBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout containerLayout;

  @NonNull
  public final TextView defaultDistanceText;

  @NonNull
  public final ImageView widgetBackground;

  @NonNull
  public final TextView distanceUnitText;

  @NonNull
  public final TextView distanceNumText;

  @NonNull
  public final ImageView otherImage;

  @NonNull
  public final ImageView selfImage;

  @NonNull
  public final TextView timeNumText;

  @NonNull
  public final TextView timeTitleText;

  /**
   * Parameters follow lookup order, with containerLayout inserted between selfImage and
   * timeNumText. With five TextView and three ImageView parameters, a misplaced argument still
   * compiles.
   */
  public WidgetBinding(@NonNull RelativeLayout rootView, @NonNull TextView defaultDistanceText,
      @NonNull ImageView widgetBackground, @NonNull TextView distanceUnitText,
      @NonNull TextView distanceNumText, @NonNull ImageView otherImage,
      @NonNull ImageView selfImage, @NonNull RelativeLayout containerLayout,
      @NonNull TextView timeNumText, @NonNull TextView timeTitleText) {
    this.rootView = rootView;
    this.containerLayout = containerLayout;
    this.defaultDistanceText = defaultDistanceText;
    this.widgetBackground = widgetBackground;
    this.distanceUnitText = distanceUnitText;
    this.distanceNumText = distanceNumText;
    this.otherImage = otherImage;
    this.selfImage = selfImage;
    this.timeNumText = timeNumText;
    this.timeTitleText = timeTitleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false keeps root as the layout's RelativeLayout rather than parent. Attaching is
    // done next only on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetBinding bind(@NonNull View rootView) {
    // Resolves every required child view; the first missing one is reported by its resource name.
    int id;
    // Each break leaves id at the failing lookup. For example, with widget_distance_num absent,
    // three children are already found and the message names widget_distance_num.
    missingId: {
      id = R.id.default_distance_text;
      TextView defaultDistanceText = rootView.findViewById(id);
      if (defaultDistanceText == null) {
        break missingId;
      }

      id = R.id.widget_background;
      ImageView widgetBackground = rootView.findViewById(id);
      if (widgetBackground == null) {
        break missingId;
      }

      id = R.id.widget_distance_danwei;
      TextView distanceUnitText = rootView.findViewById(id);
      if (distanceUnitText == null) {
        break missingId;
      }

      id = R.id.widget_distance_num;
      TextView distanceNumText = rootView.findViewById(id);
      if (distanceNumText == null) {
        break missingId;
      }

      id = R.id.widget_img_other;
      ImageView otherImage = rootView.findViewById(id);
      if (otherImage == null) {
        break missingId;
      }

      id = R.id.widget_img_self;
      ImageView selfImage = rootView.findViewById(id);
      if (selfImage == null) {
        break missingId;
      }

      // The cast runs before the last two lookups. A root that is not a RelativeLayout throws
      // ClassCastException here, even when widget_time_num or widget_time_title would be missing,
      // so no NullPointerException is reached.
      RelativeLayout containerLayout = (RelativeLayout) rootView;
      id = R.id.widget_time_num;
      TextView timeNumText = rootView.findViewById(id);
      if (timeNumText == null) {
        break missingId;
      }

      id = R.id.widget_time_title;
      TextView timeTitleText = rootView.findViewById(id);
      if (timeTitleText == null) {
        break missingId;
      }

      // containerLayout is passed for both the root and container parameters, so both fields
      // reference the same view.
      return new WidgetBinding(containerLayout, defaultDistanceText, widgetBackground,
          distanceUnitText, distanceNumText, otherImage, selfImage, containerLayout, timeNumText,
          timeTitleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
