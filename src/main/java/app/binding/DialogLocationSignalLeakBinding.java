/*
 * Wraps the dialog_location_signal_leak layout, whose root is a RelativeLayout, in typed
 * references to seven child views. These are a close image, a ConstraintLayout, two FrameLayouts,
 * a plain View and two TextViews. inflate creates the tree and passes it to bind. bind checks the
 * ids in declaration order and throws a NullPointerException naming the first one that is absent;
 * only when all are found does it return a binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;

public final class DialogLocationSignalLeakBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ConstraintLayout layoutSignal;

  @NonNull
  public final FrameLayout layoutGps;

  @NonNull
  public final FrameLayout layoutGpsAccuracy;

  /**
   * Declared as a plain View, so bind takes whatever view class sits under this id without casting
   * it.
   */
  @NonNull
  public final View line;

  @NonNull
  public final TextView tvSignalLevel;

  @NonNull
  public final TextView tvTitle;

  public DialogLocationSignalLeakBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivClose, @NonNull ConstraintLayout layoutSignal,
      @NonNull FrameLayout layoutGps, @NonNull FrameLayout layoutGpsAccuracy, @NonNull View line,
      @NonNull TextView tvSignalLevel, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.layoutSignal = layoutSignal;
    this.layoutGps = layoutGps;
    this.layoutGpsAccuracy = layoutGpsAccuracy;
    this.line = line;
    this.tvSignalLevel = tvSignalLevel;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLocationSignalLeakBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent, leaving the root unattached and without container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLocationSignalLeakBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so it returns the root itself. A given parent only shapes
    // the layout params. attachToParent true needs a non-null parent for the addView call.
    View root = inflater.inflate(R.layout.dialog_location_signal_leak, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLocationSignalLeakBinding bind(@NonNull View rootView) {
    // Looks up every child view; the first one missing is reported by its resource name.
    int id;
    // A break from any check jumps to the throw after this block, with id still holding the lookup
    // that failed.
    missingId: {
      // The field ivClose is filled from the iv_close_2 id, so searching the layout for iv_close
      // finds a different resource.
      id = R.id.iv_close_2;
      ImageView ivClose = (ImageView) rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.layout_signal;
      ConstraintLayout layoutSignal = (ConstraintLayout) rootView.findViewById(id);
      if (layoutSignal == null) {
        break missingId;
      }

      id = R.id.layout_gps;
      FrameLayout layoutGps = (FrameLayout) rootView.findViewById(id);
      if (layoutGps == null) {
        break missingId;
      }

      id = R.id.layout_gps_accuracy;
      FrameLayout layoutGpsAccuracy = (FrameLayout) rootView.findViewById(id);
      if (layoutGpsAccuracy == null) {
        break missingId;
      }

      // This id, and tv_title further down, come from other modules' R classes, but both are still
      // searched within this layout's tree.
      id = com.example.nativead_tt.R.id.line;
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.tv_signal_level;
      TextView tvSignalLevel = (TextView) rootView.findViewById(id);
      if (tvSignalLevel == null) {
        break missingId;
      }

      id = com.solnevik.im.R.id.tv_title;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after every lookup succeeds. A root of another
      // type raises a ClassCastException instead of the missing-view error.
      return new DialogLocationSignalLeakBinding((RelativeLayout) rootView, ivClose, layoutSignal,
          layoutGps, layoutGpsAccuracy, line, tvSignalLevel, tvTitle);
    }
    // Turns the numeric id from the failed lookup into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
