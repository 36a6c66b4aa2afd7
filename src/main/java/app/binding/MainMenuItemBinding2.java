/*
 * Gives typed access to a RelativeLayout menu item holding several ImageViews, an SVGAImageView
 * and a text view. Both inflate overloads go through bind, which callers can also use on an
 * existing view. Unlike its siblings, bind casts the root before any lookup. It then fetches five
 * children by id in a fixed order and throws a NullPointerException naming the first one missing.
 * The root is exposed under two fields, rootView and mainMenuContainer, which always hold the same
 * object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;
import com.opensource.svgaplayer.SVGAImageView;

public final class MainMenuItemBinding2 implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * This is not a child lookup: bind fills it with the root itself.
   */
  @NonNull
  public final RelativeLayout mainMenuContainer;

  @NonNull
  public final ImageView hotIcon;

  @NonNull
  public final ImageView mainMenuIcon;

  /**
   * The view under R.id.main_menu_icon1 must be an SVGAImageView or a subclass; otherwise the cast
   * on assignment in bind throws ClassCastException.
   */
  @NonNull
  public final SVGAImageView mainMenuIcon1;

  @NonNull
  public final TextView mainMenuFuncText;

  @NonNull
  public final ImageView unlockIcon;

  public MainMenuItemBinding2(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout mainMenuContainer, @NonNull ImageView hotIcon,
      @NonNull ImageView mainMenuIcon, @NonNull SVGAImageView mainMenuIcon1,
      @NonNull TextView mainMenuFuncText, @NonNull ImageView unlockIcon) {
    this.rootView = rootView;
    this.mainMenuContainer = mainMenuContainer;
    this.hotIcon = hotIcon;
    this.mainMenuIcon = mainMenuIcon;
    this.mainMenuIcon1 = mainMenuIcon1;
    this.mainMenuFuncText = mainMenuFuncText;
    this.unlockIcon = unlockIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainMenuItemBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainMenuItemBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false the parent only provides layout parameters; true requires a
    // non-null parent, since addView is called on it directly.
    View root = inflater.inflate(R.layout.main_menu_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainMenuItemBinding2 bind(@NonNull View rootView) {
    // Because this cast runs first, a root that is not a RelativeLayout throws ClassCastException
    // before any id is checked. A missing child is never reported in that case.
    RelativeLayout mainMenuContainer = (RelativeLayout) rootView;
    // On the first missing view, id holds its resource id for the error message.
    int id;
    missingId: {
      // Order of checks, hot_icon first and unlock_icon last, decides which id the exception names
      // when several are absent.
      id = R.id.hot_icon;
      ImageView hotIcon = rootView.findViewById(id);
      if (hotIcon == null) {
        break missingId;
      }

      id = R.id.main_menu_icon;
      ImageView mainMenuIcon = rootView.findViewById(id);
      if (mainMenuIcon == null) {
        break missingId;
      }

      id = R.id.main_menu_icon1;
      SVGAImageView mainMenuIcon1 = rootView.findViewById(id);
      if (mainMenuIcon1 == null) {
        break missingId;
      }

      id = R.id.main_menu_func_text;
      TextView mainMenuFuncText = rootView.findViewById(id);
      if (mainMenuFuncText == null) {
        break missingId;
      }

      id = R.id.unlock_icon;
      ImageView unlockIcon = rootView.findViewById(id);
      if (unlockIcon == null) {
        break missingId;
      }

      // The root is cast a second time here and becomes rootView, so rootView and
      // mainMenuContainer refer to one object.
      return new MainMenuItemBinding2((RelativeLayout) rootView, mainMenuContainer, hotIcon,
          mainMenuIcon, mainMenuIcon1, mainMenuFuncText, unlockIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
