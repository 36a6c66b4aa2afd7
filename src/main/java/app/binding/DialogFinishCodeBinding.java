/*
 * Binds the dialog_finish_code layout, a RelativeLayout root with seven required children, to
 * typed final fields. Both inflate overloads inflate the layout and pass the result to bind, which
 * can also be called on a view inflated elsewhere. bind resolves the seven children in a fixed
 * order. It stops at the first one not found and throws an exception naming its id, so a binding
 * returned by bind has every field pointing at a found view.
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

public final class DialogFinishCodeBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final View guideLine;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final FrameLayout frameContainer;

  /**
   * Public, so code can build a binding from views it already holds; unlike bind, it does no
   * lookups or null checks.
   */
  public DialogFinishCodeBinding(@NonNull RelativeLayout rootView, @NonNull View guideLine,
      @NonNull ImageView ivClose, @NonNull LinearLayout llContainer, @NonNull TextView tvMessage,
      @NonNull TextView tvContent, @NonNull TextView tvTitle,
      @NonNull FrameLayout frameContainer) {
    this.rootView = rootView;
    this.guideLine = guideLine;
    this.ivClose = ivClose;
    this.llContainer = llContainer;
    this.tvMessage = tvMessage;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
    this.frameContainer = frameContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFinishCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFinishCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, it supplies layout params here; attaching happens separately below
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_finish_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFinishCodeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this block, skipping the constructor and reaching the throw
    // with id naming the absent view.
    missingId: {
      id = R.id.guide_line;
      View guideLine = rootView.findViewById(R.id.guide_line);
      if (guideLine == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(R.id.iv_close);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ll_container;
      LinearLayout llContainer = rootView.findViewById(R.id.ll_container);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.tv_message;
      TextView tvMessage = rootView.findViewById(R.id.tv_message);
      if (tvMessage == null) {
        break missingId;
      }

      // tv_content and tv_title are resolved through the com.solnevik.im R class. The other ids use
      // the app's R.
      id = com.solnevik.im.R.id.tv_content;
      TextView tvContent = rootView.findViewById(com.solnevik.im.R.id.tv_content);
      if (tvContent == null) {
        break missingId;
      }

      id = com.solnevik.im.R.id.tv_title;
      TextView tvTitle = rootView.findViewById(com.solnevik.im.R.id.tv_title);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.frame_container;
      FrameLayout frameContainer = rootView.findViewById(R.id.frame_container);
      if (frameContainer == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; the cast fails with ClassCastException if
      // the root is not a RelativeLayout.
      return new DialogFinishCodeBinding((RelativeLayout) rootView, guideLine, ivClose, llContainer,
          tvMessage, tvContent, tvTitle, frameContainer);
    }
    // Example: a layout without frame_container passes the first six checks and breaks with id
    // equal to R.id.frame_container, so the exception message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
