/*
 * Wraps the location text layout. Callers get its root LinearLayout, a button, an image and five
 * text fields as final fields, so no repeated lookups are needed. Either inflate overload builds
 * the layout and hands its root to bind. bind finds each child by id in a fixed order and then
 * calls the constructor. bind can also be called alone on a view already inflated from the same
 * layout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;

/**
 * When built through bind, every field is non-null, because bind throws before construction if any
 * view is missing.
 */
public final class ActivityLocationTextBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final ImageView image;

  @NonNull
  public final EditText latitude;

  @NonNull
  public final EditText latitude2;

  @NonNull
  public final EditText latitude3;

  @NonNull
  public final EditText latitude4;

  @NonNull
  public final EditText latitude5;

  public ActivityLocationTextBinding(@NonNull LinearLayout rootView, @NonNull Button button,
      @NonNull ImageView image, @NonNull EditText latitude, @NonNull EditText latitude2,
      @NonNull EditText latitude3, @NonNull EditText latitude4, @NonNull EditText latitude5) {
    this.rootView = rootView;
    this.button = button;
    this.image = image;
    this.latitude = latitude;
    this.latitude2 = latitude2;
    this.latitude3 = latitude3;
    this.latitude4 = latitude4;
    this.latitude5 = latitude5;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLocationTextBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to build layout params from, so the root's
    // layout_ attributes are not turned into params and the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLocationTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent only supplies layout params. The addView
    // below does the attaching, which means parent must be non-null whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_location_text_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLocationTextBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.button;
      Button button = rootView.findViewById(id);
      if (button == null) {
        break missingId;
      }

      // The image field is filled from the id image_2, so a change to that id in the layout must
      // be made here too.
      id = R.id.image_2;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.latitude;
      EditText latitude = rootView.findViewById(id);
      if (latitude == null) {
        break missingId;
      }

      id = R.id.latitude2;
      EditText latitude2 = rootView.findViewById(id);
      if (latitude2 == null) {
        break missingId;
      }

      id = R.id.latitude3;
      EditText latitude3 = rootView.findViewById(id);
      if (latitude3 == null) {
        break missingId;
      }

      id = R.id.latitude4;
      EditText latitude4 = rootView.findViewById(id);
      if (latitude4 == null) {
        break missingId;
      }

      id = R.id.latitude5;
      EditText latitude5 = rootView.findViewById(id);
      if (latitude5 == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new ActivityLocationTextBinding((LinearLayout) rootView, button, image, latitude,
          latitude2, latitude3, latitude4, latitude5);
    }
    // id still holds the lookup that failed, for example the image_2 id, and it is turned into a
    // name of the form package:id/image_2 for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
