/*
 * Binds the movie search list item layout to two typed fields, an icon and a title text. inflate
 * builds the layout and passes its root to bind. bind finds both children by id and builds the
 * binding, or throws naming the first one that is missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;

public final class MovieSearchItemBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView icons;

  @NonNull
  public final TextView movieName;

  public MovieSearchItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView icons,
      @NonNull TextView movieName) {
    this.rootView = rootView;
    this.icons = icons;
    this.movieName = movieName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MovieSearchItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MovieSearchItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.item_movie_searchlist_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MovieSearchItemBinding bind(@NonNull View rootView) {
    int id;
    // icons is looked up before movieName, so it is reported first when both are absent.
    missingId: {
      id = R.id.icons;
      ImageView icons = rootView.findViewById(id);
      if (icons == null) {
        break missingId;
      }

      id = R.id.movie_name;
      TextView movieName = rootView.findViewById(id);
      if (movieName == null) {
        break missingId;
      }

      // The layout's root must be a RelativeLayout or this cast throws.
      return new MovieSearchItemBinding((RelativeLayout) rootView, icons, movieName);
    }
    // Turns the failed numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
