/*
 * Gives typed access to the views of a warning dialog layout: an icon, a content container, a
 * title, a message and cancel and confirm labels. inflate builds the hierarchy and hands it to
 * bind. bind looks up six ids in a fixed order, returns the binding only when all are found, and
 * otherwise throws with the resource name of the first missing id. The root must be a
 * RelativeLayout.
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

public final class RecommendWarningDialogBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvTitle;

  /**
   * The four TextView parameters share a type. The call in bind must keep tvMessage, tvCancel,
   * tvConfirm and tvTitle in this order, or text ends up in the wrong views without any error.
   */
  public RecommendWarningDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivIcon, @NonNull ConstraintLayout clContent, @NonNull TextView tvMessage,
      @NonNull TextView tvCancel, @NonNull TextView tvConfirm, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.clContent = clContent;
    this.tvMessage = tvMessage;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecommendWarningDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives the root no parent layout parameters and leaves it unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecommendWarningDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout comes from the com.lansavik.belroto R class, but the ids below come from
    // com.solnevik.im.R. A lookup succeeds only if those id values match the ones in the inflated
    // layout.
    View root = inflater.inflate(com.lansavik.belroto.R.layout.dialog_recommend_warring, parent,
        false);
    if (attachToParent) {
      // The inflater did not attach the view, so it is added here once. This requires a non-null
      // parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecommendWarningDialogBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with the missing view's id.
    int id;
    missingId: {
      // ivIcon is filled from the iv_warning id, and clContent below from cl_warning. The field
      // names differ from the ids.
      id = R.id.iv_warning;
      ImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.cl_warning;
      ConstraintLayout clContent = rootView.findViewById(id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.tv_message;
      TextView tvMessage = rootView.findViewById(id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = rootView.findViewById(id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a RelativeLayout. The cast happens only after all six lookups pass.
      return new RecommendWarningDialogBinding((RelativeLayout) rootView, ivIcon, clContent,
          tvMessage, tvCancel, tvConfirm, tvTitle);
    }
    // For example, if tv_confirm is absent, the four lookups before it pass and id stays
    // R.id.tv_confirm, so the exception names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
