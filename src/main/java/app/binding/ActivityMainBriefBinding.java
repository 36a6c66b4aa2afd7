/*
 * Wraps the activity_main_brief layout in typed, final fields for its ConstraintLayout root and
 * five required children. inflate creates the hierarchy and delegates to bind, which performs the
 * lookups and fails fast with the name of the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.lansavik.belroto.view.main.CustomTabView;
import com.opensource.svgaplayer.SVGAImageView;
import com.solnevik.im.R;

public final class ActivityMainBriefBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CustomTabView tabView;

  @NonNull
  public final TextView titleText;

  /**
   * Typed only as View, so callers get no widget-specific methods without a cast.
   */
  @NonNull
  public final View view_line;

  /**
   * Despite its name this is the child with id view_root, an SVGAImageView, not the layout root;
   * the root is rootView, which getRoot returns.
   */
  @NonNull
  public final SVGAImageView viewRoot;

  @NonNull
  public final ViewPager2 viewpager;

  public ActivityMainBriefBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomTabView tabView, @NonNull TextView titleText, @NonNull View view_line,
      @NonNull SVGAImageView viewRoot, @NonNull ViewPager2 viewpager) {
    this.rootView = rootView;
    this.tabView = tabView;
    this.titleText = titleText;
    this.view_line = view_line;
    this.viewRoot = viewRoot;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBriefBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a detached view; with a null parent the root's layout_* attributes are not applied,
    // because there is no parent to interpret them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBriefBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout id is read from a fully qualified R class, while bind reads ids from the imported
    // R. Lookups succeed only where those ids match the ones in the inflated layout.
    View root = inflater.inflate(com.lansavik.belroto.R.layout.activity_main_brief, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBriefBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.tabView;
      CustomTabView tabView = rootView.findViewById(id);
      if (tabView == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.view_line;
      View view_line = rootView.findViewById(id);
      if (view_line == null) {
        break missingId;
      }

      id = R.id.view_root;
      SVGAImageView viewRoot = rootView.findViewById(id);
      if (viewRoot == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager2 viewpager = rootView.findViewById(id);
      if (viewpager == null) {
        break missingId;
      }

      return new ActivityMainBriefBinding((ConstraintLayout) rootView, tabView, titleText,
          view_line, viewRoot, viewpager);
    }
    // Reached only through a break; getResourceName turns the failed numeric id into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
