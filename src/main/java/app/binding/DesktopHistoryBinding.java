/*
 * Wraps an item_desktop_history row: a ConstraintLayout root with two ImageViews, name and time
 * TextViews and a plain View used as a line, all exposed as non-null final fields. Callers either
 * inflate the layout, optionally attaching it to a parent, or pass an existing root to bind. Both
 * paths build the holder only after all five children are found. The first absent child stops the
 * lookup, and its resource name goes into a NullPointerException.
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
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;

public final class DesktopHistoryBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView ivHistory;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final View viewLine;

  public DesktopHistoryBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icon,
      @NonNull ImageView ivHistory, @NonNull TextView tvName, @NonNull TextView tvTime,
      @NonNull View viewLine) {
    this.rootView = rootView;
    this.icon = icon;
    this.ivHistory = ivHistory;
    this.tvName = tvName;
    this.tvTime = tvTime;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DesktopHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DesktopHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false yields layout parameters for that parent while
    // still returning the row's root. If attachToParent is true, the parent must be non-null for
    // the addView below.
    View root = inflater.inflate(R.layout.item_desktop_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DesktopHistoryBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // icon and iv_history resolve through com.lansavik.belroto.R, while tv_name, tv_time and
      // view_line below are taken from com.solnevik.im.R.
      id = R.id.icon;
      ImageView icon = rootView.findViewById(R.id.icon);
      if (icon == null) {
        break missingId;
      }

      id = R.id.iv_history;
      ImageView ivHistory = rootView.findViewById(R.id.iv_history);
      if (ivHistory == null) {
        break missingId;
      }

      id = com.solnevik.im.R.id.tv_name;
      TextView tvName = rootView.findViewById(com.solnevik.im.R.id.tv_name);
      if (tvName == null) {
        break missingId;
      }

      id = com.solnevik.im.R.id.tv_time;
      TextView tvTime = rootView.findViewById(com.solnevik.im.R.id.tv_time);
      if (tvTime == null) {
        break missingId;
      }

      id = com.solnevik.im.R.id.view_line;
      // This lookup is typed as a plain View, so a view of any class under this id satisfies it.
      View viewLine = rootView.findViewById(com.solnevik.im.R.id.view_line);
      if (viewLine == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, and a root of another type throws
      // ClassCastException.
      return new DesktopHistoryBinding((ConstraintLayout) rootView, icon, ivHistory, tvName, tvTime,
          viewLine);
    }
    // Control arrives here only by a break, so id always holds the id of the view that was null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
