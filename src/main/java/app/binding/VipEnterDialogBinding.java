/*
 * Turns dialog_vip_enter_layout into a binding. inflate creates a ConstraintLayout tree, and bind
 * looks up its title, click text, close icon and bottom image, then builds the binding. A missing
 * child raises a NullPointerException naming its id. The root is stored twice, as rootView and as
 * main.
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

public final class VipEnterDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView clickText;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final ImageView dialogBottomImg;

  /**
   * main is the same object as rootView. bind sets it from the root rather than finding it by id.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final TextView titleTv;

  public VipEnterDialogBinding(@NonNull ConstraintLayout rootView, @NonNull TextView clickText,
      @NonNull ImageView closeIcon, @NonNull ImageView dialogBottomImg,
      @NonNull ConstraintLayout main, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.clickText = clickText;
    this.closeIcon = closeIcon;
    this.dialogBottomImg = dialogBottomImg;
    this.main = main;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VipEnterDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VipEnterDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_vip_enter_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VipEnterDialogBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order click_text, close_icon, dialog_bottom_img, title_tv. A break leaves
    // id on the failing one, so the error names the first absent view in that order.
    missingId: {
      id = R.id.click_text;
      TextView clickText = rootView.findViewById(id);
      if (clickText == null) {
        break missingId;
      }

      id = R.id.close_icon;
      ImageView closeIcon = rootView.findViewById(id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.dialog_bottom_img;
      ImageView dialogBottomImg = rootView.findViewById(id);
      if (dialogBottomImg == null) {
        break missingId;
      }

      // Taking main from the root needs no lookup, so it cannot break out of the block. A root
      // that is not a ConstraintLayout throws ClassCastException here, before title_tv is looked
      // up.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.title_tv;
      TextView titleTv = rootView.findViewById(id);
      if (titleTv == null) {
        break missingId;
      }

      return new VipEnterDialogBinding((ConstraintLayout) rootView, clickText, closeIcon,
          dialogBottomImg, main, titleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
