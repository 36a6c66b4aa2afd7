/*
 * Gives typed, non-null access to the views of a dialog layout, most of them found by id under a
 * ConstraintLayout root. Both inflate overloads inflate the layout and pass it to bind, which can
 * also be called on an existing view. bind runs thirty findViewById lookups in a fixed order and
 * stops at the first null. The failing id is turned into its resource name for the exception
 * message. Field names often differ from the ids they are filled from, so the mapping is only
 * visible in bind.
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
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;

public final class DialogLoveEventBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ConstraintLayout middleLayout;

  /**
   * A ConstraintLayout Group applies its visibility and elevation to the views it references, and
   * those references are declared in the layout, not here.
   */
  @NonNull
  public final Group group;

  @NonNull
  public final ImageView image1;

  /**
   * This field is filled from R.id.iv_close_2, not from an id named after the field.
   */
  @NonNull
  public final ImageView image2;

  @NonNull
  public final ImageView image3;

  @NonNull
  public final ImageView image4;

  @NonNull
  public final ImageView finishAddressIcon;

  @NonNull
  public final ImageView image6;

  @NonNull
  public final ImageView imageEdit;

  @NonNull
  public final ImageView image8;

  /**
   * topLayout is never looked up. bind assigns it the root view itself, so it and rootView always
   * hold the same object.
   */
  @NonNull
  public final ConstraintLayout topLayout;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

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

  @NonNull
  public final TextView text8;

  @NonNull
  public final TextView text9;

  /**
   * text10 is filled from R.id.extra_use; the other text fields follow their own numbered ids.
   */
  @NonNull
  public final TextView text10;

  @NonNull
  public final ImageView addressIcon;

  @NonNull
  public final View addressLine;

  @NonNull
  public final ImageView clockIcon;

  /**
   * This and the other fields typed as plain View accept any view class under their id, so no
   * ClassCastException can come from them.
   */
  @NonNull
  public final View emptyImage;

  @NonNull
  public final View separatorView;

  @NonNull
  public final View strokeView;

  @NonNull
  public final View timeLine;

  @NonNull
  public final View lineView;

  public DialogLoveEventBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomLayout, @NonNull ConstraintLayout contentLayout,
      @NonNull ConstraintLayout middleLayout, @NonNull Group group, @NonNull ImageView image1,
      @NonNull ImageView image2, @NonNull ImageView image3, @NonNull ImageView image4,
      @NonNull ImageView finishAddressIcon, @NonNull ImageView image6,
      @NonNull ImageView imageEdit, @NonNull ImageView image8,
      @NonNull ConstraintLayout topLayout, @NonNull TextView text1, @NonNull TextView text2,
      @NonNull TextView text3, @NonNull TextView text4, @NonNull TextView text5,
      @NonNull TextView text6, @NonNull TextView text7, @NonNull TextView text8,
      @NonNull TextView text9, @NonNull TextView text10, @NonNull ImageView addressIcon,
      @NonNull View addressLine, @NonNull ImageView clockIcon, @NonNull View emptyImage,
      @NonNull View separatorView, @NonNull View strokeView, @NonNull View timeLine,
      @NonNull View lineView) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.contentLayout = contentLayout;
    this.middleLayout = middleLayout;
    this.group = group;
    this.image1 = image1;
    this.image2 = image2;
    this.image3 = image3;
    this.image4 = image4;
    this.finishAddressIcon = finishAddressIcon;
    this.image6 = image6;
    this.imageEdit = imageEdit;
    this.image8 = image8;
    this.topLayout = topLayout;
    this.text1 = text1;
    this.text2 = text2;
    this.text3 = text3;
    this.text4 = text4;
    this.text5 = text5;
    this.text6 = text6;
    this.text7 = text7;
    this.text8 = text8;
    this.text9 = text9;
    this.text10 = text10;
    this.addressIcon = addressIcon;
    this.addressLine = addressLine;
    this.clockIcon = clockIcon;
    this.emptyImage = emptyImage;
    this.separatorView = separatorView;
    this.strokeView = strokeView;
    this.timeLine = timeLine;
    this.lineView = lineView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLoveEventBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoveEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters here. It is added to separately below, so
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.layout_dialog_love_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLoveEventBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id for the error message.
    int id;
    // Lookups run in field order and stop at the first null. A layout missing several ids
    // therefore reports only the earliest in this sequence, and reordering the steps changes which
    // id is named.
    missingId: {
      id = R.id.bottom_layout_2;
      // findViewById searches the root and its descendants. The generic result is cast on
      // assignment, so a view of the wrong class under this id throws ClassCastException rather
      // than reaching the missing-id path.
      ConstraintLayout bottomLayout = rootView.findViewById(id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.content_layout_2;
      ConstraintLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.middle_layout_2;
      ConstraintLayout middleLayout = rootView.findViewById(id);
      if (middleLayout == null) {
        break missingId;
      }

      id = R.id.group_2;
      Group group = rootView.findViewById(id);
      if (group == null) {
        break missingId;
      }

      id = R.id.image1_2;
      ImageView image1 = rootView.findViewById(id);
      if (image1 == null) {
        break missingId;
      }

      id = R.id.iv_close_2;
      ImageView image2 = rootView.findViewById(id);
      if (image2 == null) {
        break missingId;
      }

      id = R.id.image3_2;
      ImageView image3 = rootView.findViewById(id);
      if (image3 == null) {
        break missingId;
      }

      id = R.id.image4_2;
      ImageView image4 = rootView.findViewById(id);
      if (image4 == null) {
        break missingId;
      }

      id = R.id.iv_finish_address_icon;
      ImageView finishAddressIcon = rootView.findViewById(id);
      if (finishAddressIcon == null) {
        break missingId;
      }

      id = R.id.image6_2;
      ImageView image6 = rootView.findViewById(id);
      if (image6 == null) {
        break missingId;
      }

      id = R.id.iv_image_edit;
      ImageView imageEdit = rootView.findViewById(id);
      if (imageEdit == null) {
        break missingId;
      }

      id = R.id.image8;
      ImageView image8 = rootView.findViewById(id);
      if (image8 == null) {
        break missingId;
      }

      // This cast sits between lookups. A missing view among the first twelve ids is still
      // reported by name, but if the root is not a ConstraintLayout, ClassCastException is thrown
      // here before any later id is checked.
      ConstraintLayout topLayout = (ConstraintLayout) rootView;

      id = R.id.text1_2;
      TextView text1 = rootView.findViewById(id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.text2_4;
      TextView text2 = rootView.findViewById(id);
      if (text2 == null) {
        break missingId;
      }

      id = R.id.text3_2;
      TextView text3 = rootView.findViewById(id);
      if (text3 == null) {
        break missingId;
      }

      id = R.id.text4_2;
      TextView text4 = rootView.findViewById(id);
      if (text4 == null) {
        break missingId;
      }

      id = R.id.text5_2;
      TextView text5 = rootView.findViewById(id);
      if (text5 == null) {
        break missingId;
      }

      id = R.id.text6_2;
      TextView text6 = rootView.findViewById(id);
      if (text6 == null) {
        break missingId;
      }

      id = R.id.text7;
      TextView text7 = rootView.findViewById(id);
      if (text7 == null) {
        break missingId;
      }

      id = R.id.text8;
      TextView text8 = rootView.findViewById(id);
      if (text8 == null) {
        break missingId;
      }

      id = R.id.text9;
      TextView text9 = rootView.findViewById(id);
      if (text9 == null) {
        break missingId;
      }

      id = R.id.extra_use;
      TextView text10 = rootView.findViewById(id);
      if (text10 == null) {
        break missingId;
      }

      id = R.id.view_address;
      ImageView addressIcon = rootView.findViewById(id);
      if (addressIcon == null) {
        break missingId;
      }

      id = R.id.view_address_line;
      View addressLine = rootView.findViewById(id);
      if (addressLine == null) {
        break missingId;
      }

      id = R.id.view_clock;
      ImageView clockIcon = rootView.findViewById(id);
      if (clockIcon == null) {
        break missingId;
      }

      id = R.id.view_empty_img;
      View emptyImage = rootView.findViewById(id);
      if (emptyImage == null) {
        break missingId;
      }

      id = R.id.separator_view;
      View separatorView = rootView.findViewById(id);
      if (separatorView == null) {
        break missingId;
      }

      id = R.id.view_stroke;
      View strokeView = rootView.findViewById(id);
      if (strokeView == null) {
        break missingId;
      }

      id = R.id.view_time_line;
      View timeLine = rootView.findViewById(id);
      if (timeLine == null) {
        break missingId;
      }

      id = R.id.viewline;
      View lineView = rootView.findViewById(id);
      if (lineView == null) {
        break missingId;
      }

      // The same root object is passed twice, as rootView and as topLayout.
      return new DialogLoveEventBinding(topLayout, bottomLayout, contentLayout, middleLayout,
          group, image1, image2, image3, image4, finishAddressIcon, image6, imageEdit, image8,
          topLayout, text1, text2, text3, text4, text5, text6, text7, text8, text9, text10,
          addressIcon, addressLine, clockIcon, emptyImage, separatorView, strokeView, timeLine,
          lineView);
    }
    // getResourceName yields the full package:type/entry name for the message. It throws
    // Resources.NotFoundException instead if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
