/*
 * Binds the pet ad dialog layout: a RelativeLayout root with a guide view, a close image, an input
 * container, four text views and a frame. inflate creates dialog_pet_ad, and bind resolves the
 * eight children one by one. It stops at the first id not found and reports that id's resource
 * name in a NullPointerException. Field names do not follow the ids, e.g. text1 is looked up under
 * tv_positive and image under iv_close.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;

public final class PetAdDialogBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Held as a plain View, so the guide_line lookup checks no subclass type.
   */
  @NonNull
  public final View guideLine;

  @NonNull
  public final ImageView image;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView titleText;

  /**
   * Looked up last, so it is only checked once all seven other children were found.
   */
  @NonNull
  public final FrameLayout adContainer;

  /**
   * The contentText parameter is stored in tvContent. Callers building a binding by hand must pass
   * views in this exact order, because the four TextView parameters would still compile if
   * swapped.
   */
  public PetAdDialogBinding(@NonNull RelativeLayout rootView, @NonNull View guideLine,
      @NonNull ImageView image, @NonNull LinearLayout container, @NonNull TextView text1,
      @NonNull TextView text2, @NonNull TextView contentText, @NonNull TextView titleText,
      @NonNull FrameLayout adContainer) {
    this.rootView = rootView;
    this.guideLine = guideLine;
    this.image = image;
    this.container = container;
    this.text1 = text1;
    this.text2 = text2;
    this.tvContent = contentText;
    this.titleText = titleText;
    this.adContainer = adContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PetAdDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PetAdDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_pet_ad, parent, false);
    // Requires a non-null parent when attachToParent is true, because addView is called on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PetAdDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.guide_line;
      View guideLine = rootView.findViewById(id);
      if (guideLine == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.input_container;
      LinearLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.tv_positive;
      TextView text1 = rootView.findViewById(id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.text2_2;
      TextView text2 = rootView.findViewById(id);
      if (text2 == null) {
        break missingId;
      }

      // These two ids come from com.solnevik.im.R while the rest come from the app's R. Both must
      // be ids this layout assigns.
      id = com.solnevik.im.R.id.tv_content;
      TextView contentText = rootView.findViewById(id);
      if (contentText == null) {
        break missingId;
      }

      id = com.solnevik.im.R.id.tv_title;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.upgrade_full_screen_ad_container;
      FrameLayout adContainer = rootView.findViewById(id);
      if (adContainer == null) {
        break missingId;
      }

      // Casting to RelativeLayout requires that type at the root of the view passed to bind;
      // otherwise it throws ClassCastException.
      return new PetAdDialogBinding((RelativeLayout) rootView, guideLine, image, container, text1,
          text2, contentText, titleText, adContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
