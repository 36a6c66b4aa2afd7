/*
 * Holds typed references to the views of the GPS-denied dialog: background, close button, title,
 * content text, a center image and a spacer. inflate builds the tree from a layout in a different
 * R class than the imported one, and bind resolves the six children in a fixed order. The
 * constructor only stores them; the first absent view ends bind with a NullPointerException
 * carrying its resource name.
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
 * ViewBinding for {@code dialog_gps_deny.xml}.
 */
public final class GpsDenyDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView bgImage;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView titleText;

  /**
   * Bound from view_center with an ImageView target type, so the view behind that id has to be an
   * ImageView or subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ImageView centerImage;

  @NonNull
  public final View spaceView;

  public GpsDenyDialogBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView bgImage,
      @NonNull ImageView closeButton, @NonNull TextView contentText, @NonNull TextView titleText,
      @NonNull ImageView centerImage, @NonNull View spaceView) {
    this.rootView = rootView;
    this.bgImage = bgImage;
    this.closeButton = closeButton;
    this.contentText = contentText;
    this.titleText = titleText;
    this.centerImage = centerImage;
    this.spaceView = spaceView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GpsDenyDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GpsDenyDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the returned view is the dialog root that bind casts to
    // ConstraintLayout; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(com.lansavik.belroto.R.layout.dialog_gps_deny, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GpsDenyDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      // Check order decides the report: if both the background and the title are absent, only
      // bg_image is named.
      id = R.id.bg_image;
      ImageView bgImage = rootView.findViewById(id);
      if (bgImage == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView closeButton = rootView.findViewById(id);
      if (closeButton == null) {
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

      // Both remaining ids come from the com.lansavik.belroto R class.
      id = com.lansavik.belroto.R.id.view_center;
      ImageView centerImage = rootView.findViewById(id);
      if (centerImage == null) {
        break missingId;
      }

      id = com.lansavik.belroto.R.id.view_space;
      View spaceView = rootView.findViewById(id);
      if (spaceView == null) {
        break missingId;
      }

      return new GpsDenyDialogBinding((ConstraintLayout) rootView, bgImage, closeButton,
          contentText, titleText, centerImage, spaceView);
    }
    // id is left at the failing lookup, so a missing spacer alone produces a message naming
    // view_space.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
