/*
 * Wraps the item_sysario_future layout, whose binding exposes only its LinearLayout root and no
 * child views. bind performs no child lookups, so it cannot report a missing id; it only checks
 * for null and casts.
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

public final class SysarioFutureBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public SysarioFutureBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SysarioFutureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SysarioFutureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_sysario_future, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SysarioFutureBinding bind(@NonNull View rootView) {
    // A null rootView fails here with the message rootView instead of being stored in the @NonNull
    // field.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayout throws ClassCastException here.
    return new SysarioFutureBinding((LinearLayout) rootView);
  }
}
