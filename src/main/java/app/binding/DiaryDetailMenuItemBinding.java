/*
 * Binds the diary detail menu item layout to two typed fields, a divider image and a menu label.
 * inflate builds the layout and passes its root to bind, which finds both children by id and
 * throws if either is absent.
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
import androidx.viewbinding.ViewBinding;

import com.solnevik.im.R;

/**
 * The bare R here is the imported com.solnevik.im.R, so unqualified ids come from that class. The
 * layout and tv_menu are qualified with the app's own R.
 */
public final class DiaryDetailMenuItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivLine;

  @NonNull
  public final TextView tvMenu;

  public DiaryDetailMenuItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivLine, @NonNull TextView tvMenu) {
    this.rootView = rootView;
    this.ivLine = ivLine;
    this.tvMenu = tvMenu;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiaryDetailMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiaryDetailMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root must be a ConstraintLayout, because bind casts it to that type.
    View root = inflater.inflate(com.lansavik.belroto.R.layout.item_diary_detail_menu, parent,
        false);
    // When attachToParent is true, parent must be non-null for addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiaryDetailMenuItemBinding bind(@NonNull View rootView) {
    int id;
    // ivLine is checked first, so if both views are missing the error names iv_line.
    missingId: {
      id = R.id.iv_line;
      ImageView ivLine = rootView.findViewById(id);
      if (ivLine == null) {
        break missingId;
      }

      id = com.lansavik.belroto.R.id.tv_menu;
      TextView tvMenu = rootView.findViewById(id);
      if (tvMenu == null) {
        break missingId;
      }

      // The cast throws a ClassCastException if the layout's root is not a ConstraintLayout.
      return new DiaryDetailMenuItemBinding((ConstraintLayout) rootView, ivLine, tvMenu);
    }
    // Resolves the failed int id back to a resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
