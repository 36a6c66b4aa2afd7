/*
 * Holds typed references to the views of the album preview layout so callers avoid repeated id
 * lookups. Both inflate overloads inflate the layout, optionally add it to a parent, and hand the
 * root to bind. bind looks up six child views in a fixed order and builds the binding only when
 * all of them are found. The first id that is not found is turned into its resource name and
 * reported in a NullPointerException, so a binding never holds a null view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.github.chrisbanes.photoview.PhotoView;
import com.lansavik.belroto.R;
import com.shizhefei.view.largeimage.LargeImageView;
import com.zhihu.matisse.mediaplayer.VideoView;

public final class AlbumPreviewBinding2 implements ViewBinding {
  /**
   * Root of the inflated layout, and what getRoot returns; bind casts the given view to
   * FrameLayout, so a layout whose root has another type fails with ClassCastException.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final VideoView videoView;

  @NonNull
  public final FrameLayout videoContainer;

  @NonNull
  public final PhotoView photoView;

  @NonNull
  public final LargeImageView largeImageView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageView playButton;

  public AlbumPreviewBinding2(@NonNull FrameLayout rootView, @NonNull VideoView videoView,
      @NonNull FrameLayout videoContainer, @NonNull PhotoView photoView,
      @NonNull LargeImageView largeImageView, @NonNull ProgressBar progressBar,
      @NonNull ImageView playButton) {
    this.rootView = rootView;
    this.videoView = videoView;
    this.videoContainer = videoContainer;
    this.photoView = photoView;
    this.largeImageView = largeImageView;
    this.progressBar = progressBar;
    this.playButton = playButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlbumPreviewBinding2 inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has no layout params to apply, so the root keeps only the size
    // its own XML gives it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlbumPreviewBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout comes from the app's R class, while several ids below come from com.solnevik.im.R.
    // Both must resolve to views in this layout.
    View root = inflater.inflate(R.layout.fragment_album_previre_layout, parent, false);
    // The inflater is always called with attach set to false, so the parent only supplies layout
    // params and the root is attached here by hand; passing true with a null parent fails at
    // addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlbumPreviewBinding2 bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.album_preview_videoview;
      // findViewById searches the root and its descendants; the cast throws ClassCastException if
      // the view under this id has a different type, rather than reaching the missing-view error.
      VideoView videoView = (VideoView) rootView.findViewById(id);
      if (videoView == null) {
        break missingId;
      }

      id = R.id.video_container;
      FrameLayout videoContainer = (FrameLayout) rootView.findViewById(id);
      if (videoContainer == null) {
        break missingId;
      }

      id = com.solnevik.im.R.id.image_view;
      PhotoView photoView = (PhotoView) rootView.findViewById(id);
      if (photoView == null) {
        break missingId;
      }

      id = com.solnevik.im.R.id.image_view_large;
      LargeImageView largeImageView = (LargeImageView) rootView.findViewById(id);
      if (largeImageView == null) {
        break missingId;
      }

      id = R.id.progress_bar_2;
      ProgressBar progressBar = (ProgressBar) rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = com.solnevik.im.R.id.video_play_button;
      ImageView playButton = (ImageView) rootView.findViewById(id);
      if (playButton == null) {
        break missingId;
      }

      return new AlbumPreviewBinding2((FrameLayout) rootView, videoView, videoContainer, photoView,
          largeImageView, progressBar, playButton);
    }
    // Reached only through a break, so id holds the first id whose view was not found; for
    // example, if only the video view exists, the video container id is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
