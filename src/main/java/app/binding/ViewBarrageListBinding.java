/*
 * Binds a layout whose root ConstraintLayout holds a single RecyclerView for the barrage list. The
 * inflate overloads create the tree and pass the root to bind. bind resolves the list by ID, or
 * throws a NullPointerException naming it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;

public final class ViewBarrageListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView barrageList;

  public ViewBarrageListBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView barrageList) {
    this.rootView = rootView;
    this.barrageList = barrageList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBarrageListBinding inflate(@NonNull LayoutInflater inflater) {
    // The parent is null, so no container supplies layout params and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBarrageListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is called with false, and addView runs only on request; a true attachToParent
    // with a null parent fails there.
    View root = inflater.inflate(R.layout.view_barrage_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBarrageListBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported
    int id;
    missingId: {
      id = R.id.rv_barrage_list;
      // This is the only lookup, so when the list is missing the error path always reports
      // rv_barrage_list.
      RecyclerView barrageList = rootView.findViewById(R.id.rv_barrage_list);
      if (barrageList == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; any other root type throws ClassCastException
      // instead of returning a binding.
      return new ViewBarrageListBinding((ConstraintLayout) rootView, barrageList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
