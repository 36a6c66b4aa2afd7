/*
 * Gives typed access to the dialog_vip_desktop layout. inflate builds the tree from that layout,
 * and bind finds seven required children by id before storing them with the root ConstraintLayout
 * in a holder of final fields. Lookups run in a fixed order, and the first one that returns null
 * ends binding with a NullPointerException naming that id, so a partly found set is never
 * returned.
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

public final class VipDesktopBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvExtra;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  /**
   * Bound from id extra_text, separate from tvExtra's id tv_extra; both views must exist.
   */
  @NonNull
  public final TextView extraText;

  /**
   * Bound from id icon_image, separate from ivIcon's id iv_icon; both views must exist.
   */
  @NonNull
  public final ImageView iconImage;

  public VipDesktopBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContent, @NonNull ImageView ivIcon, @NonNull TextView tvExtra,
      @NonNull TextView tvContent, @NonNull TextView tvTitle,
      @NonNull TextView extraText, @NonNull ImageView iconImage) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.ivIcon = ivIcon;
    this.tvExtra = tvExtra;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
    this.extraText = extraText;
    this.iconImage = iconImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VipDesktopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VipDesktopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned root is the layout's own ConstraintLayout; passing
    // true would return parent and could break the cast in bind.
    View root = inflater.inflate(R.layout.dialog_vip_desktop, parent, false);
    // Passing true with a null parent throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VipDesktopBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.cl_content;
      ConstraintLayout clContent = rootView.findViewById(id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_extra;
      TextView tvExtra = rootView.findViewById(id);
      if (tvExtra == null) {
        break missingId;
      }

      // tv_content and tv_title are read from com.solnevik.im.R, not the app's R. The layout must
      // use those ids, so renaming them in that package breaks this lookup.
      id = com.solnevik.im.R.id.tv_content;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = com.solnevik.im.R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.extra_text;
      TextView extraText = rootView.findViewById(id);
      if (extraText == null) {
        break missingId;
      }

      id = R.id.icon_image;
      ImageView iconImage = rootView.findViewById(id);
      if (iconImage == null) {
        break missingId;
      }

      // The cast runs only after every lookup succeeds, so a root of another type gives
      // ClassCastException instead of the missing-view message.
      return new VipDesktopBinding((ConstraintLayout) rootView, clContent, ivIcon, tvExtra,
          tvContent, tvTitle,
          extraText, iconImage);
    }
    // id holds the first id that was not found; getResourceName renders it as package:type/entry,
    // or throws Resources.NotFoundException for an id these resources do not define.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
