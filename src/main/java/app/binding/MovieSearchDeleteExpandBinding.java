/*
 * Wraps the movie_search_delete_expand layout and exposes only its FrameLayout root, so bind does
 * no child lookups and cannot fail on a missing child.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;

public final class MovieSearchDeleteExpandBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  public MovieSearchDeleteExpandBinding(@NonNull FrameLayout root) {
    this.root = root;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static MovieSearchDeleteExpandBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MovieSearchDeleteExpandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False lets a given parent supply layout parameters without attaching, so the add below can
    // do the attach while the inflated root is still what gets returned.
    View root = inflater.inflate(R.layout.movie_search_delete_expand, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MovieSearchDeleteExpandBinding bind(@NonNull View rootView) {
    // Fails fast with a NullPointerException whose message is rootView, before the cast is
    // reached.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a FrameLayout.
    return new MovieSearchDeleteExpandBinding((FrameLayout) rootView);
  }
}
