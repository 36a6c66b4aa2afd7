package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import com.suke.widget.SwitchButton;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;

/**
 * Typed references to the views of activity_menses_status_set.
 */
public final class ActivityMensesStatusSetBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final SwitchButton btPairStatus;

  @NonNull
  public final SwitchButton btSelfStatus;

  @NonNull
  public final ImageView icon;

  public ActivityMensesStatusSetBinding(@NonNull ConstraintLayout rootView, @NonNull SwitchButton btPairStatus, @NonNull SwitchButton btSelfStatus, @NonNull ImageView icon) {
    this.rootView = rootView;
    this.btPairStatus = btPairStatus;
    this.btSelfStatus = btSelfStatus;
    this.icon = icon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMensesStatusSetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMensesStatusSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_menses_status_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMensesStatusSetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bt_pair_status;
      SwitchButton btPairStatus = rootView.findViewById(id);
      if (btPairStatus == null) {
        break missingId;
      }

      id = R.id.bt_self_status;
      SwitchButton btSelfStatus = rootView.findViewById(id);
      if (btSelfStatus == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      return new ActivityMensesStatusSetBinding((ConstraintLayout) rootView, btPairStatus, btSelfStatus, icon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

