/*
 * Binds the camera capture screen laid out in activity_image_capture. It holds two StatusBarLayout
 * bars, a CameraButtonView capture button, flash, switch, gallery and close image buttons, an
 * inner ConstraintLayout, two text views, a CameraX PreviewView and a VideoView. inflate builds
 * the tree and always finishes in bind, which resolves the twelve children one id at a time and
 * keeps them in final fields, so screen code needs no repeated lookups. clRoot is found by id like
 * the others, so it is the same object as rootView only if the root itself carries that id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;
import com.lansavik.belroto.view.CameraButtonView;
import com.solnevik.core.widget.StatusBarLayout;

public final class ImageCaptureBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * bar and barLayout are the same type but come from two separate ids, and the layout must
   * contain both.
   */
  @NonNull
  public final StatusBarLayout bar;

  @NonNull
  public final StatusBarLayout barLayout;

  @NonNull
  public final CameraButtonView btnCapture;

  @NonNull
  public final ImageView btnFlash;

  @NonNull
  public final ImageView btnSwitch;

  @NonNull
  public final ImageView btnToGallery;

  @NonNull
  public final ImageView close;

  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final TextView tvRecordTime;

  @NonNull
  public final TextView tvStartRecord;

  @NonNull
  public final PreviewView viewFinder;

  @NonNull
  public final VideoView videoView;

  public ImageCaptureBinding(@NonNull ConstraintLayout rootView, @NonNull StatusBarLayout bar,
      @NonNull StatusBarLayout barLayout, @NonNull CameraButtonView btnCapture,
      @NonNull ImageView btnFlash, @NonNull ImageView btnSwitch, @NonNull ImageView btnToGallery,
      @NonNull ImageView close, @NonNull ConstraintLayout clRoot, @NonNull TextView tvRecordTime,
      @NonNull TextView tvStartRecord, @NonNull PreviewView viewFinder,
      @NonNull VideoView videoView) {
    this.rootView = rootView;
    this.bar = bar;
    this.barLayout = barLayout;
    this.btnCapture = btnCapture;
    this.btnFlash = btnFlash;
    this.btnSwitch = btnSwitch;
    this.btnToGallery = btnToGallery;
    this.close = close;
    this.clRoot = clRoot;
    this.tvRecordTime = tvRecordTime;
    this.tvStartRecord = tvStartRecord;
    this.viewFinder = viewFinder;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageCaptureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageCaptureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below rather than to the inflater, so the returned root is
    // always the layout's own top view. Calling this with attachToParent true and a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.activity_image_capture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageCaptureBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The lookups run in a fixed order, and a break carries out the id that was last assigned. If
    // both bar and close were missing, for example, only bar would be reported.
    missingId: {
      id = R.id.bar;
      StatusBarLayout bar = (StatusBarLayout) rootView.findViewById(id);
      if (bar == null) {
        break missingId;
      }

      id = R.id.bar_layout;
      StatusBarLayout barLayout = (StatusBarLayout) rootView.findViewById(id);
      if (barLayout == null) {
        break missingId;
      }

      id = R.id.btnCapture;
      CameraButtonView btnCapture = (CameraButtonView) rootView.findViewById(id);
      if (btnCapture == null) {
        break missingId;
      }

      id = R.id.btnFlash;
      ImageView btnFlash = (ImageView) rootView.findViewById(id);
      if (btnFlash == null) {
        break missingId;
      }

      id = R.id.btnSwitch;
      ImageView btnSwitch = (ImageView) rootView.findViewById(id);
      if (btnSwitch == null) {
        break missingId;
      }

      id = R.id.btnToGallery;
      ImageView btnToGallery = (ImageView) rootView.findViewById(id);
      if (btnToGallery == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = (ImageView) rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.clRoot;
      ConstraintLayout clRoot = (ConstraintLayout) rootView.findViewById(id);
      if (clRoot == null) {
        break missingId;
      }

      // tvRecordTime is filled from the view with id tv_title, so it is that id, not the field
      // name, that must stay in the layout.
      id = R.id.tv_title;
      TextView tvRecordTime = (TextView) rootView.findViewById(id);
      if (tvRecordTime == null) {
        break missingId;
      }

      id = R.id.tv_start_record;
      TextView tvStartRecord = (TextView) rootView.findViewById(id);
      if (tvStartRecord == null) {
        break missingId;
      }

      id = R.id.viewFinder;
      PreviewView viewFinder = (PreviewView) rootView.findViewById(id);
      if (viewFinder == null) {
        break missingId;
      }

      id = R.id.videoView;
      VideoView videoView = (VideoView) rootView.findViewById(id);
      if (videoView == null) {
        break missingId;
      }

      // Several parameters share a type (two StatusBarLayouts, four ImageViews, two TextViews), so
      // a swapped argument would still compile. This order must match the constructor exactly.
      return new ImageCaptureBinding((ConstraintLayout) rootView, bar, barLayout, btnCapture,
          btnFlash, btnSwitch, btnToGallery, close, clRoot, tvRecordTime, tvStartRecord, viewFinder,
          videoView);
    }
    // getResourceName turns the int id into its package-qualified name, so the exception names the
    // missing view readably.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
