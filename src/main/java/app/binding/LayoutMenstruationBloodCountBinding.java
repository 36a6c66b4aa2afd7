/*
 * Binds layout_menstruation_blood_count, a ConstraintLayout root with three ImageView children.
 * inflate builds the tree, optionally attaches it, and passes it to bind, which resolves
 * image_one_3, image_two_3 and image_three_2 in that order. A labeled block stops at the first
 * null lookup, keeps its id and turns it into a NullPointerException message; only when all three
 * exist is the root cast and the holder built.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;

public final class LayoutMenstruationBloodCountBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  /**
   * Field names and id suffixes do not line up: imageOne comes from image_one_3 while imageThree
   * comes from image_three_2.
   */
  @NonNull
  public final ImageView imageOne;

  @NonNull
  public final ImageView imageTwo;

  @NonNull
  public final ImageView imageThree;

  public LayoutMenstruationBloodCountBinding(@NonNull ConstraintLayout root,
      @NonNull ImageView imageOne, @NonNull ImageView imageTwo, @NonNull ImageView imageThree) {
    this.root = root;
    this.imageOne = imageOne;
    this.imageTwo = imageTwo;
    this.imageThree = imageThree;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static LayoutMenstruationBloodCountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMenstruationBloodCountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params only; attachToParent true with a null parent makes addView
    // throw.
    View root = inflater.inflate(R.layout.layout_menstruation_blood_count, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMenstruationBloodCountBinding bind(@NonNull View rootView) {
    // id holds the first view that could not be found, for the error below
    int id;
    // Every break follows an assignment to id, so the code after the block can read it without a
    // default value.
    missingId: {
      ImageView imageOne = rootView.findViewById(R.id.image_one_3);
      if (imageOne == null) {
        id = R.id.image_one_3;
        break missingId;
      }

      ImageView imageTwo = rootView.findViewById(R.id.image_two_3);
      if (imageTwo == null) {
        id = R.id.image_two_3;
        break missingId;
      }

      ImageView imageThree = rootView.findViewById(R.id.image_three_2);
      if (imageThree == null) {
        id = R.id.image_three_2;
        break missingId;
      }

      return new LayoutMenstruationBloodCountBinding((ConstraintLayout) rootView, imageOne,
          imageTwo, imageThree);
    }
    // getResourceName renders the recorded id as a package:type/entry name, so the message names a
    // resource entry rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
