/*
 * Binds the shop classify expand layout: a ConstraintLayout root with a fold icon, a FrameLayout
 * expand area, a FlowListView and a title TextView. inflate loads
 * R.layout.layout_shop_classify_expand and hands the root to bind. bind looks up iv_fold,
 * expand_view, flow_list_view and tv_title in that order, then builds the binding or throws
 * NullPointerException naming the first id it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;
import com.lansavik.belroto.view.flow.FlowListView;

public final class LayoutShopClassifyExpandBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout expandView;

  @NonNull
  public final FlowListView flowListView;

  @NonNull
  public final ImageView ivFold;

  @NonNull
  public final TextView tvTitle;

  /**
   * ivFold comes right after rootView here, ahead of the field order; each of the four views has a
   * distinct type, so misordered arguments fail to compile.
   */
  public LayoutShopClassifyExpandBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivFold, @NonNull FrameLayout expandView, @NonNull FlowListView flowListView,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.expandView = expandView;
    this.flowListView = flowListView;
    this.ivFold = ivFold;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutShopClassifyExpandBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutShopClassifyExpandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; addView does that only on request and needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.layout_shop_classify_expand, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutShopClassifyExpandBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.iv_fold;
      ImageView ivFold = rootView.findViewById(id);
      if (ivFold == null) {
        break missingId;
      }

      id = R.id.expand_view;
      FrameLayout expandView = rootView.findViewById(id);
      if (expandView == null) {
        break missingId;
      }

      // The view with this id must be a FlowListView or a subclass of it.
      id = R.id.flow_list_view;
      FlowListView flowListView = rootView.findViewById(id);
      if (flowListView == null) {
        break missingId;
      }

      // This id comes from com.solnevik.im.R rather than this package's R, so the title view in
      // the layout must carry that id.
      id = com.solnevik.im.R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast.
      return new LayoutShopClassifyExpandBinding((ConstraintLayout) rootView, ivFold, expandView,
          flowListView, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
