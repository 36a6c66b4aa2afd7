/*
 * Exposes the layout_anniversary_choose_date tree as typed fields: an icon, a constraint Group,
 * two nested ConstraintLayouts plus the root exposed as contentLayout, a frame, three SwitchButton
 * toggles and eight text views. The inflate overloads create the tree and pass it to bind, which
 * checks sixteen child IDs one by one and stops at the first absent one, naming it in the thrown
 * exception. Nothing is looked up again later; each field keeps the view found at bind time.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.suke.widget.SwitchButton;
import com.solnevik.im.R;

/**
 * Binding for layout_anniversary_choose_date, with seventeen required views plus the root. The
 * layout comes from the com.lansavik.belroto R class, and most IDs from the imported
 * com.solnevik.im R class.
 */
public final class LayoutAnniversaryChooseDateBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView icon;

  /**
   * Group is a ConstraintLayout helper that refers to other views by ID. It is looked up and
   * null-checked like any other child.
   */
  @NonNull
  public final Group group;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final ConstraintLayout middleLayout;

  /**
   * contentLayout is filled with the root itself, so it and rootView are one object.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final FrameLayout frame;

  /**
   * SwitchButton comes from the com.suke.widget library. A view with a switch ID that is of
   * another type fails with ClassCastException at the lookup, not through the null path.
   */
  @NonNull
  public final SwitchButton switchFirst;

  @NonNull
  public final SwitchButton switchSecond;

  @NonNull
  public final SwitchButton switchThird;

  @NonNull
  public final TextView addTodayText;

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
  public final TextView titleText;

  public LayoutAnniversaryChooseDateBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView icon, @NonNull Group group, @NonNull ConstraintLayout bottomLayout,
      @NonNull ConstraintLayout middleLayout, @NonNull ConstraintLayout contentLayout,
      @NonNull FrameLayout frame, @NonNull SwitchButton switchFirst,
      @NonNull SwitchButton switchSecond, @NonNull SwitchButton switchThird,
      @NonNull TextView addTodayText, @NonNull TextView text1, @NonNull TextView text2,
      @NonNull TextView text3, @NonNull TextView text4, @NonNull TextView text5,
      @NonNull TextView text6, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.icon = icon;
    this.group = group;
    this.bottomLayout = bottomLayout;
    this.middleLayout = middleLayout;
    this.contentLayout = contentLayout;
    this.frame = frame;
    this.switchFirst = switchFirst;
    this.switchSecond = switchSecond;
    this.switchThird = switchThird;
    this.addTodayText = addTodayText;
    this.text1 = text1;
    this.text2 = text2;
    this.text3 = text3;
    this.text4 = text4;
    this.text5 = text5;
    this.text6 = text6;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAnniversaryChooseDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAnniversaryChooseDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params. Attaching is done by hand below and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(com.lansavik.belroto.R.layout.layout_anniversary_choose_date,
        parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAnniversaryChooseDateBinding bind(@NonNull View rootView) {
    // Each required child view must be present; otherwise its resource name is reported.
    int id;
    // id is overwritten before every lookup so that, after a break, it still holds the failing ID.
    // For example, if text3 is absent, icon through text2 have passed, id equals R.id.text3, and
    // text4 onward are never looked up.
    missingId: {
      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.group;
      Group group = rootView.findViewById(id);
      if (group == null) {
        break missingId;
      }

      id = R.id.layout_bottom;
      ConstraintLayout bottomLayout = rootView.findViewById(id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.middle_layout;
      ConstraintLayout middleLayout = rootView.findViewById(id);
      if (middleLayout == null) {
        break missingId;
      }

      // The root cast sits between the middle_layout and frame lookups. A root that is not a
      // ConstraintLayout throws ClassCastException here, so frame and every later view go
      // unchecked.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.frame;
      FrameLayout frame = rootView.findViewById(id);
      if (frame == null) {
        break missingId;
      }

      id = R.id.switchFirst;
      SwitchButton switchFirst = rootView.findViewById(id);
      if (switchFirst == null) {
        break missingId;
      }

      id = R.id.switchSecond;
      SwitchButton switchSecond = rootView.findViewById(id);
      if (switchSecond == null) {
        break missingId;
      }

      id = R.id.switchThird;
      SwitchButton switchThird = rootView.findViewById(id);
      if (switchThird == null) {
        break missingId;
      }

      // This ID alone comes from the com.lansavik.belroto R class, while the rest use the
      // imported com.solnevik.im R class.
      id = com.lansavik.belroto.R.id.tv_add_today;
      TextView addTodayText = rootView.findViewById(id);
      if (addTodayText == null) {
        break missingId;
      }

      id = R.id.text1;
      TextView text1 = rootView.findViewById(id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.text2;
      TextView text2 = rootView.findViewById(id);
      if (text2 == null) {
        break missingId;
      }

      id = R.id.text3;
      TextView text3 = rootView.findViewById(id);
      if (text3 == null) {
        break missingId;
      }

      id = R.id.text4;
      TextView text4 = rootView.findViewById(id);
      if (text4 == null) {
        break missingId;
      }

      id = R.id.text5;
      TextView text5 = rootView.findViewById(id);
      if (text5 == null) {
        break missingId;
      }

      id = R.id.text6;
      TextView text6 = rootView.findViewById(id);
      if (text6 == null) {
        break missingId;
      }

      // tv_title is resolved through the imported com.solnevik.im R class, the same class
      // FragmentMapThirdGuideBinding uses for its tv_title lookup.
      id = R.id.tv_title;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // The arguments must follow the constructor's order exactly. The six numbered texts, the
      // three switches and the three ConstraintLayout arguments share types, so a swap compiles
      // but binds the wrong view.
      return new LayoutAnniversaryChooseDateBinding((ConstraintLayout) rootView, icon, group,
          bottomLayout, middleLayout, contentLayout, frame, switchFirst, switchSecond, switchThird,
          addTodayText, text1, text2, text3, text4, text5, text6, titleText);
    }
    // getResourceName turns the failing ID into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
