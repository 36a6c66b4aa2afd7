/*
 * Holds typed references to the twenty views of a layout whose root is a LinearLayout, and can
 * build them in two ways: inflate creates the view tree and hands its root to bind, while bind
 * accepts a tree that is already inflated. bind looks up nineteen child views by resource id in a
 * fixed order and passes them, with the root, to the constructor. If any id is not found, bind
 * stops at that id and names it in a NullPointerException. Once built, the binding holds only
 * final references and has no other state.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;
import com.lansavik.belroto.view.main.ShopExpandClassifyView;

/**
 * ViewBinding for R.layout.main_menu_dress_shop_layout
 */
@SuppressWarnings("unused")
public final class DressShopMenuBinding implements ViewBinding {
  /**
   * The root of the inflated layout, returned by getRoot. bind casts the passed view to
   * LinearLayout, so a root of any other type fails with a ClassCastException, but only after all
   * nineteen lookups succeed.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutTab;

  @NonNull
  public final RadioButton cbShop;

  @NonNull
  public final RadioButton cbSecond;

  @NonNull
  public final ImageView ivIcon1;

  @NonNull
  public final ImageView ivIcon2;

  @NonNull
  public final ShopExpandClassifyView expandClassifyView;

  @NonNull
  public final FrameLayout flContent;

  @NonNull
  public final LinearLayout llFirst;

  @NonNull
  public final LinearLayout llSecond;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final ConstraintLayout layoutSwitchSex;

  @NonNull
  public final RecyclerView rvFirst;

  @NonNull
  public final RecyclerView rvSecond;

  @NonNull
  public final ImageView ivThird;

  @NonNull
  public final FrameLayout flThird;

  @NonNull
  public final ImageView ivFourth;

  @NonNull
  public final ImageView ivFifth;

  /**
   * Declared as a plain View, so the lookup for its id accepts a view of any class the layout
   * gives it.
   */
  @NonNull
  public final View viewFirst;

  @NonNull
  public final View viewSecond;

