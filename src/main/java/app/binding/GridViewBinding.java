/*
 * Holds the GridView that forms the whole of layout_gridview; inflate builds it and passes it to
 * bind, and getRoot returns that same view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;

public final class GridViewBinding implements ViewBinding {
  @NonNull
  public final GridView rootView;

  public GridViewBinding(@NonNull GridView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public GridView getRoot() {
    return rootView;
  }

  @NonNull
  public static GridViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GridViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_gridview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GridViewBinding bind(@NonNull View rootView) {
    // A null argument fails here with the message "rootView"; a non-null view that is not a
    // GridView fails in the cast below instead, and no children are looked up.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new GridViewBinding((GridView) rootView);
  }
}
