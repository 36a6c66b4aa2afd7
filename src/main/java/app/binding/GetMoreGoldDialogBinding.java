/*
 * Wraps the dialog_answer_get_more_gold layout: three images, three text views and a plain view
 * under a ConstraintLayout root. bind walks seven ids in a fixed order and stops at the first
 * missing one, reporting its resource name. Most ids come from the imported belroto R, but the
 * content and title ids come from com.solnevik.im R, so both resource sets must define ids that
 * match the layout.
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

public final class GetMoreGoldDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Filled from the icon_image_2 id, not from an id that matches the field name.
   */
  @NonNull
  public final ImageView ivStarBg;

  @NonNull
  public final ImageView ivStarLeft;

  @NonNull
  public final ImageView ivStarRight;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  /**
   * Typed as a plain View, so any widget class under the v1 id satisfies the lookup.
   */
  @NonNull
  public final View v1;

  public GetMoreGoldDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivStarBg, @NonNull ImageView ivStarLeft, @NonNull ImageView ivStarRight,
      @NonNull TextView text1, @NonNull TextView tvContent, @NonNull TextView tvTitle,
      @NonNull View v1) {
    this.rootView = rootView;
    this.ivStarBg = ivStarBg;
    this.ivStarLeft = ivStarLeft;
    this.ivStarRight = ivStarRight;
    this.text1 = text1;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
    this.v1 = v1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GetMoreGoldDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GetMoreGoldDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; the addView below attaches it when asked, and parent must then be
    // non-null.
    View root = inflater.inflate(R.layout.dialog_answer_get_more_gold, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GetMoreGoldDialogBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.icon_image_2;
      ImageView ivStarBg = rootView.findViewById(id);
      if (ivStarBg == null) {
        break missingId;
      }

      id = R.id.iv_star_left;
      ImageView ivStarLeft = rootView.findViewById(id);
      if (ivStarLeft == null) {
        break missingId;
      }

      id = R.id.iv_star_right;
      ImageView ivStarRight = rootView.findViewById(id);
      if (ivStarRight == null) {
        break missingId;
      }

      id = R.id.text_1;
      TextView text1 = rootView.findViewById(id);
      if (text1 == null) {
        break missingId;
      }

      // Qualified with the com.solnevik.im R class, because the unqualified R in this file is the
      // belroto one; the same holds for tv_title below.
      id = com.solnevik.im.R.id.tv_content;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = com.solnevik.im.R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.v1;
      View v1 = rootView.findViewById(id);
      if (v1 == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout; the arguments must follow
      // constructor order, with text1 before tvContent and tvTitle.
      return new GetMoreGoldDialogBinding((ConstraintLayout) rootView, ivStarBg, ivStarLeft,
          ivStarRight, text1, tvContent, tvTitle, v1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
