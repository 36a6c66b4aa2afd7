/*
 * Binds a four-option picker layout whose root is a ConstraintLayout holding four ImageViews,
 * colorOne to colorFour, and four plain Views, layoutOne to layoutFour. inflate loads
 * layout_menstruation_blood_color and hands the root to bind, which looks up the eight children in
 * a fixed order and fails on the first that is absent. The layout fields are kept as plain View,
 * so any widget type under those ids is accepted. The color fields must be ImageViews, or their
 * casts throw.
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

public final class MenstruationBloodColorBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView colorOne;

  @NonNull
  public final ImageView colorTwo;

  @NonNull
  public final ImageView colorThree;

  @NonNull
  public final ImageView colorFour;

  @NonNull
  public final View layoutOne;

  @NonNull
  public final View layoutTwo;

  @NonNull
  public final View layoutThree;

  @NonNull
  public final View layoutFour;

  public MenstruationBloodColorBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView colorOne, @NonNull ImageView colorTwo, @NonNull ImageView colorThree,
      @NonNull ImageView colorFour, @NonNull View layoutOne, @NonNull View layoutTwo,
      @NonNull View layoutThree, @NonNull View layoutFour) {
    this.rootView = rootView;
    this.colorOne = colorOne;
    this.colorTwo = colorTwo;
    this.colorThree = colorThree;
    this.colorFour = colorFour;
    this.layoutOne = layoutOne;
    this.layoutTwo = layoutTwo;
    this.layoutThree = layoutThree;
    this.layoutFour = layoutFour;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenstruationBloodColorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenstruationBloodColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent passed here only shapes layout parameters. Adding the root to it happens just
    // below, and only when asked.
    View root = inflater.inflate(R.layout.layout_menstruation_blood_color, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenstruationBloodColorBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Image views are checked first, then the plain views. A break at any step leaves id naming
    // the view that was not found.
    missingId: {
      id = R.id.colorOne;
      ImageView colorOne = (ImageView) rootView.findViewById(id);
      if (colorOne == null) {
        break missingId;
      }

      id = R.id.colorTwo;
      ImageView colorTwo = (ImageView) rootView.findViewById(id);
      if (colorTwo == null) {
        break missingId;
      }

      id = R.id.colorThree;
      ImageView colorThree = (ImageView) rootView.findViewById(id);
      if (colorThree == null) {
        break missingId;
      }

      id = R.id.colorFour;
      ImageView colorFour = (ImageView) rootView.findViewById(id);
      if (colorFour == null) {
        break missingId;
      }

      id = R.id.layoutOne;
      // No cast here, so whatever view type sits under layoutOne satisfies the lookup. The same
      // holds for the next three.
      View layoutOne = rootView.findViewById(id);
      if (layoutOne == null) {
        break missingId;
      }

      id = R.id.layoutTwo;
      View layoutTwo = rootView.findViewById(id);
      if (layoutTwo == null) {
        break missingId;
      }

      id = R.id.layoutThree;
      View layoutThree = rootView.findViewById(id);
      if (layoutThree == null) {
        break missingId;
      }

      id = R.id.layoutFour;
      View layoutFour = rootView.findViewById(id);
      if (layoutFour == null) {
        break missingId;
      }

      // Four ImageViews followed by four Views are passed in parameter order. Two of the same type
      // swapped would still compile, so the order must match the constructor.
      return new MenstruationBloodColorBinding((ConstraintLayout) rootView, colorOne, colorTwo,
          colorThree, colorFour, layoutOne, layoutTwo, layoutThree, layoutFour);
    }
    // Only failed lookups reach here; a found view of the wrong type throws ClassCastException at
    // its cast instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
