/*
 * Wraps the inflated activity_first_lead_dialog layout and exposes only its root, which must be a
 * ConstraintLayout, since no child views are bound. Both inflate overloads end in bind, which
 * rejects a null root and casts it.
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

public final class ActivityFirstLeadDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public ActivityFirstLeadDialogBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFirstLeadDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFirstLeadDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the parent supply layout parameters without attaching the
    // root. The addView below does the attaching, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_first_lead_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFirstLeadDialogBinding bind(@NonNull View rootView) {
    // The annotation does not stop a null at run time, so this check names the argument instead of
    // failing later in the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityFirstLeadDialogBinding((ConstraintLayout) rootView);
  }
}
