/*
 * Builds the view holder for layout_dialog_explore_home_guide, made of its RelativeLayout root and
 * the NewExploreGuideView at R.id.guide_view. The inflate overloads create the view tree and pass
 * it to bind, which alone checks the child and constructs the binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;
import com.lansavik.belroto.view.NewExploreGuideView;

public final class ExploreGuideDialogBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final NewExploreGuideView guideView;

  public ExploreGuideDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull NewExploreGuideView guideView) {
    this.rootView = rootView;
    this.guideView = guideView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExploreGuideDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExploreGuideDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_dialog_explore_home_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExploreGuideDialogBinding bind(@NonNull View rootView) {
    int id;
    // If the lookup returns null, the break skips the constructor and id still holds
    // R.id.guide_view, so the message below names the resource that was not found.
    missingId: {
      id = R.id.guide_view;
      NewExploreGuideView guideView = rootView.findViewById(id);
      if (guideView == null) {
        break missingId;
      }

      // The cast assumes the inflated root is a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new ExploreGuideDialogBinding((RelativeLayout) rootView, guideView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
