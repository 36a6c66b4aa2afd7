/*
 * Binds layout_share_main_page, whose root is a FrameLayout. bind looks up nine children in a
 * fixed order, including a MainHeartView and two nested ConstraintLayouts. It constructs the
 * binding only when every one is found. A missing view ends the search at once, so later ids are
 * never checked and only the first gap is reported.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;
import com.lansavik.belroto.view.MainHeartView;

public final class LayoutShareMainPageBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final MainHeartView heartView;

  @NonNull
  public final ImageView ivFirst;

  @NonNull
  public final ImageView ivSecond;

  @NonNull
  public final ImageView ivThird;

  @NonNull
  public final ConstraintLayout layoutFirst;

  @NonNull
  public final ConstraintLayout layoutSecond;

  @NonNull
  public final ImageView ivFourth;

  @NonNull
  public final ImageView ivFifth;

  @NonNull
  public final View shareView;

  public LayoutShareMainPageBinding(@NonNull FrameLayout rootView,
      @NonNull MainHeartView heartView, @NonNull ImageView ivFirst, @NonNull ImageView ivSecond,
      @NonNull ImageView ivThird, @NonNull ConstraintLayout layoutFirst,
      @NonNull ConstraintLayout layoutSecond, @NonNull ImageView ivFourth,
      @NonNull ImageView ivFifth, @NonNull View shareView) {
    this.rootView = rootView;
    this.heartView = heartView;
    this.ivFirst = ivFirst;
    this.ivSecond = ivSecond;
    this.ivThird = ivThird;
    this.layoutFirst = layoutFirst;
    this.layoutSecond = layoutSecond;
    this.ivFourth = ivFourth;
    this.ivFifth = ivFifth;
    this.shareView = shareView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutShareMainPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutShareMainPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params only. The inflated root, not the parent, is what comes
    // back for bind.
    View root = inflater.inflate(R.layout.layout_share_main_page, parent, false);
    // A true attachToParent requires a non-null parent for addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutShareMainPageBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.heart_view_2;
      // The result goes into a MainHeartView variable. A view with this id of another class raises
      // a ClassCastException rather than the missing-view error.
      MainHeartView heartView = rootView.findViewById(id);
      if (heartView == null) {
        break missingId;
      }

      id = R.id.iv_first_5;
      ImageView ivFirst = rootView.findViewById(id);
      if (ivFirst == null) {
        break missingId;
      }

      // ivSecond is bound from iv_share_head, and ivThird just below from image_view_second. The
      // field names follow position, not the ids.
      id = R.id.iv_share_head;
      ImageView ivSecond = rootView.findViewById(id);
      if (ivSecond == null) {
        break missingId;
      }

      id = R.id.image_view_second;
      ImageView ivThird = rootView.findViewById(id);
      if (ivThird == null) {
        break missingId;
      }

      id = R.id.layout_first_2;
      // Both nested layouts are typed ConstraintLayout, so the views carrying these ids must be
      // that class.
      ConstraintLayout layoutFirst = rootView.findViewById(id);
      if (layoutFirst == null) {
        break missingId;
      }

      id = R.id.layout_second_2;
      ConstraintLayout layoutSecond = rootView.findViewById(id);
      if (layoutSecond == null) {
        break missingId;
      }

      id = R.id.iv_fourth_3;
      ImageView ivFourth = rootView.findViewById(id);
      if (ivFourth == null) {
        break missingId;
      }

      id = R.id.iv_fifth_3;
      ImageView ivFifth = rootView.findViewById(id);
      if (ivFifth == null) {
        break missingId;
      }

      id = R.id.view_share;
      // Typed as View, so a view of any class with this id is accepted.
      View shareView = rootView.findViewById(id);
      if (shareView == null) {
        break missingId;
      }

      // The cast requires the root to be a FrameLayout, unlike the ConstraintLayout roots of most
      // of the other bindings.
      return new LayoutShareMainPageBinding((FrameLayout) rootView, heartView, ivFirst, ivSecond,
          ivThird, layoutFirst, layoutSecond, ivFourth, ivFifth, shareView);
    }
    // id still holds the lookup that returned null, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
