/*
 * Binds the views of the activity_desk_choose layout to typed final fields, so callers reach them
 * without their own findViewById calls. Either inflate overload inflates that layout and hands the
 * root to bind. bind looks up the eight required child views in a fixed order and stops at the
 * first one that is absent. A binding is built only when every view is present; otherwise bind
 * throws a NullPointerException naming the missing ID.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;
import com.solnevik.core.widget.StatusBarLayout;

public final class DeskChooseBinding implements ViewBinding {
  /**
   * The same object that was passed to bind, cast to ConstraintLayout and returned by getRoot.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Looked up through R.id.iv_first_3, and textViewFirst through R.id.text2_2, so these field
   * names do not match their IDs.
   */
  @NonNull
  public final ImageView imageViewFirst;

  @NonNull
  public final ImageView imageViewSecond;

  @NonNull
  public final StatusBarLayout statusBar;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextView textViewFirst;

  /**
   * Its ID constant comes from com.solnevik.im.R rather than the app's R, unlike the other views
   * in this binding.
   */
  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvConfirm;

  public DeskChooseBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageViewFirst,
      @NonNull ImageView imageViewSecond, @NonNull StatusBarLayout statusBar,
      @NonNull RecyclerView rv, @NonNull TextView textViewFirst,
      @NonNull TextView tvTitle, @NonNull ImageView ivBack, @NonNull TextView tvConfirm) {
    this.rootView = rootView;
    this.imageViewFirst = imageViewFirst;
    this.imageViewSecond = imageViewSecond;
    this.statusBar = statusBar;
    this.rv = rv;
    this.textViewFirst = textViewFirst;
    this.tvTitle = tvTitle;
    this.ivBack = ivBack;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeskChooseBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is attached
    // to nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeskChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the parent supply layout params without
    // attaching. Attaching separately keeps the inflated root as the value given to bind, instead
    // of the parent that inflate returns when it attaches. When attachToParent is true, parent
    // must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.activity_desk_choose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeskChooseBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the exception.
    int id;
    // Each step sets id before its lookup, so a break leaves id on the first missing view; the
    // checks run in field order.
    missingId: {
      id = R.id.iv_first_3;
      ImageView imageViewFirst = (ImageView) rootView.findViewById(id);
      if (imageViewFirst == null) {
        break missingId;
      }

      id = R.id.image_view_second;
      ImageView imageViewSecond = (ImageView) rootView.findViewById(id);
      if (imageViewSecond == null) {
        break missingId;
      }

      id = R.id.layout_bar;
      StatusBarLayout statusBar = (StatusBarLayout) rootView.findViewById(id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = (RecyclerView) rootView.findViewById(id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.text2_2;
      TextView textViewFirst = (TextView) rootView.findViewById(id);
      if (textViewFirst == null) {
        break missingId;
      }

      id = com.solnevik.im.R.id.tv_title;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.iv_back;
      // Without an explicit cast, the generic findViewById infers ImageView here; a view of
      // another class under this ID still throws ClassCastException at this assignment.
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = rootView.findViewById(id);
      if (tvConfirm == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed; the root cast throws ClassCastException if
      // rootView is not a ConstraintLayout, since bind accepts any View.
      return new DeskChooseBinding((ConstraintLayout) rootView, imageViewFirst, imageViewSecond,
          statusBar, rv, textViewFirst, tvTitle, ivBack, tvConfirm);
    }
    // Turns the int ID into its full package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
