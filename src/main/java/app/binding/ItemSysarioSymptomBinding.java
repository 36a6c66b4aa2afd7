package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;

/**
 * Typed references to the views of item_sysario_symptom.
 */
public final class ItemSysarioSymptomBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivSymptom;

  @NonNull
  public final TextView tvSymptom;

  public ItemSysarioSymptomBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivSymptom, @NonNull TextView tvSymptom) {
    this.rootView = rootView;
    this.ivSymptom = ivSymptom;
    this.tvSymptom = tvSymptom;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSysarioSymptomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSysarioSymptomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_sysario_symptom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSysarioSymptomBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_symptom;
      ImageView ivSymptom = rootView.findViewById(id);
      if (ivSymptom == null) {
        break missingId;
      }

      id = R.id.tv_symptom;
      TextView tvSymptom = rootView.findViewById(id);
      if (tvSymptom == null) {
        break missingId;
      }

      return new ItemSysarioSymptomBinding((ConstraintLayout) rootView, ivSymptom, tvSymptom);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

