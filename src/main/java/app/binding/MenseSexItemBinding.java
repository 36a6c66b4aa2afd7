/*
 * Wraps the item_mense_sex layout, a FrameLayout root holding one SexRecordView, as a binding with
 * a typed field for that view. inflate builds the layout and calls bind, which throws if no view
 * with the sexView id is found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;
import com.lansavik.belroto.menstruation.view.SexRecordView;

public final class MenseSexItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final SexRecordView sexView;

  /**
   * Stores both views as given; no presence check happens here.
   */
  public MenseSexItemBinding(@NonNull FrameLayout rootView, @NonNull SexRecordView sexView) {
    this.rootView = rootView;
    this.sexView = sexView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenseSexItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenseSexItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so that the explicit addView below does the attaching.
    View root = inflater.inflate(R.layout.item_mense_sex, parent, false);
    // A true attachToParent requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenseSexItemBinding bind(@NonNull View rootView) {
    // Looks up the required view; if missing, it is reported by its resource name.
    int id;
    missingId: {
      id = R.id.sexView;
      // The result is cast to SexRecordView on assignment, so a different view type under this id
      // throws ClassCastException.
      SexRecordView sexView = rootView.findViewById(id);
      if (sexView == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast to succeed.
      return new MenseSexItemBinding((FrameLayout) rootView, sexView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
