/*
 * Gathers the map guide screen's root ConstraintLayout, icon, status bar, tab layout and
 * ViewPager2 into one object whose fields stand in for repeated lookups. The inflate overloads
 * create the view tree and delegate to bind. bind resolves the four children by ID and either
 * builds the binding or reports the first missing ID. Callers typically pair the tab layout with
 * the pager, but that wiring happens outside this class.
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
import androidx.viewpager2.widget.ViewPager2;

import com.lansavik.belroto.R;
import com.solnevik.core.widget.StatusBarLayout;

import skin.support.design.widget.SkinMaterialTabLayout;

public final class MapGuideSwitchBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final StatusBarLayout statusBar;

  @NonNull
  public final SkinMaterialTabLayout tabLayout;

  @NonNull
  public final ViewPager2 vpMapGuide;

  public MapGuideSwitchBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icon,
      @NonNull StatusBarLayout statusBar, @NonNull SkinMaterialTabLayout tabLayout,
      @NonNull ViewPager2 vpMapGuide) {
    this.rootView = rootView;
    this.icon = icon;
    this.statusBar = statusBar;
    this.tabLayout = tabLayout;
    this.vpMapGuide = vpMapGuide;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapGuideSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapGuideSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the parent generate layout params without attaching. The
    // explicit addView then attaches only on request, and it needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_map_guide_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapGuideSwitchBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported
    int id;
    missingId: {
      // Lookups run in the order icon, status bar, tabs, pager. If both icon and pager were
      // absent, only the icon's ID would be reported, because the first break skips the rest.
      id = R.id.icon;
      ImageView icon = rootView.findViewById(R.id.icon);
      if (icon == null) {
        break missingId;
      }

      id = R.id.statusbar;
      StatusBarLayout statusBar = rootView.findViewById(R.id.statusbar);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.tab_map_guide;
      SkinMaterialTabLayout tabLayout = rootView.findViewById(R.id.tab_map_guide);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.vp_map_guide;
      ViewPager2 vpMapGuide = rootView.findViewById(R.id.vp_map_guide);
      if (vpMapGuide == null) {
        break missingId;
      }

      // The root is cast without a lookup, so a layout whose root is not a ConstraintLayout fails
      // here with ClassCastException rather than the missing-ID message.
      return new MapGuideSwitchBinding((ConstraintLayout) rootView, icon, statusBar, tabLayout,
          vpMapGuide);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name, so the message
    // names the view rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
