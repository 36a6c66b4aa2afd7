package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;

/**
 * Typed references to the views of state_layout.
 */
public final class StateLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout rootState;

  @NonNull
  public final TextView tvCome;

  @NonNull
  public final TextView tvNoCome;

  public StateLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout rootState, @NonNull TextView tvCome, @NonNull TextView tvNoCome) {
    this.rootView = rootView;
    this.rootState = rootState;
    this.tvCome = tvCome;
    this.tvNoCome = tvNoCome;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StateLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StateLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.state_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StateLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_come;
      TextView tvCome = rootView.findViewById(id);
      if (tvCome == null) {
        break missingId;
      }

      id = R.id.tv_no_come;
      TextView tvNoCome = rootView.findViewById(id);
      if (tvNoCome == null) {
        break missingId;
      }

      return new StateLayoutBinding((ConstraintLayout) rootView, (ConstraintLayout) rootView, tvCome, tvNoCome);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

