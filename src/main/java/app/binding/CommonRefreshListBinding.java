/*
 * Holds direct references to the views of a list screen whose root is a MultipleStatusView
 * wrapping a SmartRefreshLayout, with a classic header and footer around a RecyclerView. Callers
 * either inflate the layout through one of the inflate overloads or hand an existing root to bind.
 * Both paths end in bind, which looks up each child by id once and stores it in a final field. The
 * root view fills two fields, rootView and multipleStatusView, because bind uses the root itself
 * as the status view instead of searching for a separate one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;
import com.lansavik.belroto.view.refresh.MultipleStatusView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

public final class CommonRefreshListBinding implements ViewBinding {
  @NonNull
  public final MultipleStatusView rootView;

  @NonNull
  public final ClassicsFooter layoutFooter;

  @NonNull
  public final ClassicsHeader layoutHeader;

  @NonNull
  public final MultipleStatusView multipleStatusView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  public CommonRefreshListBinding(@NonNull MultipleStatusView rootView,
      @NonNull ClassicsFooter layoutFooter, @NonNull ClassicsHeader layoutHeader,
      @NonNull MultipleStatusView multipleStatusView, @NonNull RecyclerView recyclerView,
      @NonNull SmartRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.layoutFooter = layoutFooter;
    this.layoutHeader = layoutHeader;
    this.multipleStatusView = multipleStatusView;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public MultipleStatusView getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonRefreshListBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached inflate: with no parent, the inflater gets no container to build
    // layout parameters from, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonRefreshListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the parent only supplies layout parameters
    // here and attaching is done by addView below. parent must be non-null whenever attachToParent
    // is true, or addView fails.
    View root = inflater.inflate(R.layout.layout_common_refresh_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonRefreshListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.layout_footer;
      ClassicsFooter layoutFooter = (ClassicsFooter) rootView.findViewById(id);
      if (layoutFooter == null) {
        break missingId;
      }

      id = R.id.layout_header;
      ClassicsHeader layoutHeader = (ClassicsHeader) rootView.findViewById(id);
      if (layoutHeader == null) {
        break missingId;
      }

      // No lookup for this one: the root itself is taken as the status view, so bind throws a
      // ClassCastException for any root that is not a MultipleStatusView.
      MultipleStatusView multipleStatusView = (MultipleStatusView) rootView;

      id = R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      return new CommonRefreshListBinding(multipleStatusView, layoutFooter, layoutHeader,
          multipleStatusView, recyclerView, refreshLayout);
    }
    // Reached only through a break, so id still holds the first id whose lookup returned null; its
    // resource name, not the raw integer, goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
