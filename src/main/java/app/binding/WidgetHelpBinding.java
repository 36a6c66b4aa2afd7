/*
 * Binds the widget help screen layout, rooted in a ConstraintLayout, to two image views, a scroll
 * view, the status bar layout and one text view. inflate creates the tree and passes it to bind,
 * which looks the five children up in a fixed order and throws a NullPointerException naming the
 * first one that cannot be found. The result holds final references to those views and to the
 * root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;
import com.solnevik.core.widget.StatusBarLayout;

public final class WidgetHelpBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView iv1;

  @NonNull
  public final ImageView iv2;

  @NonNull
  public final ScrollView scrollview;

  @NonNull
  public final StatusBarLayout statusbar;

  @NonNull
  public final TextView tvOtherBrand;

  public WidgetHelpBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView iv1,
      @NonNull ImageView iv2, @NonNull ScrollView scrollview, @NonNull StatusBarLayout statusbar,
      @NonNull TextView tvOtherBrand) {
    this.rootView = rootView;
    this.iv1 = iv1;
    this.iv2 = iv2;
    this.scrollview = scrollview;
    this.statusbar = statusbar;
    this.tvOtherBrand = tvOtherBrand;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with parent for layout parameters only; attachment happens in the addView below,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_widget_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetHelpBinding bind(@NonNull View rootView) {
    int id;
    // The break skips straight to the lines after the block, so id must be updated before each
    // findViewById for the report to name the right view.
    missingId: {
      // iv_1 and iv_2 are read from R.id, while the remaining IDs come from R.id. The id
      // assignment and the lookup on each step must name the same constant.
      id = R.id.iv_1;
      ImageView iv1 = rootView.findViewById(R.id.iv_1);
      if (iv1 == null) {
        break missingId;
      }

      id = R.id.iv_2;
      ImageView iv2 = rootView.findViewById(R.id.iv_2);
      if (iv2 == null) {
        break missingId;
      }

      id = R.id.scrollview;
      ScrollView scrollview = rootView.findViewById(R.id.scrollview);
      if (scrollview == null) {
        break missingId;
      }

      id = R.id.statusbar;
      // Found under statusbar, the same ID the topic screen uses, while the calendar home screen
      // uses status_bar.
      StatusBarLayout statusbar = rootView.findViewById(R.id.statusbar);
      if (statusbar == null) {
        break missingId;
      }

      id = R.id.tv_other_brand;
      TextView tvOtherBrand = rootView.findViewById(R.id.tv_other_brand);
      if (tvOtherBrand == null) {
        break missingId;
      }

      // Fails with ClassCastException if the inflated root is not a ConstraintLayout.
      return new WidgetHelpBinding((ConstraintLayout) rootView, iv1, iv2, scrollview, statusbar,
          tvOtherBrand);
    }
    // For example, with iv_1 and iv_2 present but no scrollview, id is R.id.scrollview here and
    // the message ends with that entry's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
