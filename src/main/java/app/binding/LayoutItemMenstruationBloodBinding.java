package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;

/**
 * Typed references to the views of layout_item_menstruation_blood.
 */
public final class LayoutItemMenstruationBloodBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivItemBlood;

  public LayoutItemMenstruationBloodBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivItemBlood) {
    this.rootView = rootView;
    this.ivItemBlood = ivItemBlood;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemMenstruationBloodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemMenstruationBloodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_item_menstruation_blood, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemMenstruationBloodBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_item_blood;
      ImageView ivItemBlood = rootView.findViewById(id);
      if (ivItemBlood == null) {
        break missingId;
      }

      return new LayoutItemMenstruationBloodBinding((ConstraintLayout) rootView, ivItemBlood);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

