/*
 * Wraps the main_menu_shop_layout layout, a LinearLayout root with fourteen required children.
 * These include radio buttons and a radio group, two RecyclerViews, several images and frames, and
 * a custom classify view. inflate creates the hierarchy and delegates to bind, which resolves the
 * children in constructor order and stops at the first absent one. A binding is returned only once
 * all fourteen are found, so callers can use every field without null checks.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;
import com.lansavik.belroto.view.main.ShopExpandClassifyView;

public final class MainMenuShopLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * A child found by the container id, separate from rootView. Because findViewById also checks
   * the view it is called on, both would be the same object if the root carried that id.
   */
  @NonNull
  public final LinearLayout container;

  /**
   * Bound to the cb_shop id; the other fields take ids that follow their own names.
   */
  @NonNull
  public final RadioButton shopRadio;

  @NonNull
  public final RadioButton allRadio;

  @NonNull
  public final RecyclerView classifyList;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final ShopExpandClassifyView expandClassify;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final LinearLayout filterLayout;

  @NonNull
  public final RadioGroup tabGroup;

  @NonNull
  public final ImageView arrowImage;

  @NonNull
  public final FrameLayout bottomFrame;

  @NonNull
  public final ImageView cartImage;

  @NonNull
  public final ImageView badgeImage;

  @NonNull
  public final RecyclerView goodsList;

  /**
   * Stores the given views as they are, with no checks; bind is the path that guarantees none of
   * them is null.
   */
  public MainMenuShopLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull RadioButton shopRadio,
      @NonNull RadioButton allRadio, @NonNull RecyclerView classifyList,
      @NonNull ImageView iconImage, @NonNull ShopExpandClassifyView expandClassify,
      @NonNull FrameLayout contentFrame, @NonNull LinearLayout filterLayout,
      @NonNull RadioGroup tabGroup, @NonNull ImageView arrowImage,
      @NonNull FrameLayout bottomFrame, @NonNull ImageView cartImage,
      @NonNull ImageView badgeImage, @NonNull RecyclerView goodsList) {
    this.rootView = rootView;
    this.container = container;
    this.shopRadio = shopRadio;
    this.allRadio = allRadio;
    this.classifyList = classifyList;
    this.iconImage = iconImage;
    this.expandClassify = expandClassify;
    this.contentFrame = contentFrame;
    this.filterLayout = filterLayout;
    this.tabGroup = tabGroup;
    this.arrowImage = arrowImage;
    this.bottomFrame = bottomFrame;
    this.cartImage = cartImage;
    this.badgeImage = badgeImage;
    this.goodsList = goodsList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainMenuShopLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainMenuShopLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, it only supplies layout params for the root here. Attaching waits
    // for addView, so the binding wraps the inflated LinearLayout rather than the parent.
    View root = inflater.inflate(R.layout.main_menu_shop_layout, parent, false);
    if (attachToParent) {
      // Needs a non-null parent, because this runs only when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainMenuShopLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    // Lookups run in the same order as the constructor parameters, and when several children are
    // missing only the earliest is reported. For example, if tab_group and goodsList were both
    // absent, id would be R.id.tab_group at the break and goodsList would never be searched.
    missingId: {
      id = R.id.container;
      LinearLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.cb_shop;
      RadioButton shopRadio = rootView.findViewById(id);
      if (shopRadio == null) {
        break missingId;
      }

      id = R.id.all_radio;
      RadioButton allRadio = rootView.findViewById(id);
      if (allRadio == null) {
        break missingId;
      }

      id = R.id.classify_list;
      RecyclerView classifyList = rootView.findViewById(id);
      if (classifyList == null) {
        break missingId;
      }

      id = R.id.icon_image;
      ImageView iconImage = rootView.findViewById(id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.expand_classify;
      // findViewById takes ShopExpandClassifyView from the variable's type; a view of another
      // class under this id raises ClassCastException.
      ShopExpandClassifyView expandClassify = rootView.findViewById(id);
      if (expandClassify == null) {
        break missingId;
      }

      id = R.id.content_frame;
      FrameLayout contentFrame = rootView.findViewById(id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.filter_layout;
      LinearLayout filterLayout = rootView.findViewById(id);
      if (filterLayout == null) {
        break missingId;
      }

      id = R.id.tab_group;
      RadioGroup tabGroup = rootView.findViewById(id);
      if (tabGroup == null) {
        break missingId;
      }

      id = R.id.arrow_image;
      ImageView arrowImage = rootView.findViewById(id);
      if (arrowImage == null) {
        break missingId;
      }

      id = R.id.bottom_frame;
      FrameLayout bottomFrame = rootView.findViewById(id);
      if (bottomFrame == null) {
        break missingId;
      }

      id = R.id.cart_image;
      ImageView cartImage = rootView.findViewById(id);
      if (cartImage == null) {
        break missingId;
      }

      id = R.id.badge_image;
      ImageView badgeImage = rootView.findViewById(id);
      if (badgeImage == null) {
        break missingId;
      }

      id = R.id.goodsList;
      RecyclerView goodsList = rootView.findViewById(id);
      if (goodsList == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded; the root cast expects a LinearLayout.
      return new MainMenuShopLayoutBinding((LinearLayout) rootView, container, shopRadio, allRadio,
          classifyList, iconImage, expandClassify, contentFrame, filterLayout, tabGroup, arrowImage,
          bottomFrame, cartImage, badgeImage, goodsList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the failure as a NullPointerException carrying the resource name of the missing id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
