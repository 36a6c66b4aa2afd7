/*
 * Binds the activity_movie layout, whose root is an InsertConstraintLayout, to final fields for
 * the views inside it. inflate inflates the layout and hands the root to bind. bind looks the
 * views up one at a time in a fixed order and keeps the current id, so that the first absent view
 * can be named in the thrown exception. Most fields hold children of the root, but insertLayout
 * holds the root itself. titleBinding wraps an included sub-layout in its own binding. The fields
 * are set once in the constructor and never reassigned.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.hyphenate.easeui.widget.EaseVoiceRecorderView;
import com.lansavik.belroto.R;
import com.lansavik.belroto.chat.view.EaseMovieVoiceView;
import com.lansavik.belroto.im.view.VoiceRecorderView;
import com.lansavik.belroto.movie.view.ControlTouchView;
import com.lansavik.belroto.movie.view.MovieVideoPlayer;
import com.lansavik.belroto.view.InsertConstraintLayout;
import com.solnevik.core.widget.StatusBarLayout;

public final class MovieActivityBinding implements ViewBinding {
  @NonNull
  public final InsertConstraintLayout rootView;

  @NonNull
  public final ImageView topImage;

  @NonNull
  public final ControlTouchView controlTouch;

  /**
   * Holds the view with id fl_fragment.
   */
  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final ImageView voiceIcon;

  @NonNull
  public final EaseVoiceRecorderView voiceRecorder;

  @NonNull
  public final EaseMovieVoiceView movieVoice;

  @NonNull
  public final ImageView coverImage;

  /**
   * The same object as rootView; bind fills it by casting the root, not by a child lookup.
   */
  @NonNull
  public final InsertConstraintLayout insertLayout;

  @NonNull
  public final ImageView playIcon;

  @NonNull
  public final ImageView pauseIcon;

  @NonNull
  public final ImageView nextIcon;

  @NonNull
  public final ImageView prevIcon;

  @NonNull
  public final ImageView menuIcon;

  @NonNull
  public final ImageView shareIcon;

  @NonNull
  public final ImageView likeIcon;

  @NonNull
  public final ImageView commentIcon;

  @NonNull
  public final ImageView moreIcon;

  /**
   * Its id comes from a different R class than most of the others, but the view must still be
   * inside this layout.
   */
  @NonNull
  public final ConstraintLayout chatLayout;

  @NonNull
  public final LinearLayout chatLeftPanel;

  @NonNull
  public final LinearLayout chatRightPanel;

  @NonNull
  public final FrameLayout chatFrame;

  @NonNull
  public final LinearLayout chatBottomPanel;

  @NonNull
  public final LinearLayout chatInputPanel;

  @NonNull
  public final RelativeLayout chatRelative;

  @NonNull
  public final FrameLayout movieFrame;

  @NonNull
  public final ConstraintLayout movieLayout;

  @NonNull
  public final StatusBarLayout movieTitleBar;

  /**
   * A nested binding built from the view with id include_inner_title, so its own fields reach
   * views inside that included layout.
   */
  @NonNull
  public final InnerTitleBinding titleBinding;

  @NonNull
  public final ConstraintLayout chatTitleLayout;

  @NonNull
  public final StatusBarLayout chatTitleBar;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  /**
   * Holds the view with id tv_error_dark.
   */
  @NonNull
  public final TextView hotText;

  /**
   * Holds the view with id tv_error_normal; errorNormalText is a separate view with id
   * error_normal_text.
   */
  @NonNull
  public final TextView newText;

  @NonNull
  public final TextView durationText;

  @NonNull
  public final TextView ratingText;

  @NonNull
  public final TextView castText;

  @NonNull
  public final TextView directorText;

  @NonNull
  public final TextView errorDarkText;

  @NonNull
  public final TextView errorNormalText;

  @NonNull
  public final MovieVideoPlayer moviePlayer;

  @NonNull
  public final VoiceRecorderView voiceView;

  /**
   * Stores each argument as given with no checks; bind null-checks every looked-up view before
   * calling this.
   */
  public MovieActivityBinding(@NonNull InsertConstraintLayout rootView,
      @NonNull ImageView topImage, @NonNull ControlTouchView controlTouch,
      @NonNull FrameLayout frameContainer, @NonNull ImageView voiceIcon,
      @NonNull EaseVoiceRecorderView voiceRecorder, @NonNull EaseMovieVoiceView movieVoice,
      @NonNull ImageView coverImage, @NonNull InsertConstraintLayout insertLayout,
      @NonNull ImageView playIcon, @NonNull ImageView pauseIcon, @NonNull ImageView nextIcon,
      @NonNull ImageView prevIcon, @NonNull ImageView menuIcon, @NonNull ImageView shareIcon,
      @NonNull ImageView likeIcon, @NonNull ImageView commentIcon, @NonNull ImageView moreIcon,
      @NonNull ConstraintLayout chatLayout, @NonNull LinearLayout chatLeftPanel,
      @NonNull LinearLayout chatRightPanel, @NonNull FrameLayout chatFrame,
      @NonNull LinearLayout chatBottomPanel, @NonNull LinearLayout chatInputPanel,
      @NonNull RelativeLayout chatRelative, @NonNull FrameLayout movieFrame,
      @NonNull ConstraintLayout movieLayout, @NonNull StatusBarLayout movieTitleBar,
      @NonNull InnerTitleBinding titleBinding, @NonNull ConstraintLayout chatTitleLayout,
      @NonNull StatusBarLayout chatTitleBar, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull TextView hotText, @NonNull TextView newText,
      @NonNull TextView durationText, @NonNull TextView ratingText, @NonNull TextView castText,
      @NonNull TextView directorText, @NonNull TextView errorDarkText,
      @NonNull TextView errorNormalText, @NonNull MovieVideoPlayer moviePlayer,
      @NonNull VoiceRecorderView voiceView) {
    this.rootView = rootView;
    this.topImage = topImage;
    this.controlTouch = controlTouch;
    this.frameContainer = frameContainer;
    this.voiceIcon = voiceIcon;
    this.voiceRecorder = voiceRecorder;
    this.movieVoice = movieVoice;
    this.coverImage = coverImage;
    this.insertLayout = insertLayout;
    this.playIcon = playIcon;
    this.pauseIcon = pauseIcon;
    this.nextIcon = nextIcon;
    this.prevIcon = prevIcon;
    this.menuIcon = menuIcon;
    this.shareIcon = shareIcon;
    this.likeIcon = likeIcon;
    this.commentIcon = commentIcon;
    this.moreIcon = moreIcon;
    this.chatLayout = chatLayout;
    this.chatLeftPanel = chatLeftPanel;
    this.chatRightPanel = chatRightPanel;
    this.chatFrame = chatFrame;
    this.chatBottomPanel = chatBottomPanel;
    this.chatInputPanel = chatInputPanel;
    this.chatRelative = chatRelative;
    this.movieFrame = movieFrame;
    this.movieLayout = movieLayout;
    this.movieTitleBar = movieTitleBar;
    this.titleBinding = titleBinding;
    this.chatTitleLayout = chatTitleLayout;
    this.chatTitleBar = chatTitleBar;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.hotText = hotText;
    this.newText = newText;
    this.durationText = durationText;
    this.ratingText = ratingText;
    this.castText = castText;
    this.directorText = directorText;
    this.errorDarkText = errorDarkText;
    this.errorNormalText = errorNormalText;
    this.moviePlayer = moviePlayer;
    this.voiceView = voiceView;
  }

  @Override
  @NonNull
  public InsertConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MovieActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is neither attached nor given parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MovieActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself; attaching happens in the next step, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_movie, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Can also wrap a root inflated elsewhere, as long as it is an InsertConstraintLayout that
   * contains every id looked up below.
   */
  @NonNull
  public static MovieActivityBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    missingId: {
      // The order of these blocks decides which id the exception names when several views are
      // missing; reordering them changes only that message, not the result on success.
      id = R.id.top_image;
      ImageView topImage = rootView.findViewById(id);
      if (topImage == null) {
        break missingId;
      }

      id = R.id.control_touch;
      ControlTouchView controlTouch = rootView.findViewById(id);
      if (controlTouch == null) {
        break missingId;
      }

      // Several field names differ from their ids. The id, not the field name, decides which view is
      // bound.
      id = R.id.fl_fragment;
      FrameLayout frameContainer = rootView.findViewById(id);
      if (frameContainer == null) {
        break missingId;
      }

      id = R.id.voice_icon;
      ImageView voiceIcon = rootView.findViewById(id);
      if (voiceIcon == null) {
        break missingId;
      }

      id = R.id.voice_recorder;
      EaseVoiceRecorderView voiceRecorder = rootView.findViewById(id);
      if (voiceRecorder == null) {
        break missingId;
      }

      id = R.id.movie_voice;
      EaseMovieVoiceView movieVoice = rootView.findViewById(id);
      if (movieVoice == null) {
        break missingId;
      }

      id = R.id.cover_image;
      ImageView coverImage = rootView.findViewById(id);
      if (coverImage == null) {
        break missingId;
      }

      // No lookup and no change to id: the root is cast, so a root of another type throws
      // ClassCastException here, before any later lookup runs.
      InsertConstraintLayout insertLayout = (InsertConstraintLayout) rootView;

      id = R.id.play_icon;
      ImageView playIcon = rootView.findViewById(id);
      if (playIcon == null) {
        break missingId;
      }

      id = R.id.pause_icon;
      ImageView pauseIcon = rootView.findViewById(id);
      if (pauseIcon == null) {
        break missingId;
      }

      id = R.id.next_icon;
      ImageView nextIcon = rootView.findViewById(id);
      if (nextIcon == null) {
        break missingId;
      }

      // prevIcon is the view with id iv_sysario_arrow.
      id = R.id.iv_sysario_arrow;
      ImageView prevIcon = rootView.findViewById(id);
      if (prevIcon == null) {
        break missingId;
      }

      id = R.id.menu_icon;
      ImageView menuIcon = rootView.findViewById(id);
      if (menuIcon == null) {
        break missingId;
      }

      id = R.id.share_icon;
      ImageView shareIcon = rootView.findViewById(id);
      if (shareIcon == null) {
        break missingId;
      }

      id = R.id.like_icon;
      ImageView likeIcon = rootView.findViewById(id);
      if (likeIcon == null) {
        break missingId;
      }

      id = R.id.comment_icon;
      ImageView commentIcon = rootView.findViewById(id);
      if (commentIcon == null) {
        break missingId;
      }

      id = R.id.more_icon;
      ImageView moreIcon = rootView.findViewById(id);
      if (moreIcon == null) {
        break missingId;
      }

      // Unlike its neighbours, this id is not from the app's own R class; if the view is absent,
      // the block is left with this id and its name goes into the message.
      id = com.solnevik.im.R.id.layout_chat;
      ConstraintLayout chatLayout = rootView.findViewById(id);
      if (chatLayout == null) {
        break missingId;
      }

      id = R.id.chat_left_panel;
      LinearLayout chatLeftPanel = rootView.findViewById(id);
      if (chatLeftPanel == null) {
        break missingId;
      }

      id = R.id.chat_right_panel;
      LinearLayout chatRightPanel = rootView.findViewById(id);
      if (chatRightPanel == null) {
        break missingId;
      }

      id = R.id.chat_frame;
      FrameLayout chatFrame = rootView.findViewById(id);
      if (chatFrame == null) {
        break missingId;
      }

      id = R.id.chat_bottom_panel;
      LinearLayout chatBottomPanel = rootView.findViewById(id);
      if (chatBottomPanel == null) {
        break missingId;
      }

      id = R.id.chat_input_panel;
      LinearLayout chatInputPanel = rootView.findViewById(id);
      if (chatInputPanel == null) {
        break missingId;
      }

      id = R.id.chat_relative;
      RelativeLayout chatRelative = rootView.findViewById(id);
      if (chatRelative == null) {
        break missingId;
      }

      id = R.id.layout_movie;
      FrameLayout movieFrame = rootView.findViewById(id);
      if (movieFrame == null) {
        break missingId;
      }

      id = R.id.layout_movie_container;
      ConstraintLayout movieLayout = rootView.findViewById(id);
      if (movieLayout == null) {
        break missingId;
      }

      id = R.id.layout_movie_title;
      StatusBarLayout movieTitleBar = rootView.findViewById(id);
      if (movieTitleBar == null) {
        break missingId;
      }

      // The include is found as a plain View by the include's own id, and the child binding is
      // built from it below; if the include is absent, InnerTitleBinding.bind never runs.
      id = R.id.include_inner_title;
      View titleView = rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }
      // Any exception thrown by this call propagates directly and does not reach the
      // message-building code after the block.
      InnerTitleBinding titleBinding = InnerTitleBinding.bind(titleView);

      id = R.id.chat_title_container;
      ConstraintLayout chatTitleLayout = rootView.findViewById(id);
      if (chatTitleLayout == null) {
        break missingId;
      }

      id = R.id.statubar_hx_chat;
      StatusBarLayout chatTitleBar = rootView.findViewById(id);
      if (chatTitleBar == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      TextView subtitleText = rootView.findViewById(id);
      if (subtitleText == null) {
        break missingId;
      }

      // hotText and newText come from tv_error_dark and tv_error_normal, while errorDarkText and
      // errorNormalText come from error_dark_text and error_normal_text, so these are four
      // separate lookups.
      id = R.id.tv_error_dark;
      TextView hotText = rootView.findViewById(id);
      if (hotText == null) {
        break missingId;
      }

      id = R.id.tv_error_normal;
      TextView newText = rootView.findViewById(id);
      if (newText == null) {
        break missingId;
      }

      id = R.id.duration_text;
      TextView durationText = rootView.findViewById(id);
      if (durationText == null) {
        break missingId;
      }

      id = R.id.rating_text;
      TextView ratingText = rootView.findViewById(id);
      if (ratingText == null) {
        break missingId;
      }

      id = R.id.cast_text;
      TextView castText = rootView.findViewById(id);
      if (castText == null) {
        break missingId;
      }

      id = R.id.director_text;
      TextView directorText = rootView.findViewById(id);
      if (directorText == null) {
        break missingId;
      }

      id = R.id.error_dark_text;
      TextView errorDarkText = rootView.findViewById(id);
      if (errorDarkText == null) {
        break missingId;
      }

      id = R.id.error_normal_text;
      TextView errorNormalText = rootView.findViewById(id);
      if (errorNormalText == null) {
        break missingId;
      }

      // moviePlayer is the room's one player, which the activity finds by v_movie_view.
      id = R.id.v_movie_view;
      MovieVideoPlayer moviePlayer = rootView.findViewById(id);
      if (moviePlayer == null) {
        break missingId;
      }

      id = R.id.voice_view;
      VoiceRecorderView voiceView = rootView.findViewById(id);
      if (voiceView == null) {
        break missingId;
      }

      // rootView and insertLayout receive the same root object. The arguments must follow the
      // constructor's parameter order; many adjacent parameters share a type, so swapping two of
      // them would still compile.
      return new MovieActivityBinding((InsertConstraintLayout) rootView, topImage, controlTouch,
          frameContainer, voiceIcon, voiceRecorder, movieVoice, coverImage, insertLayout, playIcon,
          pauseIcon, nextIcon, prevIcon, menuIcon, shareIcon, likeIcon, commentIcon, moreIcon,
          chatLayout, chatLeftPanel, chatRightPanel, chatFrame, chatBottomPanel, chatInputPanel,
          chatRelative, movieFrame, movieLayout, movieTitleBar, titleBinding, chatTitleLayout,
          chatTitleBar, titleText, subtitleText, hotText, newText, durationText, ratingText,
          castText, directorText, errorDarkText, errorNormalText, moviePlayer, voiceView);
    }
    // Example: if layout_movie_title is absent, every earlier lookup has succeeded, id is
    // R.id.layout_movie_title, and the message ends in "id/layout_movie_title".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
