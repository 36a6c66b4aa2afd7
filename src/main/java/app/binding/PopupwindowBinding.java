/*
 * Binds popupwindow, whose LinearLayout root is also exposed as layoutSecond. bind does no child
 * lookups, so it cannot fail for a missing id, only for a null or wrongly typed view. inflate
 * creates the layout and hands it to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;

/** View binding for popupwindow. */
public final class PopupwindowBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final LinearLayout layoutSecond;

  public PopupwindowBinding(@NonNull LinearLayout root, @NonNull LinearLayout layoutSecond) {
    this.root = root;
    this.layoutSecond = layoutSecond;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static PopupwindowBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // layoutSecond is the root itself, so both fields refer to the same object and any change made
    // through one shows in the other.
    LinearLayout layoutSecond = (LinearLayout) rootView;

    return new PopupwindowBinding((LinearLayout) rootView, layoutSecond);
  }

  @NonNull
  public static PopupwindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupwindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attachment happens by hand below, and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.popupwindow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
