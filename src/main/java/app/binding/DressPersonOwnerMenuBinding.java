/*
 * Gives typed access to the dress_person_owner_menu_layout views: a FrameLayout root, a
 * LinearLayout menu and two icons. The inflate overloads build the tree and pass it to bind, which
 * looks up each child by ID and either returns a full binding or throws; bind can also wrap a tree
 * that was inflated elsewhere.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;

public final class DressPersonOwnerMenuBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout menuLayout;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageView firstIcon;

  @NonNull
  public final ImageView secondIcon;

  public DressPersonOwnerMenuBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout menuLayout, @NonNull FrameLayout container,
      @NonNull ImageView firstIcon, @NonNull ImageView secondIcon) {
    this.rootView = rootView;
    this.menuLayout = menuLayout;
    this.container = container;
    this.firstIcon = firstIcon;
    this.secondIcon = secondIcon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DressPersonOwnerMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DressPersonOwnerMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so the inflater can make layout params that
    // suit that parent without adding the view. Attaching happens just below, and it needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dress_person_owner_menu_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DressPersonOwnerMenuBinding bind(@NonNull View rootView) {
    // Each required child view must be present; otherwise its resource name is reported.
    int id;
    // id is reassigned before every lookup, so after a break it still holds the ID that failed. If
    // iv_delete_icon is absent, id equals R.id.iv_delete_icon and that name goes into the message.
    missingId: {
      id = R.id.menuLayout;
      LinearLayout menuLayout = rootView.findViewById(id);
      if (menuLayout == null) {
        break missingId;
      }

      // container is the root itself, so it and rootView are one object. The cast throws
      // ClassCastException when the top view is not a FrameLayout.
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.iv_edit_icon;
      ImageView firstIcon = rootView.findViewById(id);
      if (firstIcon == null) {
        break missingId;
      }

      id = R.id.iv_delete_icon;
      ImageView secondIcon = rootView.findViewById(id);
      if (secondIcon == null) {
        break missingId;
      }

      return new DressPersonOwnerMenuBinding((FrameLayout) rootView, menuLayout, container,
          firstIcon, secondIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
