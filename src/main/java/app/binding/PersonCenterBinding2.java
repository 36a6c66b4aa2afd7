/*
 * Binds a layout whose RelativeLayout root holds one FrameLayout container, found by id. inflate
 * creates the tree and calls bind, which returns the root and container together, or throws a
 * NullPointerException naming the id if the container is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;

/**
 * ViewBinding for R.layout.activity_person_center_new
 */
public final class PersonCenterBinding2 implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flContainer;

  /**
   * Stores the root and container with no checks of its own.
   */
  public PersonCenterBinding2(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout flContainer) {
    this.rootView = rootView;
    this.flContainer = flContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonCenterBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent. The inflater never attaches, so the parent only
   * lends layout params until addView runs.
   */
  @NonNull
  public static PersonCenterBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_person_center_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonCenterBinding2 bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fl_person_center_container;
      FrameLayout flContainer = rootView.findViewById(id);
      if (flContainer == null) {
        break missingId;
      }

      // The cast follows the lookup, so a missing container is reported before a root of another
      // type raises a ClassCastException.
      RelativeLayout root = (RelativeLayout) rootView;

      return new PersonCenterBinding2(root, flContainer);
    }
    // The full resource name here ends in id/fl_person_center_container, the only id this binding
    // looks up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
