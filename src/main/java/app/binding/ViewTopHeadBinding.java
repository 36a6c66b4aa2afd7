/*
 * Binds view_top_head, which holds an icon, a StatusBarLayout and a title under a ConstraintLayout
 * root. bind looks them up in that order, taking the title's id from the com.solnevik.im R class.
 * It throws, naming the first id it cannot find.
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

import com.lansavik.belroto.R;
import com.solnevik.core.widget.StatusBarLayout;

public final class ViewTopHeadBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final StatusBarLayout statusBar;

  @NonNull
  public final TextView tvTitle;

  public ViewTopHeadBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivIcon,
      @NonNull StatusBarLayout statusBar, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.statusBar = statusBar;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTopHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTopHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the new root. The parent only provides layout params.
    View root = inflater.inflate(R.layout.view_top_head, parent, false);
    // When attachToParent is true, parent must be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTopHeadBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // ivIcon is read from iv_first_3, the id the tail customization and one-key login bindings
      // use for their ivFirst. Each search is confined to its own root.
      id = R.id.iv_first_3;
      ImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      // The same layout_bar id used by the tail customization binding for its StatusBarLayout.
      id = R.id.layout_bar;
      StatusBarLayout statusBar = rootView.findViewById(id);
      if (statusBar == null) {
        break missingId;
      }

      // The title id comes from the com.solnevik.im R class. The view in this layout must carry
      // that exact id or it is reported missing.
      id = com.solnevik.im.R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast fails with a ClassCastException if the root is not a ConstraintLayout.
      return new ViewTopHeadBinding((ConstraintLayout) rootView, ivIcon, statusBar, tvTitle);
    }
    // id holds the lookup that came back null, so the message names that view's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
