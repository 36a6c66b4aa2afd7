/*
 * Wraps the activity_map_login_history layout, rooted in a ConstraintLayout, in typed references.
 * The bound views are a ConstraintLayout Group, two ImageViews, a StatusBarLayout, a RecyclerView,
 * two TextViews and a ViewPager2. inflate creates the tree and hands it to bind. bind resolves the
 * eight views by id and throws a NullPointerException naming the first id with no match. The
 * binding holds references only; filling the list or pager is left to its callers.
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
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.lansavik.belroto.R;
import com.solnevik.core.widget.StatusBarLayout;

public final class MapLoginHistoryBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group is itself a View, so it is found by findViewById and is required like
   * the visible widgets.
   */
  @NonNull
  public final Group group;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView ivNoData;

  @NonNull
  public final StatusBarLayout statusBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView tvNoData;

  @NonNull
  public final ViewPager2 pager;

  public MapLoginHistoryBinding(@NonNull ConstraintLayout rootView, @NonNull Group group,
      @NonNull ImageView imageView, @NonNull ImageView ivNoData, @NonNull StatusBarLayout statusBar,
      @NonNull RecyclerView recyclerView, @NonNull TextView textView1, @NonNull TextView tvNoData,
      @NonNull ViewPager2 pager) {
    this.rootView = rootView;
    this.group = group;
    this.imageView = imageView;
    this.ivNoData = ivNoData;
    this.statusBar = statusBar;
    this.recyclerView = recyclerView;
    this.textView1 = textView1;
    this.tvNoData = tvNoData;
    this.pager = pager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapLoginHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached and receives no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapLoginHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so that the root, not the parent, is returned and bound. A
    // non-null parent is needed when attachToParent is true, because addView is called on it.
    View root = inflater.inflate(R.layout.activity_map_login_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapLoginHistoryBinding bind(@NonNull View rootView) {
    // Looks up every child view; the first one missing is reported by its resource name.
    int id;
    // Any failed check breaks to the code after this block. There, id still holds the failing
    // lookup, which the exception message then reports.
    missingId: {
      id = R.id.group;
      Group group = (Group) rootView.findViewById(id);
      if (group == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = (ImageView) rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.iv_no_data;
      ImageView ivNoData = (ImageView) rootView.findViewById(id);
      if (ivNoData == null) {
        break missingId;
      }

      id = R.id.statusBar;
      StatusBarLayout statusBar = (StatusBarLayout) rootView.findViewById(id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // textView1 is read from the text_view1_3 id, so the field name and the resource name do not
      // match.
      id = R.id.text_view1_3;
      TextView textView1 = (TextView) rootView.findViewById(id);
      if (textView1 == null) {
        break missingId;
      }

      // This id belongs to another module's R class, yet it is looked up inside this layout's own
      // tree.
      id = com.solnevik.im.R.id.tv_no_data;
      TextView tvNoData = (TextView) rootView.findViewById(id);
      if (tvNoData == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager2 pager = (ViewPager2) rootView.findViewById(id);
      if (pager == null) {
        break missingId;
      }

      // The cast to ConstraintLayout happens only once all eight lookups pass. A root of any other
      // type throws a ClassCastException rather than the missing-view error.
      return new MapLoginHistoryBinding((ConstraintLayout) rootView, group, imageView, ivNoData,
          statusBar, recyclerView, textView1, tvNoData, pager);
    }
    // Converts the failed lookup's id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
