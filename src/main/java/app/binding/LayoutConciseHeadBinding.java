/*
 * Binds layout_concise_head: a ConstraintLayout root holding seven ImageView children and two
 * NiceImageView children, each exposed as a final field. Both inflate overloads finish in bind,
 * which finds the nine children in a fixed order inside one labeled block. The first lookup that
 * returns null records its id and breaks out, so later children are never searched and the error
 * names only that first id. When all nine are found the root is cast and the holder is returned.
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
import com.lansavik.belroto.view.anniversary.NiceImageView;

public final class LayoutConciseHeadBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  /**
   * Id suffixes differ between fields, for example imageOne reads image_one_2 and imageThree reads
   * image_three_3, so a field name does not predict its id.
   */
  @NonNull
  public final ImageView imageOne;

  @NonNull
  public final ImageView imageTwo;

  @NonNull
  public final ImageView imageThree;

  @NonNull
  public final ImageView imageFour;

  @NonNull
  public final ImageView imageFive;

  @NonNull
  public final ImageView imageSix;

  @NonNull
  public final ImageView imageSeven;

  @NonNull
  public final NiceImageView niceImageOne;

  @NonNull
  public final NiceImageView niceImageTwo;

  public LayoutConciseHeadBinding(@NonNull ConstraintLayout root, @NonNull ImageView imageOne,
      @NonNull ImageView imageTwo, @NonNull ImageView imageThree, @NonNull ImageView imageFour,
      @NonNull ImageView imageFive, @NonNull ImageView imageSix, @NonNull ImageView imageSeven,
      @NonNull NiceImageView niceImageOne, @NonNull NiceImageView niceImageTwo) {
    this.root = root;
    this.imageOne = imageOne;
    this.imageTwo = imageTwo;
    this.imageThree = imageThree;
    this.imageFour = imageFour;
    this.imageFive = imageFive;
    this.imageSix = imageSix;
    this.imageSeven = imageSeven;
    this.niceImageOne = niceImageOne;
    this.niceImageTwo = niceImageTwo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static LayoutConciseHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutConciseHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching; the parent still supplies layout params, and
    // attachToParent true requires it to be non-null.
    View root = inflater.inflate(R.layout.layout_concise_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutConciseHeadBinding bind(@NonNull View rootView) {
    // id holds the first view that could not be found, for the error below
    int id;
    // Every break follows an assignment to id, which satisfies Java's definite assignment check
    // for the code after the block; the return inside the block is the only other exit.
    missingId: {
      ImageView imageOne = rootView.findViewById(R.id.image_one_2);
      if (imageOne == null) {
        id = R.id.image_one_2;
        break missingId;
      }

      ImageView imageTwo = rootView.findViewById(R.id.image_two_2);
      if (imageTwo == null) {
        id = R.id.image_two_2;
        break missingId;
      }

      ImageView imageThree = rootView.findViewById(R.id.image_three_3);
      if (imageThree == null) {
        id = R.id.image_three_3;
        break missingId;
      }

      ImageView imageFour = rootView.findViewById(R.id.image_four_2);
      if (imageFour == null) {
        id = R.id.image_four_2;
        break missingId;
      }

      ImageView imageFive = rootView.findViewById(R.id.image_five);
      if (imageFive == null) {
        id = R.id.image_five;
        break missingId;
      }

      ImageView imageSix = rootView.findViewById(R.id.image_six);
      if (imageSix == null) {
        id = R.id.image_six;
        break missingId;
      }

      ImageView imageSeven = rootView.findViewById(R.id.image_seven);
      if (imageSeven == null) {
        id = R.id.image_seven;
        break missingId;
      }

      // The NiceImageView type is applied by the assignment, so a view of another class under this
      // id throws ClassCastException instead of the missing-view error.
      NiceImageView niceImageOne = rootView.findViewById(R.id.nice_image_one);
      if (niceImageOne == null) {
        id = R.id.nice_image_one;
        break missingId;
      }

      NiceImageView niceImageTwo = rootView.findViewById(R.id.nice_image_two);
      if (niceImageTwo == null) {
        id = R.id.nice_image_two;
        break missingId;
      }

      // The root is cast last, so a root that is not a ConstraintLayout is found out only after
      // all nine children exist.
      return new LayoutConciseHeadBinding((ConstraintLayout) rootView, imageOne, imageTwo,
          imageThree, imageFour, imageFive, imageSix, imageSeven, niceImageOne, niceImageTwo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
