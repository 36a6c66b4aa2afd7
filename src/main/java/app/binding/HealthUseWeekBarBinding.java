/*
 * Wraps a layout that is inflated straight into a caller's container. inflate adds the layout's
 * views to parent, and bind then uses parent itself as the root, with no child lookups.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;

public final class HealthUseWeekBarBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  public HealthUseWeekBarBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @NonNull
  @Override
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static HealthUseWeekBarBinding bind(@NonNull View rootView) {
    // A null passed despite @NonNull fails here with the parameter name as the message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new HealthUseWeekBarBinding(rootView);
  }

  @NonNull
  public static HealthUseWeekBarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // A non-null root with no attach flag makes LayoutInflater add the inflated views to parent.
    inflater.inflate(R.layout.layout_health_use_week_bar, parent);
    // Binds parent rather than the inflated view, so getRoot returns the container the views were
    // added to.
    return bind(parent);
  }
}
