/*
 * Binds the view_anniversary_bottomedit layout: a RelativeLayout root and fourteen child views,
 * among them a RecyclerView, two SeekBars and several image and text views. inflate creates the
 * layout and hands its root to bind, and bind may also run on a tree that already exists. bind
 * finds the children by id in a fixed order and stops at the first one that is absent, throwing a
 * NullPointerException with its resource name, so a binding it returns has no null field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;

/**
 * Field names differ from their layout ids, for example editToolbar is head_anniversary_bottomedit
 * and bottomLayout is bottom_layout_3. bind is the only place that mapping is written down.
 */
public final class ViewAnniversaryBottomeditBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final RecyclerView itemList;

  @NonNull
  public final RelativeLayout bottomLayout;

  @NonNull
  public final LinearLayout editToolbar;

  @NonNull
  public final ImageView lightIcon;

  @NonNull
  public final ImageView vagueIcon;

  @NonNull
  public final SeekBar lightSeekBar;

  @NonNull
  public final SeekBar vagueSeekBar;

  @NonNull
  public final TextView colorText;

  @NonNull
  public final TextView confirmText;

  @NonNull
  public final TextView cancelText;

  /**
   * Stores each reference as passed, with no checks; use bind to get a fully checked instance.
   */
  public ViewAnniversaryBottomeditBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull ImageView leftIcon,
      @NonNull ImageView rightIcon, @NonNull RecyclerView itemList,
      @NonNull RelativeLayout bottomLayout, @NonNull LinearLayout editToolbar,
      @NonNull ImageView lightIcon, @NonNull ImageView vagueIcon, @NonNull SeekBar lightSeekBar,
      @NonNull SeekBar vagueSeekBar, @NonNull TextView colorText, @NonNull TextView confirmText,
      @NonNull TextView cancelText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.itemList = itemList;
    this.bottomLayout = bottomLayout;
    this.editToolbar = editToolbar;
    this.lightIcon = lightIcon;
    this.vagueIcon = vagueIcon;
    this.lightSeekBar = lightSeekBar;
    this.vagueSeekBar = vagueSeekBar;
    this.colorText = colorText;
    this.confirmText = confirmText;
    this.cancelText = cancelText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAnniversaryBottomeditBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no container layout params are applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAnniversaryBottomeditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater. With a non-null parent the root gets layout
    // params from it, and attaching happens through addView below. That call throws a
    // NullPointerException when attachToParent is true but parent is null.
    View root = inflater.inflate(R.layout.view_anniversary_bottomedit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAnniversaryBottomeditBinding bind(@NonNull View rootView) {
    // On leaving the block, id holds the first view id that was not found.
    int id;
    // A break leaves the failing lookup's id in id and skips the constructor. For example, if
    // light_seek_bar is absent, the nine lookups before it succeed, id is R.id.light_seek_bar, and
    // the exception message names that resource.
    missingId: {
      id = R.id.title_text_2;
      TextView titleText = (TextView) rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitle_text_2;
      TextView subtitleText = (TextView) rootView.findViewById(id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.left_icon;
      ImageView leftIcon = (ImageView) rootView.findViewById(id);
      if (leftIcon == null) {
        break missingId;
      }

      id = R.id.right_icon;
      ImageView rightIcon = (ImageView) rootView.findViewById(id);
      if (rightIcon == null) {
        break missingId;
      }

      id = R.id.item_list;
      RecyclerView itemList = (RecyclerView) rootView.findViewById(id);
      if (itemList == null) {
        break missingId;
      }

      id = R.id.bottom_layout_3;
      RelativeLayout bottomLayout = (RelativeLayout) rootView.findViewById(id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.head_anniversary_bottomedit;
      LinearLayout editToolbar = (LinearLayout) rootView.findViewById(id);
      if (editToolbar == null) {
        break missingId;
      }

      id = R.id.img_anniversary_edit_light;
      ImageView lightIcon = (ImageView) rootView.findViewById(id);
      if (lightIcon == null) {
        break missingId;
      }

      id = R.id.img_anniversary_edit_vague;
      ImageView vagueIcon = (ImageView) rootView.findViewById(id);
      if (vagueIcon == null) {
        break missingId;
      }

      id = R.id.light_seek_bar;
      // Each cast checks the view's type: a view with this id that is not a SeekBar throws a
      // ClassCastException rather than the missing-view exception.
      SeekBar lightSeekBar = (SeekBar) rootView.findViewById(id);
      if (lightSeekBar == null) {
        break missingId;
      }

      id = R.id.vague_seek_bar;
      SeekBar vagueSeekBar = (SeekBar) rootView.findViewById(id);
      if (vagueSeekBar == null) {
        break missingId;
      }

      id = R.id.tv_anniversary_edit_color;
      TextView colorText = (TextView) rootView.findViewById(id);
      if (colorText == null) {
        break missingId;
      }

      id = R.id.confirm_text;
      TextView confirmText = (TextView) rootView.findViewById(id);
      if (confirmText == null) {
        break missingId;
      }

      id = R.id.cancel_text;
      TextView cancelText = (TextView) rootView.findViewById(id);
      if (cancelText == null) {
        break missingId;
      }

      // The root must be a RelativeLayout. The cast runs only after all fourteen children are
      // found, so a wrong root type shows up as a ClassCastException here.
      return new ViewAnniversaryBottomeditBinding((RelativeLayout) rootView, titleText,
          subtitleText, leftIcon, rightIcon, itemList, bottomLayout, editToolbar, lightIcon,
          vagueIcon, lightSeekBar, vagueSeekBar, colorText, confirmText, cancelText);
    }
    // Resolves the numeric id to its resource name, so the message names the absent view rather
    // than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
