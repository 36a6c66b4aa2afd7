/*
 * Binds the fullscreen movie settings dialog layout, which exposes no child views, so the binding
 * carries only its root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;

public final class FullscreenMovieSettingBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public FullscreenMovieSettingBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FullscreenMovieSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FullscreenMovieSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; the view is added below when attachToParent
    // is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_fullscreen_movie_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FullscreenMovieSettingBinding bind(@NonNull View rootView) {
    // The explicit check gives a message naming the argument; a non-null root that is not a
    // ConstraintLayout fails at the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FullscreenMovieSettingBinding((ConstraintLayout) rootView);
  }
}
