/*
 * Binds a small dialog layout holding an icon, a linear layout and a title. inflate builds the
 * tree and passes it to bind, which checks three ids in order and throws a NullPointerException
 * naming the first one missing. On success it casts the root to RelativeLayout and stores all four
 * views.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solnevik.im.R;

public final class LocationAccuracyDialogBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final TextView title;

  /**
   * Each argument is kept as given; bind supplies views that were all found in the tree under
   * rootView.
   */
  public LocationAccuracyDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView icon, @NonNull LinearLayout layout, @NonNull TextView title) {
    this.rootView = rootView;
    this.icon = icon;
    this.layout = layout;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocationAccuracyDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocationAccuracyDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Qualified because the imported R here is com.solnevik.im.R, which supplies tv_title below.
    View root = inflater.inflate(com.lansavik.belroto.R.layout.dialog_location_accuracy, parent,
        false);
    // With attachToParent true, parent must be non-null; inflation above passed false, so bind
    // receives the layout root and not the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocationAccuracyDialogBinding bind(@NonNull View rootView) {
    // Holds the id being checked; after an early break it identifies the missing view for the
    // message.
    int id;
    missingId: {
      id = com.lansavik.belroto.R.id.iv_close_2;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = com.lansavik.belroto.R.id.layout_3;
      LinearLayout layout = rootView.findViewById(id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // A root of any type other than RelativeLayout throws ClassCastException here, after all
      // three lookups have passed.
      return new LocationAccuracyDialogBinding((RelativeLayout) rootView, icon, layout, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
