/*
 * Wraps the views of an inflated dialog layout in typed, final fields, so callers can reach them
 * without doing their own lookups. Callers either call inflate, which builds the tree and passes
 * it to bind, or call bind on a tree they already have. Either way, bind looks up nine child ids
 * in a fixed order and stops at the first one it cannot find. An object returned by bind only
 * holds references to views in that one tree.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.solnevik.im.R;

/**
 * Binds dialog_cat_handle. The imported R here is com.solnevik.im.R, while the layout and some ids
 * come from com.lansavik.belroto.R. Ids from both classes are searched in the one inflated tree.
 */
public final class CatHandleDialogBinding implements ViewBinding {
  /**
   * The top of the inflated tree, which getRoot also returns; every other field holds a view found
   * in the tree under it.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final RecyclerView firstList;

  @NonNull
  public final RecyclerView secondList;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final View divider;

  @NonNull
  public final View topLine;

  @NonNull
  public final View topLineWhite;

  /**
   * Stores the references as given; bind is the usual way to build this, since it guarantees that
   * each argument was found in the same tree as rootView.
   */
  public CatHandleDialogBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icon,
      @NonNull LinearLayout layout, @NonNull RecyclerView firstList,
      @NonNull RecyclerView secondList, @NonNull TextView title, @NonNull TextView subtitle,
      @NonNull View divider, @NonNull View topLine, @NonNull View topLineWhite) {
    this.rootView = rootView;
    this.icon = icon;
    this.layout = layout;
    this.firstList = firstList;
    this.secondList = secondList;
    this.title = title;
    this.subtitle = subtitle;
    this.divider = divider;
    this.topLine = topLine;
    this.topLineWhite = topLineWhite;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached to anything.
   */
  @NonNull
  public static CatHandleDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CatHandleDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attaching, because with true LayoutInflater
    // returns the parent instead of the layout's own root, and bind needs that root.
    View root = inflater.inflate(com.lansavik.belroto.R.layout.dialog_cat_handle, parent, false);
    // parent must be non-null whenever attachToParent is true, as addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CatHandleDialogBinding bind(@NonNull View rootView) {
    // id always holds the id being looked up, so when the block is left early it names the view
    // that was missing.
    int id;
    // Each break skips the constructor call and lands on the error path below; only a full run of
    // successful lookups reaches the return.
    missingId: {
      id = R.id.iv_close;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = com.lansavik.belroto.R.id.layout_4;
      LinearLayout layout = rootView.findViewById(id);
      if (layout == null) {
        break missingId;
      }

      id = com.lansavik.belroto.R.id.first_list;
      RecyclerView firstList = rootView.findViewById(id);
      if (firstList == null) {
        break missingId;
      }

      id = com.lansavik.belroto.R.id.second_list;
      RecyclerView secondList = rootView.findViewById(id);
      if (secondList == null) {
        break missingId;
      }

      id = com.lansavik.belroto.R.id.title_3;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = com.lansavik.belroto.R.id.subtitle;
      TextView subtitle = rootView.findViewById(id);
      if (subtitle == null) {
        break missingId;
      }

      // These three ids stay qualified with com.lansavik.belroto.R. Written with the plain R,
      // they would refer to com.solnevik.im.R instead.
      id = com.lansavik.belroto.R.id.v_divide;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = com.lansavik.belroto.R.id.v_top_line;
      View topLine = rootView.findViewById(id);
      if (topLine == null) {
        break missingId;
      }

      id = com.lansavik.belroto.R.id.v_top_line_white;
      View topLineWhite = rootView.findViewById(id);
      if (topLineWhite == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; a root of any other type fails here with a
      // ClassCastException after all lookups have passed.
      return new CatHandleDialogBinding((ConstraintLayout) rootView, icon, layout, firstList,
          secondList, title, subtitle, divider, topLine, topLineWhite);
    }
    // getResourceName turns the failing int id into its full resource name for the message, so a
    // missing v_top_line is reported by that name rather than by a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
