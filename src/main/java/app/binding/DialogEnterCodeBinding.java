/*
 * Gives typed access to the dialog_enter_code layout. inflate creates the tree unattached,
 * optionally adds it to a parent, and then passes the root to bind. bind looks up eight required
 * children in a fixed order and stops at the first one that is absent. Otherwise it casts the root
 * to RelativeLayout and builds the binding, whose fields are final.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;
import com.lansavik.belroto.view.CodeEditText;

public final class DialogEnterCodeBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final View guideLine;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout layoutContent;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  /**
   * bind assigns the found view to a CodeEditText variable, so a view of another class under this
   * ID throws ClassCastException there.
   */
  @NonNull
  public final CodeEditText tvContent;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final FrameLayout flContainer;

  /**
   * Stores the arguments as given, without the lookups or checks that bind performs.
   */
  public DialogEnterCodeBinding(@NonNull RelativeLayout rootView, @NonNull View guideLine,
      @NonNull ImageView ivClose, @NonNull LinearLayout layoutContent, @NonNull TextView tvCancel,
      @NonNull TextView tvConfirm, @NonNull CodeEditText tvContent, @NonNull TextView tvTitle,
      @NonNull FrameLayout flContainer) {
    this.rootView = rootView;
    this.guideLine = guideLine;
    this.ivClose = ivClose;
    this.layoutContent = layoutContent;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
    this.flContainer = flContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEnterCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEnterCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached, so parent only supplies layout parameters. With
    // attachToParent true, a null parent makes addView throw.
    View root = inflater.inflate(R.layout.dialog_enter_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEnterCodeBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each search, so after a break it holds the ID that was not found,
    // and getResourceName turns it into a readable name for the exception.
    missingId: {
      id = R.id.guide_line;
      View guideLine = rootView.findViewById(id);
      if (guideLine == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.layout_content;
      LinearLayout layoutContent = rootView.findViewById(id);
      if (layoutContent == null) {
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

      // This ID and tv_title come from com.solnevik.im.R, while the others use the imported
      // com.lansavik.belroto.R. findViewById compares only the int, so the value must equal the ID
      // used in the layout.
      id = com.solnevik.im.R.id.tv_content;
      CodeEditText tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = com.solnevik.im.R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.fl_container;
      FrameLayout flContainer = rootView.findViewById(id);
      if (flContainer == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed. The cast throws ClassCastException for any
      // other root type.
      return new DialogEnterCodeBinding((RelativeLayout) rootView, guideLine, ivClose,
          layoutContent, tvCancel, tvConfirm, tvContent, tvTitle, flContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
