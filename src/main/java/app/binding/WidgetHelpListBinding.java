/*
 * Binds the views of the activity_widget_help_list layout, a ConstraintLayout root holding an
 * icon, a RecyclerView and a StatusBarLayout, to typed fields. inflate builds the tree and calls
 * bind, which finds the three children by id in order and throws, naming the first one that is
 * missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;
import com.solnevik.core.widget.StatusBarLayout;

public final class WidgetHelpListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final RecyclerView rvBrand;

  @NonNull
  public final StatusBarLayout statusbar;

  public WidgetHelpListBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icon,
      @NonNull RecyclerView rvBrand, @NonNull StatusBarLayout statusbar) {
    this.rootView = rootView;
    this.icon = icon;
    this.rvBrand = rvBrand;
    this.statusbar = statusbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetHelpListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetHelpListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params only; attaching is done below, and only on request, so the
    // root is never added twice.
    View root = inflater.inflate(R.layout.activity_widget_help_list, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetHelpListBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.icon;
      ImageView icon = rootView.findViewById(R.id.icon);
      if (icon == null) {
        break missingId;
      }

      id = R.id.rv_brand;
      RecyclerView rvBrand = rootView.findViewById(R.id.rv_brand);
      if (rvBrand == null) {
        break missingId;
      }

      id = R.id.statusbar;
      StatusBarLayout statusbar = rootView.findViewById(R.id.statusbar);
      if (statusbar == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all three lookups pass, so another root
      // type throws ClassCastException here.
      return new WidgetHelpListBinding((ConstraintLayout) rootView, icon, rvBrand, statusbar);
    }
    // For example, if rv_brand is absent, lookups stop there and the message ends in id/rv_brand.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
