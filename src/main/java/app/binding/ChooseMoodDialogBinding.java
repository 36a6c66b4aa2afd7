/*
 * Binds the views of the dialog_choose_mood layout to typed fields, so callers reach them without
 * repeated lookups. Both inflate overloads build the view tree and hand it to bind. bind looks up
 * each child by id in a fixed order and either returns a binding holding them all or throws,
 * naming the first id it could not find.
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
import androidx.viewpager2.widget.ViewPager2;

import com.lansavik.belroto.R;

import skin.support.design.widget.SkinMaterialTabLayout;

public final class ChooseMoodDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * This is not a separate child: bind fills it by casting the root itself, so clContent and
   * rootView are the same object.
   */
  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final ImageView ivLeft;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final SkinMaterialTabLayout tabInput;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ViewPager2 vpInput;

  public ChooseMoodDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContent, @NonNull ImageView ivLeft, @NonNull ImageView ivRight,
      @NonNull SkinMaterialTabLayout tabInput, @NonNull TextView tvTitle,
      @NonNull ViewPager2 vpInput) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.ivLeft = ivLeft;
    this.ivRight = ivRight;
    this.tabInput = tabInput;
    this.tvTitle = tvTitle;
    this.vpInput = vpInput;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChooseMoodDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChooseMoodDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can take layout params from it, but attaching is left
    // false here and done by addView below only when asked, so the tree is never added twice.
    View root = inflater.inflate(R.layout.dialog_choose_mood, parent, false);
    // When attachToParent is true the parent must be non-null, since addView is called on it
    // directly; the one-argument overload always passes null and false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChooseMoodDialogBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // This cast is unchecked: if the layout's top element is not a ConstraintLayout, bind fails
      // here with ClassCastException before any lookup is tried.
      ConstraintLayout clContent = (ConstraintLayout) rootView;

      id = R.id.iv_left;
      ImageView ivLeft = rootView.findViewById(R.id.iv_left);
      if (ivLeft == null) {
        break missingId;
      }

      id = R.id.iv_right;
      ImageView ivRight = rootView.findViewById(R.id.iv_right);
      if (ivRight == null) {
        break missingId;
      }

      id = R.id.tab_input;
      SkinMaterialTabLayout tabInput = rootView.findViewById(R.id.tab_input);
      if (tabInput == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(R.id.tv_title);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 vpInput = rootView.findViewById(R.id.view_pager);
      if (vpInput == null) {
        break missingId;
      }

      return new ChooseMoodDialogBinding((ConstraintLayout) rootView, clContent, ivLeft, ivRight,
          tabInput, tvTitle, vpInput);
    }
    // getResourceName turns the numeric id into its full package:id/entry name for the message.
    // For example, a missing iv_right yields a message ending in id/iv_right.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
