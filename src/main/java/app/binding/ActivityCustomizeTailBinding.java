/*
 * Holds typed references to the views of the activity_customize_tail layout, so callers reach them
 * without looking each one up. Either inflate overload creates the layout and passes the root to
 * bind. bind can also be called on a view inflated elsewhere. It looks up fourteen child views by
 * id in a fixed order and hands them, with the root, to the constructor. All fields are final and
 * set once, so a binding reflects the view tree as it was when bind ran.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;
import com.solnevik.core.widget.StatusBarLayout;
import com.lansavik.belroto.view.TouchImageView;

public final class ActivityCustomizeTailBinding implements ViewBinding {
  /**
   * The layout's top-level view, returned by getRoot. bind casts whatever view it receives to
   * ConstraintLayout, so the layout's root must be that type.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivFirst;

  @NonNull
  public final ImageView ivSecond;

  @NonNull
  public final ImageView ivThird;

  @NonNull
  public final TouchImageView touchImage;

  @NonNull
  public final ImageView ivEarphone;

  @NonNull
  public final ImageView ivEmptyCat;

  @NonNull
  public final ImageView ivFourth;

  @NonNull
  public final ImageView ivFifth;

  @NonNull
  public final ImageView ivSixth;

  @NonNull
  public final StatusBarLayout statusBar;

  @NonNull
  public final TextView tvFirst;

  @NonNull
  public final TextView tvSecond;

  @NonNull
  public final TextView tvThird;

  @NonNull
  public final View guideView;

  /**
   * Stores the views as given and checks none of them. bind is the path that guarantees each one
   * is non-null.
   */
  public ActivityCustomizeTailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivFirst, @NonNull ImageView ivSecond, @NonNull ImageView ivThird,
      @NonNull TouchImageView touchImage, @NonNull ImageView ivEarphone,
      @NonNull ImageView ivEmptyCat, @NonNull ImageView ivFourth, @NonNull ImageView ivFifth,
      @NonNull ImageView ivSixth, @NonNull StatusBarLayout statusBar, @NonNull TextView tvFirst,
      @NonNull TextView tvSecond, @NonNull TextView tvThird, @NonNull View guideView) {
    this.rootView = rootView;
    this.ivFirst = ivFirst;
    this.ivSecond = ivSecond;
    this.ivThird = ivThird;
    this.touchImage = touchImage;
    this.ivEarphone = ivEarphone;
    this.ivEmptyCat = ivEmptyCat;
    this.ivFourth = ivFourth;
    this.ivFifth = ivFifth;
    this.ivSixth = ivSixth;
    this.statusBar = statusBar;
    this.tvFirst = tvFirst;
    this.tvSecond = tvSecond;
    this.tvThird = tvThird;
    this.guideView = guideView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCustomizeTailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a parent and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCustomizeTailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false. The parent then only supplies the root's layout params, and
    // the inflater returns the inflated root rather than the parent, which is the view bind needs.
    View root = inflater.inflate(R.layout.activity_customize_tail, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCustomizeTailBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in this order, so when several views are missing the exception names the
      // earliest one in this sequence.
      id = R.id.iv_first_3;
      ImageView ivFirst = rootView.findViewById(id);
      if (ivFirst == null) {
        break missingId;
      }

      id = R.id.icon_image_2;
      ImageView ivSecond = rootView.findViewById(id);
      if (ivSecond == null) {
        break missingId;
      }

      id = R.id.icon_3;
      ImageView ivThird = rootView.findViewById(id);
      if (ivThird == null) {
        break missingId;
      }

      id = R.id.touch_image;
      // The result is assigned to a TouchImageView variable. A view with this id but of another
      // class fails with a ClassCastException instead of being reported missing.
      TouchImageView touchImage = rootView.findViewById(id);
      if (touchImage == null) {
        break missingId;
      }

      id = R.id.iv_earphone;
      ImageView ivEarphone = rootView.findViewById(id);
      if (ivEarphone == null) {
        break missingId;
      }

      id = R.id.iv_empty_cat;
      ImageView ivEmptyCat = rootView.findViewById(id);
      if (ivEmptyCat == null) {
        break missingId;
      }

      id = R.id.iv_fourth_2;
      ImageView ivFourth = rootView.findViewById(id);
      if (ivFourth == null) {
        break missingId;
      }

      id = R.id.iv_fifth_2;
      ImageView ivFifth = rootView.findViewById(id);
      if (ivFifth == null) {
        break missingId;
      }

      id = R.id.iv_sixth;
      ImageView ivSixth = rootView.findViewById(id);
      if (ivSixth == null) {
        break missingId;
      }

      id = R.id.layout_bar;
      StatusBarLayout statusBar = rootView.findViewById(id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.tv_first_4;
      TextView tvFirst = rootView.findViewById(id);
      if (tvFirst == null) {
        break missingId;
      }

      id = R.id.tv_second_3;
      TextView tvSecond = rootView.findViewById(id);
      if (tvSecond == null) {
        break missingId;
      }

      id = R.id.tv_third_3;
      TextView tvThird = rootView.findViewById(id);
      if (tvThird == null) {
        break missingId;
      }

      id = R.id.view_guide;
      View guideView = rootView.findViewById(id);
      if (guideView == null) {
        break missingId;
      }

      // All fourteen lookups have succeeded by now. The root cast still fails with a
      // ClassCastException if the top-level view is not a ConstraintLayout.
      return new ActivityCustomizeTailBinding((ConstraintLayout) rootView, ivFirst, ivSecond,
          ivThird, touchImage, ivEarphone, ivEmptyCat, ivFourth, ivFifth, ivSixth, statusBar,
          tvFirst, tvSecond, tvThird, guideView);
    }
    // Reached only through a break, so id still holds the last id tried. For example, if
    // touch_image is absent, the message ends with that id's full resource name in
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
