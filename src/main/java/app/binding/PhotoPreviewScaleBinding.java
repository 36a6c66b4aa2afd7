/*
 * Holds the photo preview screen's views: a RelativeLayout root, an ImageView found by the blur
 * ID, and a ViewPager2 for the photos. The inflate overloads create the view tree and delegate to
 * bind. bind resolves the two children by ID, treats the root itself as the container, and throws
 * a NullPointerException naming the first ID it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.lansavik.belroto.R;

public final class PhotoPreviewScaleBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final ViewPager2 photoPager;

  public PhotoPreviewScaleBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imageView,
      @NonNull RelativeLayout container, @NonNull ViewPager2 photoPager) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.container = container;
    this.photoPager = photoPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoPreviewScaleBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is supplied, so the root's layout params are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoPreviewScaleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching, then added by hand only if attachToParent is true,
    // which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_photo_preview_scale, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoPreviewScaleBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported
    int id;
    missingId: {
      id = R.id.iv_blur;
      // The lookup uses iv_blur, but the field is named imageView; the two names differ, so search
      // by ID when tracing this view in the layout.
      ImageView imageView = rootView.findViewById(R.id.iv_blur);
      if (imageView == null) {
        break missingId;
      }

      // container is the root cast to RelativeLayout, not a separate child, so it and rootView are
      // the same object and no ID check covers it.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.vp_photo_preview;
      ViewPager2 photoPager = rootView.findViewById(R.id.vp_photo_preview);
      if (photoPager == null) {
        break missingId;
      }

      // The root is cast again here; a layout whose root is not a RelativeLayout would already
      // have failed at the container cast.
      return new PhotoPreviewScaleBinding((RelativeLayout) rootView, imageView, container,
          photoPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
