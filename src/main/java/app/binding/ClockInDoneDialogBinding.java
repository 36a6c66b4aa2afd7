/*
 * Wraps the views of the clock-in-done dialog in typed final fields so callers need no repeated
 * lookups. Both inflate overloads end in bind, which looks up nine child views by id in a fixed
 * order and passes them, with the root cast to ConstraintLayout, to the constructor; nothing is
 * reassigned afterwards. When a child is absent, bind stops at the first gap and throws instead of
 * returning a partly filled binding. The layout resource comes from a different R class than the
 * one imported here.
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

import com.solnevik.im.R;

/**
 * ViewBinding for {@code dialog_clock_in_done_double.xml}.
 */
public final class ClockInDoneDialogBinding implements ViewBinding {
  /**
   * Top of the inflated tree and the value getRoot returns; bind only produces it by casting, so
   * the layout root must be a ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView bgImage;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ImageView decorImage;

  @NonNull
  public final LinearLayout llRedPocket;

  @NonNull
  public final TextView contentText1;

  @NonNull
  public final TextView contentText2;

  @NonNull
  public final TextView contentText3;

  @NonNull
  public final TextView tvRedNum;

  @NonNull
  public final View spaceView;

  /**
   * Stores each argument unchanged with no null checks; bind only calls it after every lookup has
   * succeeded.
   */
  public ClockInDoneDialogBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView bgImage,
      @NonNull ImageView closeButton, @NonNull ImageView decorImage,
      @NonNull LinearLayout redPocketLayout, @NonNull TextView contentText1,
      @NonNull TextView contentText2, @NonNull TextView contentText3, @NonNull TextView redNumText,
      @NonNull View spaceView) {
    this.rootView = rootView;
    this.bgImage = bgImage;
    this.closeButton = closeButton;
    this.decorImage = decorImage;
    this.llRedPocket = redPocketLayout;
    this.contentText1 = contentText1;
    this.contentText2 = contentText2;
    this.contentText3 = contentText3;
    this.tvRedNum = redNumText;
    this.spaceView = spaceView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClockInDoneDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClockInDoneDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the new root rather than the parent, which bind
    // needs to cast; parent still supplies layout params. If attachToParent is true, parent must
    // be non-null for addView.
    View root = inflater.inflate(com.lansavik.belroto.R.layout.dialog_clock_in_done_double,
        parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClockInDoneDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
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

      id = R.id.decor_image;
      ImageView decorImage = rootView.findViewById(id);
      if (decorImage == null) {
        break missingId;
      }

      // The remaining ids are read from the com.lansavik.belroto R class, not the imported one.
      id = com.lansavik.belroto.R.id.ll_red_pocket;
      LinearLayout redPocketLayout = rootView.findViewById(id);
      if (redPocketLayout == null) {
        break missingId;
      }

      id = com.lansavik.belroto.R.id.tv_content1;
      TextView contentText1 = rootView.findViewById(id);
      if (contentText1 == null) {
        break missingId;
      }

      id = com.lansavik.belroto.R.id.tv_content2;
      TextView contentText2 = rootView.findViewById(id);
      if (contentText2 == null) {
        break missingId;
      }

      id = com.lansavik.belroto.R.id.tv_content3;
      TextView contentText3 = rootView.findViewById(id);
      if (contentText3 == null) {
        break missingId;
      }

      id = com.lansavik.belroto.R.id.tv_red_num;
      TextView redNumText = rootView.findViewById(id);
      if (redNumText == null) {
        break missingId;
      }

      id = com.lansavik.belroto.R.id.view_space_24;
      View spaceView = rootView.findViewById(id);
      if (spaceView == null) {
        break missingId;
      }

      // Only reached when all nine lookups succeeded, so every field of the result is non-null.
      return new ClockInDoneDialogBinding((ConstraintLayout) rootView, bgImage, closeButton,
          decorImage, redPocketLayout, contentText1, contentText2, contentText3, redNumText,
          spaceView);
    }
    // id holds the lookup that failed; getResourceName gives a package:id/name string, so if only
    // the close button is absent the message ends in id/iv_close.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
