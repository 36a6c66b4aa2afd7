/*
 * Holds the fragment_person_center_text views: a ConstraintLayout root, a CountDownView and a
 * TextView. Callers either inflate the layout, optionally attaching it to a parent, or bind an
 * existing root. Either way, bind finds both children in order and returns the holder only if both
 * exist. Otherwise it throws a NullPointerException naming the missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;
import com.lansavik.belroto.view.CountDownView;

public final class PersonCenterTextBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CountDownView countdown;

  @NonNull
  public final TextView countText;

  public PersonCenterTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull CountDownView countdown, @NonNull TextView countText) {
    this.rootView = rootView;
    this.countdown = countdown;
    this.countText = countText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonCenterTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonCenterTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false keeps the layout root as the return value; the parent
    // only shapes its layout parameters.
    View root = inflater.inflate(R.layout.fragment_person_center_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonCenterTextBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.countdown;
      // The result is cast to CountDownView by this assignment, so a view of another class under
      // this id throws ClassCastException here.
      CountDownView countdown = rootView.findViewById(R.id.countdown);
      if (countdown == null) {
        break missingId;
      }

      id = R.id.count_text;
      TextView countText = rootView.findViewById(R.id.count_text);
      if (countText == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout, otherwise ClassCastException is
      // thrown.
      return new PersonCenterTextBinding((ConstraintLayout) rootView, countdown, countText);
    }
    // id still holds the failing lookup's id, which getResourceName turns into a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
