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

import skin.support.design.widget.SkinMaterialTabLayout;

import com.lansavik.belroto.R;

/**
 * Typed references to the views of activity_map_guide_switch.
 */
public final class ActivityMapGuideSwitchBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final SkinMaterialTabLayout tabLayout;

  @NonNull
  public final ViewPager2 vpMapGuide;

  public ActivityMapGuideSwitchBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icon, @NonNull SkinMaterialTabLayout tabLayout, @NonNull ViewPager2 vpMapGuide) {
    this.rootView = rootView;
    this.icon = icon;
    this.tabLayout = tabLayout;
    this.vpMapGuide = vpMapGuide;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMapGuideSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMapGuideSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_map_guide_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMapGuideSwitchBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      SkinMaterialTabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.vp_map_guide;
      ViewPager2 vpMapGuide = rootView.findViewById(id);
      if (vpMapGuide == null) {
        break missingId;
      }

      return new ActivityMapGuideSwitchBinding((ConstraintLayout) rootView, icon, tabLayout, vpMapGuide);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

