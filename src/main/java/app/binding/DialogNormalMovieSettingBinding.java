/*
 * Binds the dialog_normal_movie_setting layout, exposing its ConstraintLayout root twice and one
 * child view found under seek_bar. inflate creates the tree and calls bind, which succeeds only if
 * that single ID is present.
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

public final class DialogNormalMovieSettingBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final View seekBar;

  public DialogNormalMovieSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layout, @NonNull View seekBar) {
    this.rootView = rootView;
    this.layout = layout;
    this.seekBar = seekBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNormalMovieSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNormalMovieSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below, so a null parent is allowed only when attachToParent is
    // false.
    View root = inflater.inflate(R.layout.dialog_normal_movie_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNormalMovieSettingBinding bind(@NonNull View rootView) {
    // Casting first means a root of another type fails with ClassCastException before seek_bar is
    // searched.
    ConstraintLayout _rootView = (ConstraintLayout) rootView;
    int id;
    missingId: {
      id = R.id.seek_bar;
      // seekBar is typed as a plain View, so any widget carrying this ID passes. Callers must cast
      // it to use seek-bar methods.
      View seekBar = rootView.findViewById(id);
      if (seekBar == null) {
        break missingId;
      }

      // The layout field receives _rootView, which is the same object as rootView.
      return new DialogNormalMovieSettingBinding((ConstraintLayout) rootView, _rootView, seekBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
