/*
 * Binds a coin box layout made of an outer root, a nested box layout, two images and a coin count
 * text. inflate builds the layout and passes its root to bind. bind looks up the four children in
 * a fixed order and builds the binding only when all are found. If any lookup returns null, the
 * first such id is reported by resource name in a NullPointerException.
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

public final class TalraVexBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView coinIcon;

  @NonNull
  public final ImageView boxImage;

  /**
   * A separate ConstraintLayout found by id inside the root, not the root itself.
   */
  @NonNull
  public final ConstraintLayout boxLayout;

  @NonNull
  public final TextView coinCountText;

  public TalraVexBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView coinIcon,
      @NonNull ImageView boxImage, @NonNull ConstraintLayout boxLayout,
      @NonNull TextView coinCountText) {
    this.rootView = rootView;
    this.coinIcon = coinIcon;
    this.boxImage = boxImage;
    this.boxLayout = boxLayout;
    this.coinCountText = coinCountText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TalraVexBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TalraVexBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The layout comes from the app's R, while iv_img comes from com.solnevik.im.R. When
    // attachToParent is true, parent must not be null.
    View root = inflater.inflate(com.lansavik.belroto.R.layout.layout_coin_box, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TalraVexBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = com.lansavik.belroto.R.id.image_two_5;
      // Checked first, so when several views are missing this id is the one reported.
      ImageView coinIcon = (ImageView) rootView.findViewById(id);
      if (coinIcon == null) {
        break missingId;
      }

      id = R.id.iv_img;
      ImageView boxImage = (ImageView) rootView.findViewById(id);
      if (boxImage == null) {
        break missingId;
      }

      id = com.lansavik.belroto.R.id.layout_3;
      // The cast also checks the type, so a view under this id that is not a ConstraintLayout
      // throws ClassCastException.
      ConstraintLayout boxLayout = (ConstraintLayout) rootView.findViewById(id);
      if (boxLayout == null) {
        break missingId;
      }

      id = com.lansavik.belroto.R.id.coin_count_text;
      TextView coinCountText = (TextView) rootView.findViewById(id);
      if (coinCountText == null) {
        break missingId;
      }

      return new TalraVexBinding((ConstraintLayout) rootView, coinIcon, boxImage, boxLayout,
          coinCountText);
    }
    // id names the first view not found; for example, the box image id is reported when the coin
    // icon exists but the box image does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
