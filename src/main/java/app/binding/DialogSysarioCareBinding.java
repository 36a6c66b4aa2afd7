package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;

/**
 * Typed references to the views of dialog_sysario_care.
 */
public final class DialogSysarioCareBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final EditText etSysarioCare;

  @NonNull
  public final TextView tvSysarioCareContentCount;

  public DialogSysarioCareBinding(@NonNull ConstraintLayout rootView, @NonNull EditText etSysarioCare, @NonNull TextView tvSysarioCareContentCount) {
    this.rootView = rootView;
    this.etSysarioCare = etSysarioCare;
    this.tvSysarioCareContentCount = tvSysarioCareContentCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSysarioCareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSysarioCareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_sysario_care, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSysarioCareBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.et_sysario_care;
      EditText etSysarioCare = rootView.findViewById(id);
      if (etSysarioCare == null) {
        break missingId;
      }

      id = R.id.tv_sysario_care_content_count;
      TextView tvSysarioCareContentCount = rootView.findViewById(id);
      if (tvSysarioCareContentCount == null) {
        break missingId;
      }

      return new DialogSysarioCareBinding((ConstraintLayout) rootView, etSysarioCare, tvSysarioCareContentCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

