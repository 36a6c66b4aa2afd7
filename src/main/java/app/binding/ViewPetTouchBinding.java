/*
 * Binds the view_pet_touch layout, which exposes only its ConstraintLayout root and looks up no
 * children; inflate builds the layout and bind wraps the root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;

public final class ViewPetTouchBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public ViewPetTouchBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPetTouchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPetTouchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params, and attaching is done below.
    // attachToParent true with a null parent throws from addView.
    View root = inflater.inflate(R.layout.view_pet_touch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPetTouchBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The null check above makes a null argument fail with a message naming rootView. A root that
    // is not a ConstraintLayout fails here with a ClassCastException.
    return new ViewPetTouchBinding((ConstraintLayout) rootView);
  }
}
