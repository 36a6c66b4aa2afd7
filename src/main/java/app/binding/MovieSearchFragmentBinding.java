/*
 * Binds layout_movie_search_fragment, a FrameLayout root with typed references to TextViews,
 * ImageViews, FrameLayouts, LinearLayouts, RelativeLayouts, a RecyclerView, a SearchFoldLayout, a
 * FlowListView and a TextureView. inflate builds the views and passes the root to bind. bind looks
 * up twenty-two children by id in a fixed order and also stores the root itself as one further
 * field. It returns the binding, or throws a NullPointerException naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;
import com.lansavik.belroto.movie.view.SearchFoldLayout;
import com.lansavik.belroto.view.flow.FlowListView;

public final class MovieSearchFragmentBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView barCollectEntry;

  @NonNull
  public final TextView barLikeEntry;

  @NonNull
  public final ImageView barTextCollect;

  @NonNull
  public final TextView barTextLike;

  @NonNull
  public final TextView barToolCollectEntryIcon;

  @NonNull
  public final ImageView barToolLikeEntryIcon;

  /**
   * This is the same object as rootView. bind takes it from the root rather than by lookup, so it
   * can never be the missing view.
   */
  @NonNull
  public final FrameLayout flMovieSearchFragment;

  @NonNull
  public final FrameLayout bottomBar;

  @NonNull
  public final FrameLayout flSearchHistoryDelete;

  @NonNull
  public final RecyclerView historyList;

  @NonNull
  public final SearchFoldLayout historyLayout;

  @NonNull
  public final FlowListView historyView;

  @NonNull
  public final LinearLayout llSearchHistoryInfo;

  @NonNull
  public final LinearLayout recommendContainer;

  @NonNull
  public final View rlSearchHistory;

  @NonNull
  public final RelativeLayout rlShareMovie;

  @NonNull
  public final RelativeLayout rlTypeMovie;

  @NonNull
  public final RelativeLayout stopMovie;

  @NonNull
  public final RelativeLayout toRight;

  @NonNull
  public final TextureView videoView;

  @NonNull
  public final TextView viewLikeText;

  @NonNull
  public final TextView viewSearchHistoryDelete;

  @NonNull
  public final TextView viewSearchHistoryTitle;

  public MovieSearchFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull TextView barCollectEntry, @NonNull TextView barLikeEntry,
      @NonNull ImageView barTextCollect, @NonNull TextView barTextLike,
      @NonNull TextView barToolCollectEntryIcon, @NonNull ImageView barToolLikeEntryIcon,
      @NonNull FrameLayout flMovieSearchFragment,
      @NonNull FrameLayout bottomBar, @NonNull FrameLayout flSearchHistoryDelete,
      @NonNull RecyclerView historyList, @NonNull SearchFoldLayout historyLayout,
      @NonNull FlowListView historyView, @NonNull LinearLayout llSearchHistoryInfo,
      @NonNull LinearLayout recommendContainer, @NonNull View rlSearchHistory,
      @NonNull RelativeLayout rlShareMovie, @NonNull RelativeLayout rlTypeMovie,
      @NonNull RelativeLayout stopMovie, @NonNull RelativeLayout toRight,
      @NonNull TextureView videoView, @NonNull TextView viewLikeText,
      @NonNull TextView viewSearchHistoryDelete, @NonNull TextView viewSearchHistoryTitle) {
    // Arguments are stored as given, without checks beyond the annotations. bind is the path that
    // ensures every one is non-null before this runs.
    this.rootView = rootView;
    this.barCollectEntry = barCollectEntry;
    this.barLikeEntry = barLikeEntry;
    this.barTextCollect = barTextCollect;
    this.barTextLike = barTextLike;
    this.barToolCollectEntryIcon = barToolCollectEntryIcon;
    this.barToolLikeEntryIcon = barToolLikeEntryIcon;
    this.flMovieSearchFragment = flMovieSearchFragment;
    this.bottomBar = bottomBar;
    this.flSearchHistoryDelete = flSearchHistoryDelete;
    this.historyList = historyList;
    this.historyLayout = historyLayout;
    this.historyView = historyView;
    this.llSearchHistoryInfo = llSearchHistoryInfo;
    this.recommendContainer = recommendContainer;
    this.rlSearchHistory = rlSearchHistory;
    this.rlShareMovie = rlShareMovie;
    this.rlTypeMovie = rlTypeMovie;
    this.stopMovie = stopMovie;
    this.toRight = toRight;
    this.videoView = videoView;
    this.viewLikeText = viewLikeText;
    this.viewSearchHistoryDelete = viewSearchHistoryDelete;
    this.viewSearchHistoryTitle = viewSearchHistoryTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MovieSearchFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the result is left unattached, and layout_ attributes on the root are ignored
    // by the inflater.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MovieSearchFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; parent only gives the root matching layout params.
    // Attaching happens by hand below, so the inflated root, not parent, reaches bind.
    View root = inflater.inflate(R.layout.layout_movie_search_fragment, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MovieSearchFragmentBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Each step sets id before its lookup, and the first null breaks out. If several views are
    // absent, only the earliest in this order is named.
    missingId: {
      id = R.id.bar_collect_entry;
      TextView barCollectEntry = rootView.findViewById(id);
      if (barCollectEntry == null) {
        break missingId;
      }

      id = R.id.bar_like_entry;
      TextView barLikeEntry = rootView.findViewById(id);
      if (barLikeEntry == null) {
        break missingId;
      }

      id = R.id.bar_text_collect;
      // The generic lookup casts to the declared type, ImageView here and TextView for
      // barToolCollectEntryIcon below. A view of another class under the id throws
      // ClassCastException rather than breaking out.
      ImageView barTextCollect = rootView.findViewById(id);
      if (barTextCollect == null) {
        break missingId;
      }

      id = R.id.bar_text_like;
      TextView barTextLike = rootView.findViewById(id);
      if (barTextLike == null) {
        break missingId;
      }

      id = R.id.bar_tool_collect_entry_icon;
      TextView barToolCollectEntryIcon = rootView.findViewById(id);
      if (barToolCollectEntryIcon == null) {
        break missingId;
      }

      id = R.id.bar_tool_like_entry_icon;
      ImageView barToolLikeEntryIcon = rootView.findViewById(id);
      if (barToolLikeEntryIcon == null) {
        break missingId;
      }

      // This is taken from the root with no lookup, so unlike its neighbours it cannot trigger the
      // missing-id error. A root that is not a FrameLayout throws ClassCastException here, before
      // the remaining lookups run.
      FrameLayout flMovieSearchFragment = (FrameLayout) rootView;

      id = R.id.bottom_bar;
      FrameLayout bottomBar = rootView.findViewById(id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.fl_search_history_delete;
      FrameLayout flSearchHistoryDelete = rootView.findViewById(id);
      if (flSearchHistoryDelete == null) {
        break missingId;
      }

      id = R.id.history_list;
      RecyclerView historyList = rootView.findViewById(id);
      if (historyList == null) {
        break missingId;
      }

      id = R.id.history_layout;
      // SearchFoldLayout and FlowListView are custom view classes. The layout must declare these
      // classes, or subclasses, under these ids.
      SearchFoldLayout historyLayout = rootView.findViewById(id);
      if (historyLayout == null) {
        break missingId;
      }

      id = R.id.history_view;
      FlowListView historyView = rootView.findViewById(id);
      if (historyView == null) {
        break missingId;
      }

      id = R.id.ll_search_history_info;
      LinearLayout llSearchHistoryInfo = rootView.findViewById(id);
      if (llSearchHistoryInfo == null) {
        break missingId;
      }

      id = R.id.recommend_container;
      LinearLayout recommendContainer = rootView.findViewById(id);
      if (recommendContainer == null) {
        break missingId;
      }

      id = R.id.rl_search_history;
      // The type is only View, so any view class under rl_search_history passes.
      View rlSearchHistory = rootView.findViewById(id);
      if (rlSearchHistory == null) {
        break missingId;
      }

      id = R.id.rl_share_movie;
      RelativeLayout rlShareMovie = rootView.findViewById(id);
      if (rlShareMovie == null) {
        break missingId;
      }

      id = R.id.rl_type_movie;
      RelativeLayout rlTypeMovie = rootView.findViewById(id);
      if (rlTypeMovie == null) {
        break missingId;
      }

      id = R.id.stop_movie;
      RelativeLayout stopMovie = rootView.findViewById(id);
      if (stopMovie == null) {
        break missingId;
      }

      // toRight comes from rl_movie_search_recommend, and viewLikeText below from
      // title_movie_search_recommend. The ids, not the field names, are what the layout must
      // contain.
      id = R.id.rl_movie_search_recommend;
      RelativeLayout toRight = rootView.findViewById(id);
      if (toRight == null) {
        break missingId;
      }

      id = R.id.video_view;
      // The layout must declare a TextureView, or a subclass, under video_view for this cast to
      // succeed.
      TextureView videoView = rootView.findViewById(id);
      if (videoView == null) {
        break missingId;
      }

      id = R.id.title_movie_search_recommend;
      TextView viewLikeText = rootView.findViewById(id);
      if (viewLikeText == null) {
        break missingId;
      }

      id = R.id.view_search_history_delete;
      TextView viewSearchHistoryDelete = rootView.findViewById(id);
      if (viewSearchHistoryDelete == null) {
        break missingId;
      }

      id = R.id.view_search_history_title;
      TextView viewSearchHistoryTitle = rootView.findViewById(id);
      if (viewSearchHistoryTitle == null) {
        break missingId;
      }

      // rootView and flMovieSearchFragment receive the same object, cast to FrameLayout twice.
      return new MovieSearchFragmentBinding((FrameLayout) rootView, barCollectEntry, barLikeEntry,
          barTextCollect, barTextLike, barToolCollectEntryIcon, barToolLikeEntryIcon,
          flMovieSearchFragment, bottomBar,
          flSearchHistoryDelete, historyList, historyLayout, historyView, llSearchHistoryInfo,
          recommendContainer, rlSearchHistory, rlShareMovie, rlTypeMovie, stopMovie, toRight,
          videoView, viewLikeText, viewSearchHistoryDelete, viewSearchHistoryTitle);
    }
    // This is reached only by a break. With twenty-two lookups, the name shown is the first absent
    // one in the order above, so adding it may reveal the next missing id on a later run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
