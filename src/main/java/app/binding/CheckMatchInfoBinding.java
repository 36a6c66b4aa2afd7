/*
 * Holds direct references to the views of the dialog_check_match_info layout so callers can reach
 * them without repeating lookups. Either inflate overload builds the layout and passes its root to
 * bind. bind finds each required child by id in a fixed order and hands all of them to the
 * constructor. bind can also be called on a view inflated elsewhere. Once construction succeeds,
 * every field is final and refers to a found view.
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

import com.lansavik.belroto.R;

public final class CheckMatchInfoBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView heartIcon;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final ImageView image3;

  @NonNull
  public final ImageView image4;

  @NonNull
  public final ImageView image5;

  @NonNull
  public final ImageView image6;

  @NonNull
  public final LinearLayout buttonLayout1;

  @NonNull
  public final LinearLayout buttonLayout;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  /**
   * Bound from tv_content, not from an id named after this field; text2, text4, text5 and text7
   * likewise come from text2_2, text4_3, tv_same_sex_tips and tv_title.
   */
  @NonNull
  public final TextView text3;

  @NonNull
  public final TextView text4;

  @NonNull
  public final TextView text5;

  @NonNull
  public final TextView text6;

  @NonNull
  public final TextView text7;

  /**
   * Stores the given views as they are and does no lookup or null check of its own, so code
   * calling it directly must supply the right views, whereas bind passes only views it has found.
   */
  public CheckMatchInfoBinding(@NonNull RelativeLayout rootView, @NonNull ImageView heartIcon,
      @NonNull ImageView closeIcon, @NonNull ImageView image3, @NonNull ImageView image4,
      @NonNull ImageView image5, @NonNull ImageView image6, @NonNull LinearLayout buttonLayout1,
      @NonNull LinearLayout buttonLayout, @NonNull TextView text1, @NonNull TextView text2,
      @NonNull TextView text3, @NonNull TextView text4, @NonNull TextView text5,
      @NonNull TextView text6, @NonNull TextView text7) {
    this.rootView = rootView;
    this.heartIcon = heartIcon;
    this.closeIcon = closeIcon;
    this.image3 = image3;
    this.image4 = image4;
    this.image5 = image5;
    this.image6 = image6;
    this.buttonLayout1 = buttonLayout1;
    this.buttonLayout = buttonLayout;
    this.text1 = text1;
    this.text2 = text2;
    this.text3 = text3;
    this.text4 = text4;
    this.text5 = text5;
    this.text6 = text6;
    this.text7 = text7;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckMatchInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's XML layout parameters are not resolved against any
    // container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CheckMatchInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout parameters for parent while leaving
    // the attach to the next step; when attachToParent is true, parent must be non-null because
    // addView is called on it.
    View root = inflater.inflate(R.layout.dialog_check_match_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckMatchInfoBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block and is reported by its resource name.
    int id;
    // Lookups run from iv_center_heart down to tv_title, so when several views are absent the
    // earliest in this order is the one reported, e.g. image4 before text6.
    missingId: {
      id = R.id.iv_center_heart;
      ImageView heartIcon = rootView.findViewById(id);
      if (heartIcon == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView closeIcon = rootView.findViewById(id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.image3;
      ImageView image3 = rootView.findViewById(id);
      if (image3 == null) {
        break missingId;
      }

      id = R.id.image4;
      ImageView image4 = rootView.findViewById(id);
      if (image4 == null) {
        break missingId;
      }

      id = R.id.image5;
      ImageView image5 = rootView.findViewById(id);
      if (image5 == null) {
        break missingId;
      }

      id = R.id.image6;
      ImageView image6 = rootView.findViewById(id);
      if (image6 == null) {
        break missingId;
      }

      id = R.id.ll_btn_1;
      LinearLayout buttonLayout1 = rootView.findViewById(id);
      if (buttonLayout1 == null) {
        break missingId;
      }

      id = R.id.ll_btn;
      LinearLayout buttonLayout = rootView.findViewById(id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.text1;
      TextView text1 = rootView.findViewById(id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.text2_2;
      TextView text2 = rootView.findViewById(id);
      if (text2 == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView text3 = rootView.findViewById(id);
      if (text3 == null) {
        break missingId;
      }

      id = R.id.text4_3;
      TextView text4 = rootView.findViewById(id);
      if (text4 == null) {
        break missingId;
      }

      id = R.id.tv_same_sex_tips;
      TextView text5 = rootView.findViewById(id);
      if (text5 == null) {
        break missingId;
      }

      id = R.id.text6;
      TextView text6 = rootView.findViewById(id);
      if (text6 == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView text7 = rootView.findViewById(id);
      if (text7 == null) {
        break missingId;
      }

      // The root is cast only after all fifteen lookups succeed, so a root that is not a
      // RelativeLayout throws ClassCastException instead of the missing-view message.
      return new CheckMatchInfoBinding((RelativeLayout) rootView, heartIcon, closeIcon, image3,
          image4, image5, image6, buttonLayout1, buttonLayout, text1, text2, text3, text4, text5,
          text6, text7);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/name form, e.g. ending in id/iv_close when the close icon is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
