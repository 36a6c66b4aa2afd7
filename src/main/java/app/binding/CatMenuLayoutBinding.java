/*
 * Wraps the views of the cat_menu_layout resource so callers get typed references instead of
 * repeated lookups. Either inflate overload creates the view tree and hands it to bind. bind finds
 * each required child by id and throws if any is absent; otherwise it builds the binding, whose
 * getRoot returns the top RelativeLayout. The inflated root must itself be a RelativeLayout, since
 * bind casts it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;

public final class CatMenuLayoutBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView menuIcon1;

  @NonNull
  public final ImageView menuIcon2;

  @NonNull
  public final ImageView menuIcon3;

  @NonNull
  public final RelativeLayout menuLayout;

  @NonNull
  public final ImageView menuIcon4;

  public CatMenuLayoutBinding(@NonNull RelativeLayout rootView, @NonNull ImageView menuIcon1,
      @NonNull ImageView menuIcon2, @NonNull ImageView menuIcon3,
      @NonNull RelativeLayout menuLayout, @NonNull ImageView menuIcon4) {
    this.rootView = rootView;
    this.menuIcon1 = menuIcon1;
    this.menuIcon2 = menuIcon2;
    this.menuIcon3 = menuIcon3;
    this.menuLayout = menuLayout;
    this.menuIcon4 = menuIcon4;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CatMenuLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent means the root gets no layout params from a container, and the
    // caller must add it somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CatMenuLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here. The parent is passed only so the root gets matching layout
    // params, and addView below does the attaching. A true attachToParent with a null parent
    // throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.cat_menu_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CatMenuLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by resource name.
    int id;
    missingId: {
      id = R.id.menu_icon_1;
      ImageView menuIcon1 = rootView.findViewById(id);
      if (menuIcon1 == null) {
        break missingId;
      }

      id = R.id.menu_icon_2;
      ImageView menuIcon2 = rootView.findViewById(id);
      if (menuIcon2 == null) {
        break missingId;
      }

      id = R.id.menu_icon_3;
      ImageView menuIcon3 = rootView.findViewById(id);
      if (menuIcon3 == null) {
        break missingId;
      }

      id = R.id.rl_menu;
      RelativeLayout menuLayout = rootView.findViewById(id);
      if (menuLayout == null) {
        break missingId;
      }

      id = R.id.menu_icon_4;
      ImageView menuIcon4 = rootView.findViewById(id);
      if (menuIcon4 == null) {
        break missingId;
      }

      // The cast happens only after all five children were found, and throws ClassCastException if
      // the root is not a RelativeLayout.
      return new CatMenuLayoutBinding((RelativeLayout) rootView, menuIcon1, menuIcon2, menuIcon3,
          menuLayout, menuIcon4);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
