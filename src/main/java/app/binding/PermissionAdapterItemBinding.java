/*
 * Binds item_permission_adapter: a ConstraintLayout root with an icon image, an age text and a
 * name text. inflate produces the tree and hands it to bind, which resolves the three children in
 * order and stops at the first one not found, naming its resource. The fields are final, so a
 * binding always points at the views found when bind ran.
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

import com.solnevik.im.R;

/**
 * Binds item_permission_adapter. The unqualified R is com.solnevik.im.R. The layout, iv_icon and
 * tv_age come from the app's com.lansavik.belroto.R.
 */
public final class PermissionAdapterItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView ageText;

  @NonNull
  public final TextView nameText;

  public PermissionAdapterItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView iconImage, @NonNull TextView ageText, @NonNull TextView nameText) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.ageText = ageText;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PermissionAdapterItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PermissionAdapterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. When attachToParent is true the root is added afterwards,
    // and that step needs a non-null parent.
    View root = inflater.inflate(com.lansavik.belroto.R.layout.item_permission_adapter, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PermissionAdapterItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      // Lookups run in the order icon, age, name. If a layout lacks both tv_age and tv_name, only
      // tv_age is reported, because the block is left at that check.
      id = com.lansavik.belroto.R.id.iv_icon;
      ImageView iconImage = rootView.findViewById(id);
      if (iconImage == null) {
        break missingId;
      }

      id = com.lansavik.belroto.R.id.tv_age;
      TextView ageText = rootView.findViewById(id);
      if (ageText == null) {
        break missingId;
      }

      // tv_name is the only ID here taken from com.solnevik.im.R. Switching its qualifier changes
      // which resource constant is searched for.
      id = R.id.tv_name;
      TextView nameText = rootView.findViewById(id);
      if (nameText == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all three children are found, so a wrong
      // root type shows up as ClassCastException rather than as a missing-view error.
      return new PermissionAdapterItemBinding((ConstraintLayout) rootView, iconImage, ageText,
          nameText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
