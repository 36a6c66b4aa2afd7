/*
 * Binds the anniversary screen's layout. inflate builds the view tree from
 * R.layout.activity_anniversary_layout, optionally adds it to a parent, and hands the root to
 * bind. bind finds nine required child views by ID, plus a nested NoNetworkBinding for the
 * included layout. It then either returns a binding whose final fields hold those views, or throws
 * NullPointerException naming the first ID it could not find. Views are looked up once, so callers
 * keep the binding rather than searching the tree again.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;
import com.solnevik.core.widget.StatusBarLayout;
import com.lansavik.belroto.view.refresh.MultipleStatusView;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public final class ActivityAnniversaryLayoutBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final SwipeRecyclerView recyclerView;

  @NonNull
  public final ImageView topImage;

  /**
   * Holds a nested binding instead of a raw View, so the included layout's own children are
   * reached through it.
   */
  @NonNull
  public final NoNetworkBinding includedLayout;

  @NonNull
  public final ImageView emptyImage;

  @NonNull
  public final FrameLayout frameLayoutOne;

  @NonNull
  public final FrameLayout frameLayoutTwo;

  @NonNull
  public final StatusBarLayout statusBar;

  @NonNull
  public final MultipleStatusView statusView;

  public ActivityAnniversaryLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView backImage, @NonNull SwipeRecyclerView recyclerView,
      @NonNull ImageView topImage, @NonNull NoNetworkBinding includedLayout,
      @NonNull ImageView emptyImage, @NonNull FrameLayout frameLayoutOne,
      @NonNull FrameLayout frameLayoutTwo, @NonNull StatusBarLayout statusBar,
      @NonNull MultipleStatusView statusView) {
    this.rootView = rootView;
    this.backImage = backImage;
    this.recyclerView = recyclerView;
    this.topImage = topImage;
    this.includedLayout = includedLayout;
    this.emptyImage = emptyImage;
    this.frameLayoutOne = frameLayoutOne;
    this.frameLayoutTwo = frameLayoutTwo;
    this.statusBar = statusBar;
    this.statusView = statusView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same RelativeLayout that bind cast and stored; this is the view callers attach
    // to a window or parent.
    return rootView;
  }

  @NonNull
  public static ActivityAnniversaryLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAnniversaryLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, so the parent only supplies layout params and
    // inflate returns the layout's own root. If it returned the parent, bind would search the
    // wrong view.
    View root = inflater.inflate(R.layout.activity_anniversary_layout, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAnniversaryLayoutBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its resource name.
    int id;
    // The label and the String below share the name missingId but live in separate namespaces. A
    // break jumps past the return with id still holding the ID that failed.
    missingId: {
      id = R.id.back_image;
      ImageView backImage = rootView.findViewById(id);
      if (backImage == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      SwipeRecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.top_image;
      ImageView topImage = rootView.findViewById(id);
      if (topImage == null) {
        break missingId;
      }

      id = R.id.included_layout;
      View includedLayout = rootView.findViewById(id);
      if (includedLayout == null) {
        break missingId;
      }
      // Built only after the included view is found, so the nested binding searches within that
      // subtree.
      NoNetworkBinding binding_includedLayout = NoNetworkBinding.bind(includedLayout);

      id = R.id.empty_image;
      ImageView emptyImage = rootView.findViewById(id);
      if (emptyImage == null) {
        break missingId;
      }

      id = R.id.frameLayout_1;
      FrameLayout frameLayoutOne = rootView.findViewById(id);
      if (frameLayoutOne == null) {
        break missingId;
      }

      id = R.id.frameLayout_2;
      FrameLayout frameLayoutTwo = rootView.findViewById(id);
      if (frameLayoutTwo == null) {
        break missingId;
      }

      id = R.id.statubar_anniversary;
      StatusBarLayout statusBar = rootView.findViewById(id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.status_view;
      MultipleStatusView statusView = rootView.findViewById(id);
      if (statusView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout; any other root type makes bind
      // throw ClassCastException.
      return new ActivityAnniversaryLayoutBinding((RelativeLayout) rootView, backImage, recyclerView,
          topImage, binding_includedLayout, emptyImage, frameLayoutOne, frameLayoutTwo, statusBar,
          statusView);
    }
    // id is the last ID assigned before the break. For example, if back_image is found but
    // recycler_view is absent, the message names recycler_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
