/*
 * Binds the activity_movie_search layout: a LinearLayout root holding a StatusBarLayout, a
 * RelativeLayout, a divider View, an EditText, two ImageViews, a TextView and two FrameLayouts.
 * inflate builds the views and hands the root to bind. bind resolves nine children by id in a
 * fixed order and returns the binding, or throws a NullPointerException naming the first id it
 * could not find. Each field is assigned once in the constructor, so the binding always reflects
 * the view tree it was made from.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;
import com.solnevik.core.widget.StatusBarLayout;

public final class MovieSearchBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RelativeLayout barToolGroup;

  @NonNull
  public final View barToolInnerDivider;

  @NonNull
  public final EditText etMovieSearch;

  @NonNull
  public final FrameLayout flMovieSearchContent;

  @NonNull
  public final ImageView ivMovieSearchClear;

  @NonNull
  public final ImageView ivMovieSearchIcon;

  @NonNull
  public final StatusBarLayout layoutStatusBar;

  @NonNull
  public final TextView tvMovieSearchToolCancel;

  @NonNull
  public final FrameLayout web;

  public MovieSearchBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout barToolGroup, @NonNull View barToolInnerDivider,
      @NonNull EditText etMovieSearch, @NonNull FrameLayout flMovieSearchContent,
      @NonNull ImageView ivMovieSearchClear, @NonNull ImageView ivMovieSearchIcon,
      @NonNull StatusBarLayout layoutStatusBar, @NonNull TextView tvMovieSearchToolCancel,
      @NonNull FrameLayout web) {
    this.rootView = rootView;
    this.barToolGroup = barToolGroup;
    this.barToolInnerDivider = barToolInnerDivider;
    this.etMovieSearch = etMovieSearch;
    this.flMovieSearchContent = flMovieSearchContent;
    this.ivMovieSearchClear = ivMovieSearchClear;
    this.ivMovieSearchIcon = ivMovieSearchIcon;
    this.layoutStatusBar = layoutStatusBar;
    this.tvMovieSearchToolCancel = tvMovieSearchToolCancel;
    this.web = web;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MovieSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MovieSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not handed to the inflater; parent only supplies layout params. The
    // addView below attaches the root when asked, so the method returns the inflated root either
    // way.
    View root = inflater.inflate(R.layout.activity_movie_search, parent, false);
    if (attachToParent) {
      // This throws if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MovieSearchBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.bar_tool_group;
      RelativeLayout barToolGroup = rootView.findViewById(id);
      if (barToolGroup == null) {
        break missingId;
      }

      id = R.id.bar_tool_inner_divider;
      // The type is only View, so any view class under this id is accepted.
      View barToolInnerDivider = rootView.findViewById(id);
      if (barToolInnerDivider == null) {
        break missingId;
      }

      id = R.id.et_movie_search;
      EditText etMovieSearch = rootView.findViewById(id);
      if (etMovieSearch == null) {
        break missingId;
      }

      id = R.id.fl_movie_search_content;
      FrameLayout flMovieSearchContent = rootView.findViewById(id);
      if (flMovieSearchContent == null) {
        break missingId;
      }

      id = R.id.iv_movie_search_clear;
      ImageView ivMovieSearchClear = rootView.findViewById(id);
      if (ivMovieSearchClear == null) {
        break missingId;
      }

      // Several fields are bound to ids whose names differ from the field names: this one to
      // iv_search, layoutStatusBar to status_bar and web to web_title_bar. Renaming an id in the
      // layout means changing the lookup here, not the field.
      id = R.id.iv_search;
      ImageView ivMovieSearchIcon = rootView.findViewById(id);
      if (ivMovieSearchIcon == null) {
        break missingId;
      }

      id = R.id.status_bar;
      StatusBarLayout layoutStatusBar = rootView.findViewById(id);
      if (layoutStatusBar == null) {
        break missingId;
      }

      id = R.id.tv_movie_search_tool_cancel;
      TextView tvMovieSearchToolCancel = rootView.findViewById(id);
      if (tvMovieSearchToolCancel == null) {
        break missingId;
      }

      // A FrameLayout is required under web_title_bar. A view of another class there fails with
      // ClassCastException from the generic lookup instead of breaking out.
      id = R.id.web_title_bar;
      FrameLayout web = rootView.findViewById(id);
      if (web == null) {
        break missingId;
      }

      return new MovieSearchBinding((LinearLayout) rootView, barToolGroup, barToolInnerDivider,
          etMovieSearch, flMovieSearchContent, ivMovieSearchClear, ivMovieSearchIcon,
          layoutStatusBar, tvMovieSearchToolCancel, web);
    }
    // This is reached only by a break, with id still holding the lookup that returned null.
    // getResourceName gives its full name in package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
