/*
 * Gives typed access to a ConstraintLayout item with an image, an icon and a title. The image is a
 * NiceImageView, whose class is not defined here. Both inflate overloads funnel into bind. bind
 * checks image, icon and title in that order and throws a NullPointerException naming the first
 * missing id.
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
import com.lansavik.belroto.view.anniversary.NiceImageView;

public final class ItemHurtPickBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * bind requires the view under R.id.image_4 to be a NiceImageView or a subclass, since the
   * assignment from findViewById casts it.
   */
  @NonNull
  public final NiceImageView image;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView title;

  public ItemHurtPickBinding(@NonNull ConstraintLayout rootView, @NonNull NiceImageView image,
      @NonNull ImageView icon, @NonNull TextView title) {
    this.rootView = rootView;
    this.image = image;
    this.icon = icon;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHurtPickBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHurtPickBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; attachToParent true needs a non-null parent
    // for addView below.
    View root = inflater.inflate(R.layout.layout_item_hurt_pick, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHurtPickBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id for the error message.
    int id;
    // If several ids are missing, only the first in the order image, icon, title is named in the
    // exception.
    missingId: {
      id = R.id.image_4;
      NiceImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.icon_5;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.title_4;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The root is cast only after all three lookups succeed, so a wrong root type surfaces as
      // ClassCastException, not as a missing id.
      return new ItemHurtPickBinding((ConstraintLayout) rootView, image, icon, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
