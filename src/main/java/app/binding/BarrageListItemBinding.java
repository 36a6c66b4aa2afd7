/*
 * Wraps the root ConstraintLayout of item_barrage_list_adaper and its single TextView tv_menu.
 * Either inflate overload builds the layout and passes its root to bind. bind finds tv_menu,
 * throws NullPointerException naming that id if it is absent, and otherwise casts the root and
 * builds the instance.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;

public final class BarrageListItemBinding implements ViewBinding {
@NonNull
public final ConstraintLayout rootView;

@NonNull
public final TextView tvMenu;

public BarrageListItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvMenu) {
  this.rootView = rootView;
  this.tvMenu = tvMenu;
}

@Override
@NonNull
public ConstraintLayout getRoot() {
  return rootView;
}

@NonNull
public static BarrageListItemBinding inflate(@NonNull LayoutInflater inflater) {
  return inflate(inflater, null, false);
}

@NonNull
public static BarrageListItemBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  // Inflated unattached so that bind always receives this layout's root. A non-null parent still
  // supplies layout parameters, and it must be non-null when attachToParent is true.
  View root = inflater.inflate(R.layout.item_barrage_list_adaper, parent, false);
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}

@NonNull
public static BarrageListItemBinding bind(@NonNull View rootView) {
  int id;
  missingId: {
    // tv_menu is the only lookup, so it is the only id that can appear in the exception.
    id = R.id.tv_menu;
    TextView tvMenu = rootView.findViewById(id);
    if (tvMenu == null) {
      break missingId;
    }

    // Throws ClassCastException if the given root is not a ConstraintLayout.
    return new BarrageListItemBinding((ConstraintLayout) rootView, tvMenu);
  }
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
