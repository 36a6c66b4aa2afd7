/*
 * Wraps the clock-in error dialog layout in typed fields for its root, two ImageViews, three
 * TextViews and a plain View. Both inflate overloads create the tree and pass it to bind. bind
 * finds each child in a fixed order, stops at the first one that is missing and throws with that
 * id's resource name, and otherwise builds the binding.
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

import com.solnevik.im.R;

/**
 * Binds R.layout.dialog_clock_in_error. Its ids are taken from both com.solnevik.im.R and
 * com.lansavik.belroto.R, and each must match a view in the inflated layout.
 */
public final class DialogClockInErrorBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvContent1;

  @NonNull
  public final TextView tvContent2;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final View viewSpace24;

  /**
   * Parameters follow the lookup order in bind, so tvSubtitle comes before tvContent1 and
   * tvContent2, unlike the field order above; positional callers must use this order.
   */
  public DialogClockInErrorBinding(@NonNull ConstraintLayout root, @NonNull ImageView ivIcon,
      @NonNull ImageView ivClose, @NonNull TextView tvSubtitle, @NonNull TextView tvContent1,
      @NonNull TextView tvContent2, @NonNull View viewSpace24) {
    this.root = root;
    this.ivIcon = ivIcon;
    this.ivClose = ivClose;
    this.tvSubtitle = tvSubtitle;
    this.tvContent1 = tvContent1;
    this.tvContent2 = tvContent2;
    this.viewSpace24 = viewSpace24;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogClockInErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogClockInErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; with attachToRoot false the inflated view, not the
    // parent, comes back for bind. Parent must be non-null when attachToParent is true.
    View root = inflater.inflate(com.lansavik.belroto.R.layout.dialog_clock_in_error, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogClockInErrorBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with its id when the view is missing.
    int id;
    missingId: {
      // The first three ids come from the imported R class and the last three from the fully
      // qualified one, so an id moved between those resource sets must be changed here too.
      id = R.id.iv_icon;
      ImageView ivIcon = (ImageView) rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = (ImageView) rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      TextView tvSubtitle = (TextView) rootView.findViewById(id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = com.lansavik.belroto.R.id.tv_content1;
      TextView tvContent1 = (TextView) rootView.findViewById(id);
      if (tvContent1 == null) {
        break missingId;
      }

      id = com.lansavik.belroto.R.id.tv_content2;
      TextView tvContent2 = (TextView) rootView.findViewById(id);
      if (tvContent2 == null) {
        break missingId;
      }

      id = com.lansavik.belroto.R.id.view_space_24;
      View viewSpace24 = rootView.findViewById(id);
      if (viewSpace24 == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the layout's root is a ConstraintLayout.
      return new DialogClockInErrorBinding((ConstraintLayout) rootView, ivIcon, ivClose,
          tvSubtitle, tvContent1, tvContent2, viewSpace24);
    }
    // id still holds the value of the failed lookup, so if only tv_content2 is absent the message
    // names tv_content2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
