/*
 * Binds the movie search result layout to typed references. The layout includes a WebView, a
 * TextureView, a ProgressBar and the custom MovieListView, MovieThirdGuideView and StatusBarLayout
 * widgets. Both inflate overloads build the tree from R.layout.activity_movie_search_result and
 * pass its root to bind. bind finds fourteen children by id and then constructs the binding. If
 * any id has no view, bind throws, reporting the first such id in lookup order, and no binding is
 * created.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;
import com.lansavik.belroto.movie.view.MovieListView;
import com.lansavik.belroto.view.MovieThirdGuideView;
import com.solnevik.core.widget.StatusBarLayout;

public final class ActivityMovieSearchResultBinding implements ViewBinding {
  /**
   * The root view, cast to RelativeLayout in bind and returned by getRoot.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout toolGroup;

  @NonNull
  public final ImageView imageView1;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final FrameLayout searchBottom;

  @NonNull
  public final MovieThirdGuideView thirdGuideView;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final StatusBarLayout statusBar;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextureView textureView;

  @NonNull
  public final TextView searchTitle;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final MovieListView movieListView;

  @NonNull
  public final WebView webView;

  /**
   * Takes views that bind has already found and stores them unchanged, without any lookup or
   * check.
   */
  public ActivityMovieSearchResultBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout toolGroup, @NonNull ImageView imageView1,
      @NonNull ImageView imageView2, @NonNull ImageView imageView3,
      @NonNull FrameLayout searchBottom, @NonNull MovieThirdGuideView thirdGuideView,
      @NonNull ImageView imageView4, @NonNull StatusBarLayout statusBar,
      @NonNull ProgressBar progressBar, @NonNull TextureView textureView,
      @NonNull TextView searchTitle, @NonNull FrameLayout frameLayout,
      @NonNull MovieListView movieListView, @NonNull WebView webView) {
    this.rootView = rootView;
    this.toolGroup = toolGroup;
    this.imageView1 = imageView1;
    this.imageView2 = imageView2;
    this.imageView3 = imageView3;
    this.searchBottom = searchBottom;
    this.thirdGuideView = thirdGuideView;
    this.imageView4 = imageView4;
    this.statusBar = statusBar;
    this.progressBar = progressBar;
    this.textureView = textureView;
    this.searchTitle = searchTitle;
    this.frameLayout = frameLayout;
    this.movieListView = movieListView;
    this.webView = webView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMovieSearchResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is neither attached nor given layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMovieSearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout root itself. parent, when present, only
    // provides layout params for it until the addView call below.
    View root = inflater.inflate(R.layout.activity_movie_search_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMovieSearchResultBinding bind(@NonNull View rootView) {
    // 任一视图缺失时跳出，id 即缺失视图的 id
    int id;
    // id is reassigned before every lookup, so after a break it names the view that was missing.
    // The ids that follow it are not searched.
    missingId: {
      // Bound to bar_tool_group.
      id = R.id.bar_tool_group;
      RelativeLayout toolGroup = (RelativeLayout) rootView.findViewById(id);
      if (toolGroup == null) {
        break missingId;
      }

      // The ids btn_menu_setting, btn_menu_share and btn_menu_stop become imageView1, imageView2
      // and imageView3.
      id = R.id.btn_menu_setting;
      ImageView imageView1 = (ImageView) rootView.findViewById(id);
      if (imageView1 == null) {
        break missingId;
      }

      id = R.id.btn_menu_share;
      ImageView imageView2 = (ImageView) rootView.findViewById(id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.btn_menu_stop;
      ImageView imageView3 = (ImageView) rootView.findViewById(id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.el_search_bottom;
      FrameLayout searchBottom = (FrameLayout) rootView.findViewById(id);
      if (searchBottom == null) {
        break missingId;
      }

      // The game_guide_view id is cast to MovieThirdGuideView. A view of another type there would
      // fail the cast with ClassCastException rather than the missing-view exception.
      id = R.id.game_guide_view;
      MovieThirdGuideView thirdGuideView = (MovieThirdGuideView) rootView.findViewById(id);
      if (thirdGuideView == null) {
        break missingId;
      }

      id = R.id.iv_left_back;
      ImageView imageView4 = (ImageView) rootView.findViewById(id);
      if (imageView4 == null) {
        break missingId;
      }

      id = R.id.status_bar;
      StatusBarLayout statusBar = (StatusBarLayout) rootView.findViewById(id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = (ProgressBar) rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      // The surface_title id is looked up as a TextureView.
      id = R.id.surface_title;
      TextureView textureView = (TextureView) rootView.findViewById(id);
      if (textureView == null) {
        break missingId;
      }

      id = R.id.tv_search_title;
      TextView searchTitle = (TextView) rootView.findViewById(id);
      if (searchTitle == null) {
        break missingId;
      }

      // fl_menu_play is stored in the field named frameLayout.
      id = R.id.fl_menu_play;
      FrameLayout frameLayout = (FrameLayout) rootView.findViewById(id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.movie_list_view;
      MovieListView movieListView = (MovieListView) rootView.findViewById(id);
      if (movieListView == null) {
        break missingId;
      }

      id = R.id.web_view;
      WebView webView = (WebView) rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      // Only reached after every lookup succeeded. The root must be a RelativeLayout for this cast
      // to succeed.
      return new ActivityMovieSearchResultBinding((RelativeLayout) rootView, toolGroup, imageView1,
          imageView2, imageView3, searchBottom, thirdGuideView, imageView4, statusBar, progressBar,
          textureView, searchTitle, frameLayout, movieListView, webView);
    }
    // getResourceName gives the full package:type/entry name of the missing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