  /**
   * Stores each argument in its field with no checks. bind is the path that finds these views in a
   * real layout and passes them in this exact order.
   */
  public DressShopMenuBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutTab, @NonNull RadioButton cbShop, @NonNull RadioButton cbSecond,
      @NonNull ImageView ivIcon1, @NonNull ImageView ivIcon2,
      @NonNull ShopExpandClassifyView expandClassifyView, @NonNull FrameLayout flContent,
      @NonNull LinearLayout llFirst, @NonNull LinearLayout llSecond, @NonNull RadioGroup radioGroup,
      @NonNull ConstraintLayout layoutSwitchSex, @NonNull RecyclerView rvFirst,
      @NonNull RecyclerView rvSecond, @NonNull ImageView ivThird, @NonNull FrameLayout flThird,
      @NonNull ImageView ivFourth, @NonNull ImageView ivFifth, @NonNull View viewFirst,
      @NonNull View viewSecond) {
    this.rootView = rootView;
    this.layoutTab = layoutTab;
    this.cbShop = cbShop;
    this.cbSecond = cbSecond;
    this.ivIcon1 = ivIcon1;
    this.ivIcon2 = ivIcon2;
    this.expandClassifyView = expandClassifyView;
    this.flContent = flContent;
    this.llFirst = llFirst;
    this.llSecond = llSecond;
    this.radioGroup = radioGroup;
    this.layoutSwitchSex = layoutSwitchSex;
    this.rvFirst = rvFirst;
    this.rvSecond = rvSecond;
    this.ivThird = ivThird;
    this.flThird = flThird;
    this.ivFourth = ivFourth;
    this.ivFifth = ivFifth;
    this.viewFirst = viewFirst;
    this.viewSecond = viewSecond;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so layout params declared on the root are not applied and the root is
   * left unattached for the caller to place.
   */
  @NonNull
  public static DressShopMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing true for attachToParent requires a non-null parent, because the view is then added
   * through parent.addView.
   */
  @NonNull
  public static DressShopMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. A parent, when given, only supplies layout params
    // for the root, and the optional add happens separately just below.
    View root = inflater.inflate(R.layout.main_menu_dress_shop_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any addView, so when an id is missing the exception is thrown while the
    // root is already a child of parent.
    return bind(root);
  }

  @NonNull
  public static DressShopMenuBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names exactly the view that was
    // not found.
    int id;
    // Each lookup below breaks out of this labelled block on null, skipping the constructor call
    // and falling through to the throw. Only a tree where all nineteen ids resolve reaches the
    // return.
    missingId: {
      id = R.id.layout_tab;
      // findViewById searches the root and its descendants, and its generic result is cast to the
      // declared type. A view of a different class under this id therefore raises a
      // ClassCastException here rather than the NullPointerException below.
      LinearLayout layoutTab = rootView.findViewById(id);
      if (layoutTab == null) {
        break missingId;
      }

      id = R.id.cb_shop;
      RadioButton cbShop = rootView.findViewById(id);
      if (cbShop == null) {
        break missingId;
      }

      id = R.id.cb_second;
      RadioButton cbSecond = rootView.findViewById(id);
      if (cbSecond == null) {
        break missingId;
      }

      id = R.id.iv_icon1;
      ImageView ivIcon1 = rootView.findViewById(id);
      if (ivIcon1 == null) {
        break missingId;
      }

      id = R.id.iv_icon2;
      ImageView ivIcon2 = rootView.findViewById(id);
      if (ivIcon2 == null) {
        break missingId;
      }

      id = R.id.expand_classify_view;
      ShopExpandClassifyView expandClassifyView = rootView.findViewById(id);
      if (expandClassifyView == null) {
        break missingId;
      }

      id = R.id.fl_content;
      FrameLayout flContent = rootView.findViewById(id);
      if (flContent == null) {
        break missingId;
      }

      id = R.id.ll_first;
      LinearLayout llFirst = rootView.findViewById(id);
      if (llFirst == null) {
        break missingId;
      }

      id = R.id.ll_second;
      LinearLayout llSecond = rootView.findViewById(id);
      if (llSecond == null) {
        break missingId;
      }

      id = R.id.radioGroup;
      RadioGroup radioGroup = rootView.findViewById(id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.layout_switch_sex;
      ConstraintLayout layoutSwitchSex = rootView.findViewById(id);
      if (layoutSwitchSex == null) {
        break missingId;
      }

      id = R.id.rv_first;
      RecyclerView rvFirst = rootView.findViewById(id);
      if (rvFirst == null) {
        break missingId;
      }

      id = R.id.rv_second;
      RecyclerView rvSecond = rootView.findViewById(id);
      if (rvSecond == null) {
        break missingId;
      }

      id = R.id.iv_third;
      ImageView ivThird = rootView.findViewById(id);
      if (ivThird == null) {
        break missingId;
      }

      id = R.id.fl_third;
      FrameLayout flThird = rootView.findViewById(id);
      if (flThird == null) {
        break missingId;
      }

      id = R.id.iv_fourth;
      ImageView ivFourth = rootView.findViewById(id);
      if (ivFourth == null) {
        break missingId;
      }

      id = R.id.iv_fifth;
      ImageView ivFifth = rootView.findViewById(id);
      if (ivFifth == null) {
        break missingId;
      }

      id = R.id.view_first;
      View viewFirst = rootView.findViewById(id);
      if (viewFirst == null) {
        break missingId;
      }

      id = R.id.view_second;
      View viewSecond = rootView.findViewById(id);
      if (viewSecond == null) {
        break missingId;
      }

      return new DressShopMenuBinding((LinearLayout) rootView, layoutTab, cbShop, cbSecond,
          ivIcon1, ivIcon2, expandClassifyView, flContent, llFirst, llSecond, radioGroup,
          layoutSwitchSex, rvFirst, rvSecond, ivThird, flThird, ivFourth, ivFifth, viewFirst,
          viewSecond);
    }
    // getResourceName turns the int id into its full name: package, type and entry. For example,
    // if layout_tab is absent, id still equals R.id.layout_tab and the name ends in id/layout_tab.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown unchecked, with that full name appended to the fixed prefix, so a layout missing a
    // required view fails at bind time instead of leaving a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
