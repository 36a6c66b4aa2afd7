/*
 * Inflates the dialog_charge_success layout and keeps typed references to its RelativeLayout root
 * and five named children, so callers can reach those views without their own lookups. Both
 * inflate overloads end in bind. bind resolves every child by id and then either builds the
 * binding or throws with the name of the first id it could not find.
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

public final class ChargeSuccessDialogBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView captionText;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView titleText;

  /**
   * Only stores the given views and checks nothing; bind is the path that confirms each one exists
   * before calling this.
   */
  public ChargeSuccessDialogBinding(@NonNull RelativeLayout rootView, @NonNull ImageView iconImage,
      @NonNull LinearLayout contentLayout, @NonNull TextView captionText,
      @NonNull TextView contentText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.contentLayout = contentLayout;
    this.captionText = captionText;
    this.contentText = contentText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChargeSuccessDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChargeSuccessDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the layout's own root rather than the parent,
    // and bind needs that root; a non-null parent still supplies layout parameters for it.
    View root = inflater.inflate(com.lansavik.belroto.R.layout.dialog_charge_success, parent, false);
    // Attaching is done by hand after inflation, so a true flag needs a non-null parent or addView
    // fails.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChargeSuccessDialogBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Lookups run in this fixed order, so if both iv_icon and tv_title are absent, only iv_icon
      // is reported.
      id = R.id.iv_icon;
      ImageView iconImage = rootView.findViewById(id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.share_frame;
      LinearLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.tv_caption;
      TextView captionText = rootView.findViewById(id);
      if (captionText == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView contentText = rootView.findViewById(id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout; any other root type fails here with
      // a ClassCastException instead of the missing-view error.
      return new ChargeSuccessDialogBinding((RelativeLayout) rootView, iconImage, contentLayout,
          captionText, contentText, titleText);
    }
    // id still holds the last id tried, so a missing tv_content produces a message ending in its
    // full resource name, for example package:id/tv_content.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
