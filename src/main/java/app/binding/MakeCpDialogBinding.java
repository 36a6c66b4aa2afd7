/*
 * Binds the views of the dialog_make_cp layout, whose root is a RelativeLayout, to typed fields.
 * The layout resource comes from the com.lansavik.belroto R class, while every view id is read
 * from the imported com.solnevik.im R class. The inflate overloads build the tree and pass it to
 * bind, which checks nine children in a fixed order and either returns a full binding or throws,
 * naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.solnevik.im.R;

public final class MakeCpDialogBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView ivCp1;

  @NonNull
  public final ImageView ivCp2;

  @NonNull
  public final ImageView ivCp3;

  @NonNull
  public final ConstraintLayout layoutContainer;

  @NonNull
  public final TextView tvEnter;

  @NonNull
  public final TextView tvEnter2;

  @NonNull
  public final TextView tvEnter3;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTitle;

  /**
   * The three ImageView and three tvEnter parameters sit next to each other with equal types, so
   * the argument order in bind is the only thing keeping each view in its own field.
   */
  public MakeCpDialogBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivCp1,
      @NonNull ImageView ivCp2, @NonNull ImageView ivCp3,
      @NonNull ConstraintLayout layoutContainer, @NonNull TextView tvEnter,
      @NonNull TextView tvEnter2, @NonNull TextView tvEnter3, @NonNull TextView tvName,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivCp1 = ivCp1;
    this.ivCp2 = ivCp2;
    this.ivCp3 = ivCp3;
    this.layoutContainer = layoutContainer;
    this.tvEnter = tvEnter;
    this.tvEnter2 = tvEnter2;
    this.tvEnter3 = tvEnter3;
    this.tvName = tvName;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MakeCpDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MakeCpDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout name is fully qualified because the imported R is com.solnevik.im.R, which in
    // this file supplies only view ids.
    View root = inflater.inflate(com.lansavik.belroto.R.layout.dialog_make_cp, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it directly;
    // inflate(inflater) never attaches.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MakeCpDialogBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.iv_cp1;
      ImageView ivCp1 = rootView.findViewById(R.id.iv_cp1);
      if (ivCp1 == null) {
        break missingId;
      }

      id = R.id.iv_cp2;
      ImageView ivCp2 = rootView.findViewById(R.id.iv_cp2);
      if (ivCp2 == null) {
        break missingId;
      }

      id = R.id.iv_cp3;
      ImageView ivCp3 = rootView.findViewById(R.id.iv_cp3);
      if (ivCp3 == null) {
        break missingId;
      }

      id = R.id.layout_container;
      ConstraintLayout layoutContainer = rootView.findViewById(R.id.layout_container);
      if (layoutContainer == null) {
        break missingId;
      }

      id = R.id.tv_enter;
      TextView tvEnter = rootView.findViewById(R.id.tv_enter);
      if (tvEnter == null) {
        break missingId;
      }

      id = R.id.tv_enter2;
      TextView tvEnter2 = rootView.findViewById(R.id.tv_enter2);
      if (tvEnter2 == null) {
        break missingId;
      }

      id = R.id.tv_enter3;
      TextView tvEnter3 = rootView.findViewById(R.id.tv_enter3);
      if (tvEnter3 == null) {
        break missingId;
      }

      // Each id must equal the id the layout actually assigns, or the lookup returns null.
      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(R.id.tv_name);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(R.id.tv_title);
      if (tvTitle == null) {
        break missingId;
      }

      // The RelativeLayout cast is unchecked and comes after all nine lookups, so a root of
      // another type passes every findViewById and then fails here with ClassCastException.
      return new MakeCpDialogBinding((RelativeLayout) rootView, ivCp1, ivCp2, ivCp3,
          layoutContainer, tvEnter, tvEnter2, tvEnter3, tvName, tvTitle);
    }
    // The first id that was not found is turned into its package:id/entry name. For example, a
    // missing iv_cp2 stops the lookups there and names id/iv_cp2 in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
