/*
 * Binds the layout_login_custom_one_key layout, exposing two image views and a StatusBarLayout
 * under a ConstraintLayout root. inflate delegates to bind, which looks up the three children in
 * order and throws, naming the first one that is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;
import com.solnevik.core.widget.StatusBarLayout;

public final class LayoutLoginCustomOneKeyBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivFirst;

  @NonNull
  public final ImageView ivSecond;

  @NonNull
  public final StatusBarLayout statusBar;

  public LayoutLoginCustomOneKeyBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivFirst, @NonNull ImageView ivSecond,
      @NonNull StatusBarLayout statusBar) {
    this.rootView = rootView;
    this.ivFirst = ivFirst;
    this.ivSecond = ivSecond;
    this.statusBar = statusBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLoginCustomOneKeyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLoginCustomOneKeyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attaching is done below, so bind gets the inflated
    // root rather than the parent.
    View root = inflater.inflate(R.layout.layout_login_custom_one_key, parent, false);
    // attachToParent true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLoginCustomOneKeyBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.iv_first_3;
      ImageView ivFirst = rootView.findViewById(id);
      if (ivFirst == null) {
        break missingId;
      }

      // ivSecond is read from the id iv_fourth_2, the id the tail customization binding uses for
      // its ivFourth. The two never clash, since each search stays within its own root.
      id = R.id.iv_fourth_2;
      ImageView ivSecond = rootView.findViewById(id);
      if (ivSecond == null) {
        break missingId;
      }

      // The status bar here is found by main_set_bar, whereas the other bindings with a
      // StatusBarLayout use layout_bar.
      id = R.id.main_set_bar;
      StatusBarLayout statusBar = rootView.findViewById(id);
      if (statusBar == null) {
        break missingId;
      }

      // The cast fails with a ClassCastException if the layout's root is not a ConstraintLayout.
      return new LayoutLoginCustomOneKeyBinding((ConstraintLayout) rootView, ivFirst, ivSecond,
          statusBar);
    }
    // id holds the failed lookup, and its resource name is put into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
