/*
 * Wraps the item_person_empty layout so callers reach its root and its one text view without
 * repeated lookups. Both inflate overloads end in bind, which checks that tv_item_empty exists and
 * builds the holder. The root LinearLayout is stored twice, as root and as container.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;

public final class ItemPersonEmptyBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView emptyText;

  public ItemPersonEmptyBinding(@NonNull LinearLayout root, @NonNull LinearLayout container,
      @NonNull TextView emptyText) {
    this.root = root;
    this.container = container;
    this.emptyText = emptyText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemPersonEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout's root layout params are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPersonEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and adding by hand lets the parent supply layout params while attaching stays
    // optional; attachToParent true needs a non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.item_person_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPersonEmptyBinding bind(@NonNull View rootView) {
    // This cast runs before the lookup, so a root that is not a LinearLayout throws
    // ClassCastException even when tv_item_empty exists.
    LinearLayout container = (LinearLayout) rootView;

    TextView emptyText = rootView.findViewById(R.id.tv_item_empty);
    if (emptyText == null) {
      String missingId = rootView.getResources().getResourceName(R.id.tv_item_empty);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ItemPersonEmptyBinding((LinearLayout) rootView, container, emptyText);
  }
}
