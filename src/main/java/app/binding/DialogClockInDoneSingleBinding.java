/*
 * Binds the views of the dialog_clock_in_done_single layout: an icon, a title, two content lines
 * and a button row alongside confirmText. Inflation creates the tree without attaching and
 * optionally adds it to the parent. bind then resolves the six children in a fixed order and
 * throws on the first one it cannot find. The root must be a ConstraintLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;

public final class DialogClockInDoneSingleBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final LinearLayout buttonLayout;

  @NonNull
  public final TextView confirmText;

  @NonNull
  public final TextView contentText1;

  @NonNull
  public final TextView contentText2;

  /**
   * Stores the references as given with no null checks; only bind guarantees that each one was
   * actually found.
   */
  public DialogClockInDoneSingleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView iconView, @NonNull TextView titleText, @NonNull LinearLayout buttonLayout,
      @NonNull TextView confirmText, @NonNull TextView contentText1,
      @NonNull TextView contentText2) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.titleText = titleText;
    this.buttonLayout = buttonLayout;
    this.confirmText = confirmText;
    this.contentText1 = contentText1;
    this.contentText2 = contentText2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogClockInDoneSingleBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params are left to whoever adds it later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogClockInDoneSingleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_clock_in_done_single, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogClockInDoneSingleBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by resource name.
    int id;
    missingId: {
      id = R.id.iv_icon;
      // findViewById searches the root and all its descendants. If a view with this id exists but
      // is not an ImageView, the assignment throws ClassCastException rather than reporting a
      // missing id.
      ImageView iconView = rootView.findViewById(id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.tv_clock_in_title;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.ll_btn;
      LinearLayout buttonLayout = rootView.findViewById(id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.tv_text1;
      TextView confirmText = rootView.findViewById(id);
      if (confirmText == null) {
        break missingId;
      }

      id = R.id.tv_content1;
      TextView contentText1 = rootView.findViewById(id);
      if (contentText1 == null) {
        break missingId;
      }

      id = R.id.tv_content2;
      TextView contentText2 = rootView.findViewById(id);
      if (contentText2 == null) {
        break missingId;
      }

      return new DialogClockInDoneSingleBinding((ConstraintLayout) rootView, iconView, titleText,
          buttonLayout, confirmText, contentText1, contentText2);
    }
    // id still holds the lookup that failed, so for a missing tv_content1 the message ends with
    // ":id/tv_content1". If the id itself has no resource name, getResourceName throws
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
