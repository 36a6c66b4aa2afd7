/*
 * Binds the layout_dialog_resign layout, whose root is a RelativeLayout. bind looks up six views
 * in order: four by ids from this app's R class and two by ids from the com.solnevik.im R class.
 * It builds the binding only when all six are found, and the exception for a missing view names
 * the first id absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;

public final class LayoutDialogResignBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final View guideLine;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvFirst;

  /**
   * Looked up as a LinearLayout by layout_3. The shop item binding reads the same id as a
   * ConstraintLayout. The two never conflict, because each lookup searches only its own root.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  public LayoutDialogResignBinding(@NonNull RelativeLayout rootView, @NonNull View guideLine,
      @NonNull ImageView ivIcon, @NonNull TextView tvFirst, @NonNull LinearLayout contentLayout,
      @NonNull TextView tvContent, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.guideLine = guideLine;
    this.ivIcon = ivIcon;
    this.tvFirst = tvFirst;
    this.contentLayout = contentLayout;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDialogResignBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialogResignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so it returns the inflated root. The parent still
    // supplies that root's layout params.
    View root = inflater.inflate(R.layout.layout_dialog_resign, parent, false);
    // When attachToParent is true, parent must not be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialogResignBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Order matters only for the error message: the first missing id in this sequence is the one
      // reported.
      id = R.id.guide_line;
      View guideLine = rootView.findViewById(id);
      if (guideLine == null) {
        break missingId;
      }

      id = R.id.icon_3;
      ImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_first_2;
      TextView tvFirst = rootView.findViewById(id);
      if (tvFirst == null) {
        break missingId;
      }

      id = R.id.layout_3;
      LinearLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      // This id and the next come from the com.solnevik.im R class. The views in this layout must
      // carry exactly those ids, or bind reports them missing.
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

      // The cast fails with a ClassCastException if the root is not a RelativeLayout.
      return new LayoutDialogResignBinding((RelativeLayout) rootView, guideLine, ivIcon, tvFirst,
          contentLayout, tvContent, tvTitle);
    }
    // id still holds the lookup that came back null, so its resource name identifies the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
