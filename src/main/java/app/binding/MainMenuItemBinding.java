/*
 * Exposes a menu item layout's root view twice, as rootView and as menuItem, so bind does no
 * lookups and cannot fail on a missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;
import com.lansavik.belroto.view.main.MenuItemView;

public final class MainMenuItemBinding implements ViewBinding {
  @NonNull
  public final MenuItemView rootView;

  /**
   * Same object as rootView; both are set from the one root view.
   */
  @NonNull
  public final MenuItemView menuItem;

  public MainMenuItemBinding(@NonNull MenuItemView rootView,
      @NonNull MenuItemView menuItem) {
    this.rootView = rootView;
    this.menuItem = menuItem;
  }

  @Override
  @NonNull
  public MenuItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static MainMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params only; the root is added to it below when asked, and that
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_main_menu_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainMenuItemBinding bind(@NonNull View rootView) {
    // Without this check a null root would pass the casts below, since casting null succeeds, and
    // would end up stored in both fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The layout's root is itself the menu item view.
    MenuItemView rootView_ = (MenuItemView) rootView;

    MenuItemView menuItem = (MenuItemView) rootView;

    return new MainMenuItemBinding(rootView_, menuItem);
  }
}
