/*
 * Gathers the named children of layout_movie_play into one holder of final references, so player
 * code reaches the seek bar, overlays, retry and no-network panels, voice views and text slots
 * through fields. inflate builds the view tree and passes its root to bind. bind resolves each id
 * in a fixed order, stops at the first one that is absent, and otherwise calls the constructor
 * once with every view it found. Nothing is shared between instances; each binding only keeps the
 * references set when it was built.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.hyphenate.easeui.widget.EaseVoiceRecorderView;
import com.lansavik.belroto.R;
import com.lansavik.belroto.chat.view.EaseMovieVoiceView;
import com.lansavik.belroto.movie.view.FullScreenVoiceView;

import master.flame.danmaku.ui.widget.DanmakuView;

public final class MoviePlayBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Looked up under the id back, which is read from an R class outside the app package.
   */
  @NonNull
  public final ImageView back;

  @NonNull
  public final SeekBar bottomSeekProgress;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final TextView current;

  /**
   * The view type comes from an external widget library, and the lookup result is assigned without
   * an explicit cast.
   */
  @NonNull
  public final DanmakuView danmakuView;

  @NonNull
  public final ImageView fullscreen;

  /**
   * Bound to the id voice_recorder.
   */
  @NonNull
  public final EaseVoiceRecorderView voiceRecorderView;

  /**
   * Bound to the id voice_view, a name that does not follow the field name.
   */
  @NonNull
  public final EaseMovieVoiceView movieVoiceView;

  @NonNull
  public final ImageView topImage1;

  @NonNull
  public final ImageView topImage2;

  @NonNull
  public final ImageView topImage3;

  @NonNull
  public final ImageView topImage4;

  @NonNull
  public final ImageView topImage5;

  @NonNull
  public final LinearLayout topLayout;

  /**
   * Its id layout_bottom is read from a second module's R class rather than the app's own.
   */
  @NonNull
  public final LinearLayout layoutBottom;

  @NonNull
  public final ConstraintLayout constraintLayout1;

  @NonNull
  public final RelativeLayout relativeLayout1;

  @NonNull
  public final ConstraintLayout constraintLayout2;

  @NonNull
  public final RelativeLayout relativeLayout2;

  @NonNull
  public final LinearLayout linearLayout2;

  /**
   * Bound to the id loading.
   */
  @NonNull
  public final ProgressBar loadingProgress;

  @NonNull
  public final TextView notNetWorkContent;

  @NonNull
  public final ConstraintLayout notNetWorkLayout;

  @NonNull
  public final TextView notNetWorkRetry;

  @NonNull
  public final ImageView poster;

  @NonNull
  public final ProgressBar progressBar2;

  /**
   * Bound to retry_btn_message, while retryButton uses retry_btn.
   */
  @NonNull
  public final TextView errorText;

  @NonNull
  public final TextView retryButton;

  @NonNull
  public final LinearLayout retryLayout;

  /**
   * Bound to the id start from an outside R class.
   */
  @NonNull
  public final ImageView startImage;

  /**
   * Bound to start_layout, also taken from an outside R class.
   */
  @NonNull
  public final LinearLayout startLayout;

  @NonNull
  public final FrameLayout surfaceContainer;

  @NonNull
  public final TextView total;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final TextView textView7;

  /**
   * Bound to tv_tp_title rather than textView8, unlike the other numbered text fields, so renaming
   * that id in the layout means changing bind at that lookup.
   */
  @NonNull
  public final TextView textView8;

  @NonNull
  public final TextView textView9;

  @NonNull
  public final RelativeLayout videoControlLayout;

  /**
   * Bound to the id voice_wave.
   */
  @NonNull
  public final FullScreenVoiceView fullScreenVoiceView;

  /**
   * Stores each reference as given. bind passes the views in the same order it looks them up, so
   * adding a view means keeping this parameter list, the field list and that call aligned.
   */
  public MoviePlayBinding(@NonNull RelativeLayout rootView, @NonNull ImageView back,
      @NonNull SeekBar bottomSeekProgress, @NonNull CheckBox checkBox, @NonNull TextView current,
      @NonNull DanmakuView danmakuView, @NonNull ImageView fullscreen,
      @NonNull EaseVoiceRecorderView voiceRecorderView, @NonNull EaseMovieVoiceView movieVoiceView,
      @NonNull ImageView topImage1, @NonNull ImageView topImage2, @NonNull ImageView topImage3,
      @NonNull ImageView topImage4, @NonNull ImageView topImage5, @NonNull LinearLayout topLayout,
      @NonNull LinearLayout layoutBottom, @NonNull ConstraintLayout constraintLayout1,
      @NonNull RelativeLayout relativeLayout1, @NonNull ConstraintLayout constraintLayout2,
      @NonNull RelativeLayout relativeLayout2, @NonNull LinearLayout linearLayout2,
      @NonNull ProgressBar loadingProgress, @NonNull TextView notNetWorkContent,
      @NonNull ConstraintLayout notNetWorkLayout, @NonNull TextView notNetWorkRetry,
      @NonNull ImageView poster, @NonNull ProgressBar progressBar2, @NonNull TextView errorText,
      @NonNull TextView retryButton, @NonNull LinearLayout retryLayout,
      @NonNull ImageView startImage, @NonNull LinearLayout startLayout,
      @NonNull FrameLayout surfaceContainer, @NonNull TextView total, @NonNull TextView textView1,
      @NonNull TextView textView2, @NonNull TextView textView3, @NonNull TextView textView4,
      @NonNull TextView textView5, @NonNull TextView textView6, @NonNull TextView textView7,
      @NonNull TextView textView8, @NonNull TextView textView9,
      @NonNull RelativeLayout videoControlLayout,
      @NonNull FullScreenVoiceView fullScreenVoiceView) {
    this.rootView = rootView;
    this.back = back;
    this.bottomSeekProgress = bottomSeekProgress;
    this.checkBox = checkBox;
    this.current = current;
    this.danmakuView = danmakuView;
    this.fullscreen = fullscreen;
    this.voiceRecorderView = voiceRecorderView;
    this.movieVoiceView = movieVoiceView;
    this.topImage1 = topImage1;
    this.topImage2 = topImage2;
    this.topImage3 = topImage3;
    this.topImage4 = topImage4;
    this.topImage5 = topImage5;
    this.topLayout = topLayout;
    this.layoutBottom = layoutBottom;
    this.constraintLayout1 = constraintLayout1;
    this.relativeLayout1 = relativeLayout1;
    this.constraintLayout2 = constraintLayout2;
    this.relativeLayout2 = relativeLayout2;
    this.linearLayout2 = linearLayout2;
    this.loadingProgress = loadingProgress;
    this.notNetWorkContent = notNetWorkContent;
    this.notNetWorkLayout = notNetWorkLayout;
    this.notNetWorkRetry = notNetWorkRetry;
    this.poster = poster;
    this.progressBar2 = progressBar2;
    this.errorText = errorText;
    this.retryButton = retryButton;
    this.retryLayout = retryLayout;
    this.startImage = startImage;
    this.startLayout = startLayout;
    this.surfaceContainer = surfaceContainer;
    this.total = total;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.textView5 = textView5;
    this.textView6 = textView6;
    this.textView7 = textView7;
    this.textView8 = textView8;
    this.textView9 = textView9;
    this.videoControlLayout = videoControlLayout;
    this.fullScreenVoiceView = fullScreenVoiceView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the outer RelativeLayout to satisfy ViewBinding; it is the same object passed to
    // bind.
    return rootView;
  }

  @NonNull
  public static MoviePlayBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's layout params from the XML are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MoviePlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching keeps the XML layout params while leaving
    // attachment to the next step; with attachToParent true and parent null, addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.layout_movie_play, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MoviePlayBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    // Each step assigns id before its lookup, so a break leaves id holding the first view not
    // found. For example, if back is found but bottom_seek_progress is absent, id equals
    // R.id.bottom_seek_progress and the message below names it. When several views are missing,
    // only the first in this order is reported.
    missingId: {
      // findViewById compares only the integer, so this id from another package's R class must
      // equal the id the layout gives the view.
      id = androidx.camera.view.R.id.back;
      ImageView back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.bottom_seek_progress;
      SeekBar bottomSeekProgress = rootView.findViewById(id);
      if (bottomSeekProgress == null) {
        break missingId;
      }

      id = R.id.checkBox;
      CheckBox checkBox = rootView.findViewById(id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.current;
      TextView current = rootView.findViewById(id);
      if (current == null) {
        break missingId;
      }

      id = R.id.danmakuView;
      // The result is assigned to a typed local, so a view with a matching id but a different
      // class throws ClassCastException here instead of reaching the missing-view error.
      DanmakuView danmakuView = rootView.findViewById(id);
      if (danmakuView == null) {
        break missingId;
      }

      id = R.id.fullscreen;
      ImageView fullscreen = rootView.findViewById(id);
      if (fullscreen == null) {
        break missingId;
      }

      id = R.id.voice_recorder;
      EaseVoiceRecorderView voiceRecorderView = rootView.findViewById(id);
      if (voiceRecorderView == null) {
        break missingId;
      }

      // The field named movieVoiceView comes from voice_view, so searching the layout by field
      // name will not find it.
      id = R.id.voice_view;
      EaseMovieVoiceView movieVoiceView = rootView.findViewById(id);
      if (movieVoiceView == null) {
        break missingId;
      }

      id = R.id.top_image1;
      ImageView topImage1 = rootView.findViewById(id);
      if (topImage1 == null) {
        break missingId;
      }

      id = R.id.top_image2;
      ImageView topImage2 = rootView.findViewById(id);
      if (topImage2 == null) {
        break missingId;
      }

      id = R.id.top_image3;
      ImageView topImage3 = rootView.findViewById(id);
      if (topImage3 == null) {
        break missingId;
      }

      id = R.id.top_image4;
      ImageView topImage4 = rootView.findViewById(id);
      if (topImage4 == null) {
        break missingId;
      }

      id = R.id.top_image5;
      ImageView topImage5 = rootView.findViewById(id);
      if (topImage5 == null) {
        break missingId;
      }

      id = R.id.top_layout;
      LinearLayout topLayout = rootView.findViewById(id);
      if (topLayout == null) {
        break missingId;
      }

      // This id comes from a different module's R class; the layout must use that same id for the
      // lookup to succeed.
      id = com.solnevik.im.R.id.layout_bottom;
      LinearLayout layoutBottom = rootView.findViewById(id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = R.id.constraintLayout1;
      ConstraintLayout constraintLayout1 = rootView.findViewById(id);
      if (constraintLayout1 == null) {
        break missingId;
      }

      id = R.id.relativeLayout1;
      RelativeLayout relativeLayout1 = rootView.findViewById(id);
      if (relativeLayout1 == null) {
        break missingId;
      }

      id = R.id.constraintLayout2;
      ConstraintLayout constraintLayout2 = rootView.findViewById(id);
      if (constraintLayout2 == null) {
        break missingId;
      }

      id = R.id.relativeLayout2;
      RelativeLayout relativeLayout2 = rootView.findViewById(id);
      if (relativeLayout2 == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = rootView.findViewById(id);
      if (linearLayout2 == null) {
        break missingId;
      }

      // The layout id is loading, while the field is named loadingProgress.
      id = R.id.loading;
      ProgressBar loadingProgress = rootView.findViewById(id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.player_notNetWork_content;
      TextView notNetWorkContent = rootView.findViewById(id);
      if (notNetWorkContent == null) {
        break missingId;
      }

      id = R.id.player_notNetWork_layout;
      ConstraintLayout notNetWorkLayout = rootView.findViewById(id);
      if (notNetWorkLayout == null) {
        break missingId;
      }

      id = R.id.player_notNetWork_retry;
      TextView notNetWorkRetry = rootView.findViewById(id);
      if (notNetWorkRetry == null) {
        break missingId;
      }

      id = R.id.poster;
      ImageView poster = rootView.findViewById(id);
      if (poster == null) {
        break missingId;
      }

      id = R.id.progressBar2;
      ProgressBar progressBar2 = rootView.findViewById(id);
      if (progressBar2 == null) {
        break missingId;
      }

      // Feeds errorText; the next lookup, retry_btn, feeds retryButton, so the two names should
      // not be swapped when the layout changes.
      id = R.id.retry_btn_message;
      TextView errorText = rootView.findViewById(id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.retry_btn;
      TextView retryButton = rootView.findViewById(id);
      if (retryButton == null) {
        break missingId;
      }

      id = R.id.retry_layout;
      LinearLayout retryLayout = rootView.findViewById(id);
      if (retryLayout == null) {
        break missingId;
      }

      // start and start_layout below both resolve through R classes outside the app, unlike their
      // neighbours.
      id = com.kwad.sdk.R.id.start;
      ImageView startImage = rootView.findViewById(id);
      if (startImage == null) {
        break missingId;
      }

      id = cn.jzvd.R.id.start_layout;
      LinearLayout startLayout = rootView.findViewById(id);
      if (startLayout == null) {
        break missingId;
      }

      id = R.id.surface_container;
      FrameLayout surfaceContainer = rootView.findViewById(id);
      if (surfaceContainer == null) {
        break missingId;
      }

      id = R.id.total;
      TextView total = rootView.findViewById(id);
      if (total == null) {
        break missingId;
      }

      id = R.id.textView1;
      TextView textView1 = rootView.findViewById(id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = rootView.findViewById(id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = rootView.findViewById(id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = rootView.findViewById(id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = rootView.findViewById(id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.textView6;
      TextView textView6 = rootView.findViewById(id);
      if (textView6 == null) {
        break missingId;
      }

      id = R.id.textView7;
      TextView textView7 = rootView.findViewById(id);
      if (textView7 == null) {
        break missingId;
      }

      // textView8 is resolved from tv_tp_title; this is the one numbered text field whose id
      // breaks the textViewN pattern.
      id = R.id.tv_tp_title;
      TextView textView8 = rootView.findViewById(id);
      if (textView8 == null) {
        break missingId;
      }

      id = R.id.textView9;
      TextView textView9 = rootView.findViewById(id);
      if (textView9 == null) {
        break missingId;
      }

      id = R.id.video_control_layout;
      RelativeLayout videoControlLayout = rootView.findViewById(id);
      if (videoControlLayout == null) {
        break missingId;
      }

      // The last lookup: if it succeeds, every required child was present.
      id = R.id.voice_wave;
      FullScreenVoiceView fullScreenVoiceView = rootView.findViewById(id);
      if (fullScreenVoiceView == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null. The root cast throws ClassCastException
      // if the layout's top element is not a RelativeLayout.
      return new MoviePlayBinding((RelativeLayout) rootView, back, bottomSeekProgress, checkBox,
          current, danmakuView, fullscreen, voiceRecorderView, movieVoiceView, topImage1, topImage2,
          topImage3, topImage4, topImage5, topLayout, layoutBottom, constraintLayout1,
          relativeLayout1, constraintLayout2, relativeLayout2, linearLayout2, loadingProgress,
          notNetWorkContent, notNetWorkLayout, notNetWorkRetry, poster, progressBar2, errorText,
          retryButton, retryLayout, startImage, startLayout, surfaceContainer, total, textView1,
          textView2, textView3, textView4, textView5, textView6, textView7, textView8, textView9,
          videoControlLayout, fullScreenVoiceView);
    }
    // getResourceName returns the full package:type/entry name, so a missing poster view yields a
    // message ending in ":id/poster".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
