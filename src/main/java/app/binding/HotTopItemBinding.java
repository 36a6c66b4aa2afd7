/*
 * Binds R.layout.item_hot_top_layout: a FrameLayout, an ImageView and two TextViews under a
 * RelativeLayout root. The inflate methods pass the root to bind, which looks up each child by id
 * and throws NullPointerException naming the first one missing. The root is stored both as
 * rootView and as contentLayout, so the two fields are the same object.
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

public final class HotTopItemBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final FrameLayout labelLayout;

  @NonNull
  public final ImageView icon;

  /**
   * Same object as rootView; bind fills it by casting the root, not by an id lookup.
   */
  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView titleText;

  public HotTopItemBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout labelLayout,
      @NonNull ImageView icon, @NonNull RelativeLayout contentLayout,
      @NonNull TextView contentText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.labelLayout = labelLayout;
    this.icon = icon;
    this.contentLayout = contentLayout;
    this.contentText = contentText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HotTopItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HotTopItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params without attaching; when attachToParent is true, parent
    // must be non-null.
    View root = inflater.inflate(R.layout.item_hot_top_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HotTopItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.fl_label;
      FrameLayout labelLayout = rootView.findViewById(id);
      if (labelLayout == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      // This cast runs after only two lookups, so a root that is not a RelativeLayout throws
      // ClassCastException here, before tv_content and titleText are checked.
      RelativeLayout contentLayout = (RelativeLayout) rootView;

      // This id comes from another module's R class; the lookup still searches only this tree.
      id = com.solnevik.im.R.id.tv_content;
      TextView contentText = rootView.findViewById(id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // All four lookups succeeded, so every field passed here is non-null.
      return new HotTopItemBinding((RelativeLayout) rootView, labelLayout, icon, contentLayout,
          contentText, titleText);
    }
    // id is the id of the first lookup that returned null, turned into a full resource name for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
