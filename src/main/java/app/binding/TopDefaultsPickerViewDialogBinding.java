/*
 * Binds a dialog layout whose only required child is a ViewStub. inflate builds the tree from the
 * app's top_defaults_view_pickerview_dialog layout and passes its root to bind. bind finds the
 * stub and constructs the binding, or throws if it is missing. The stub's id comes from the
 * imported R class, while the layout is named through the app's own R class.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.kwad.sdk.R;

public final class TopDefaultsPickerViewDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * A ViewStub found by the content id.
   */
  @NonNull
  public final ViewStub stub;

  public TopDefaultsPickerViewDialogBinding(@NonNull LinearLayout rootView,
      @NonNull ViewStub stub) {
    this.rootView = rootView;
    this.stub = stub;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TopDefaultsPickerViewDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TopDefaultsPickerViewDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The simple name R refers to the imported class in this file, so the layout is named through
    // the fully qualified app R class.
    View root = inflater.inflate(com.lansavik.belroto.R.layout.top_defaults_view_pickerview_dialog,
        parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TopDefaultsPickerViewDialogBinding bind(@NonNull View rootView) {
    // 视图缺失时跳出，id 即缺失视图的 id
    int id;
    missingId: {
      // R here is the imported class, so the content id is resolved through that class, not the
      // app's R.
      id = R.id.content;
      ViewStub stub = (ViewStub) rootView.findViewById(id);
      if (stub == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new TopDefaultsPickerViewDialogBinding((LinearLayout) rootView, stub);
    }
    // Converts the id to its resource name so the exception text names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
