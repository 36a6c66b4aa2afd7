/*
 * Exposes the views of the first map guide fragment layout as typed fields: an image inside a
 * card, a title and four guide lines. inflate creates the hierarchy and passes it to bind. bind
 * resolves seven ids in a fixed order, and several fields are filled from ids whose names differ
 * from the field names. If any id is missing, bind throws with that id's resource name instead of
 * returning a partial binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;

public final class MapFirstGuideFragmentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CardView cardGuideImage;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final TextView tvGuideFour;

  @NonNull
  public final TextView tvGuideOne;

  @NonNull
  public final TextView tvGuideThree;

  @NonNull
  public final TextView tvGuideTwo;

  @NonNull
  public final TextView tvTitle;

  /**
   * The parameter order here is neither the field order nor the lookup order. bind's constructor
   * call must keep to this exact sequence, or views land in the wrong fields without any error
   * when they share a type.
   */
  public MapFirstGuideFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivImage, @NonNull CardView cardGuideImage, @NonNull TextView tvGuideFour,
      @NonNull TextView tvGuideOne, @NonNull TextView tvTitle, @NonNull TextView tvGuideThree,
      @NonNull TextView tvGuideTwo) {
    this.rootView = rootView;
    this.cardGuideImage = cardGuideImage;
    this.ivImage = ivImage;
    this.tvGuideFour = tvGuideFour;
    this.tvGuideOne = tvGuideOne;
    this.tvGuideThree = tvGuideThree;
    this.tvGuideTwo = tvGuideTwo;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapFirstGuideFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapFirstGuideFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only provides layout parameters. Attaching needs a non-null parent and
    // happens below.
    View root = inflater.inflate(R.layout.fragment_map_first_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapFirstGuideFragmentBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with the missing view's id.
    int id;
    missingId: {
      id = R.id.iv_image;
      ImageView ivImage = rootView.findViewById(id);
      if (ivImage == null) {
        break missingId;
      }

      // The cardGuideImage field is filled from the rl_guide_img id. The view with that id must be
      // a CardView, or the assignment throws ClassCastException.
      id = R.id.rl_guide_img;
      CardView cardGuideImage = rootView.findViewById(id);
      if (cardGuideImage == null) {
        break missingId;
      }

      id = R.id.tv_guide_four;
      TextView tvGuideFour = rootView.findViewById(id);
      if (tvGuideFour == null) {
        break missingId;
      }

      // The tvGuideOne field is filled from the tv_tip id, not from an id named after the field.
      id = R.id.tv_tip;
      TextView tvGuideOne = rootView.findViewById(id);
      if (tvGuideOne == null) {
        break missingId;
      }

      // Only this id comes from com.solnevik.im.R. Its value must match the tv_title in the
      // inflated layout, or the title is reported missing.
      id = com.solnevik.im.R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_guide_three;
      TextView tvGuideThree = rootView.findViewById(id);
      if (tvGuideThree == null) {
        break missingId;
      }

      id = R.id.tv_guide_two;
      TextView tvGuideTwo = rootView.findViewById(id);
      if (tvGuideTwo == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new MapFirstGuideFragmentBinding((ConstraintLayout) rootView, ivImage, cardGuideImage,
          tvGuideFour, tvGuideOne, tvTitle, tvGuideThree, tvGuideTwo);
    }
    // For example, if tv_title is absent, the four earlier lookups pass and id holds the tv_title
    // value from the other R class. getResourceName then reports the name that this value resolves
    // to.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
