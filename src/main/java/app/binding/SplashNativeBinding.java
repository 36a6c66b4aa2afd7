/*
 * Wraps stub_splash_native, whose root is itself an SNARender view, so no children are looked up.
 * inflate inflates the layout and passes the root to bind, which null-checks it, casts it and
 * stores it in both fields.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;
import com.solnevik.money.render.SNARender;

public final class SplashNativeBinding implements ViewBinding {
  @NonNull
  public final SNARender rootView;

  /**
   * The same object as rootView.
   */
  @NonNull
  public final SNARender render;

  public SplashNativeBinding(@NonNull SNARender rootView, @NonNull SNARender render) {
    this.rootView = rootView;
    this.render = render;
  }

  @Override
  @NonNull
  public SNARender getRoot() {
    return rootView;
  }

  @NonNull
  public static SplashNativeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SplashNativeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.stub_splash_native, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SplashNativeBinding bind(@NonNull View rootView) {
    // No id lookup can fail here, so this null test and the cast below are the only checks.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException here.
    SNARender render = (SNARender) rootView;

    return new SplashNativeBinding((SNARender) rootView, render);
  }
}
