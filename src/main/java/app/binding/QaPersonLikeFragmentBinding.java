/*
 * Binds fragment_qa_person_like: a ConstraintLayout holding a SkinMaterialTabLayout, a plain view
 * and a ViewPager2. bind finds them in the order tab, view, pager and throws at the first one
 * missing, naming its ID resource. inflate only produces the tree and calls bind. Callers get the
 * three children as final fields and the root through getRoot.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.lansavik.belroto.R;

import skin.support.design.widget.SkinMaterialTabLayout;

public final class QaPersonLikeFragmentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final SkinMaterialTabLayout tabLayout;

  @NonNull
  public final View thumbView;

  @NonNull
  public final ViewPager2 viewPager;

  public QaPersonLikeFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull SkinMaterialTabLayout tabLayout, @NonNull View thumbView,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.thumbView = thumbView;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QaPersonLikeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QaPersonLikeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_qa_person_like, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QaPersonLikeFragmentBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      // The tab layout is stored as tabLayout but found under tab_thumb. The result is assigned
      // without a type check, so a view of another class under this ID throws ClassCastException
      // instead of taking the missing-ID path.
      id = R.id.tab_thumb;
      SkinMaterialTabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.thumb_view;
      View thumbView = rootView.findViewById(id);
      if (thumbView == null) {
        break missingId;
      }

      // The view under vp_thumb must be the androidx ViewPager2. Another pager class under this ID
      // fails on assignment.
      id = R.id.vp_thumb;
      ViewPager2 viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      return new QaPersonLikeFragmentBinding((ConstraintLayout) rootView, tabLayout, thumbView,
          viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
