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
 * Typed references to the views of item_today_brief_symptom.
 */
public final class ItemTodayBriefSymptomBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tvSick;

  public ItemTodayBriefSymptomBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvSick) {
    this.rootView = rootView;
    this.tvSick = tvSick;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTodayBriefSymptomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTodayBriefSymptomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_today_brief_symptom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTodayBriefSymptomBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_sick;
      TextView tvSick = rootView.findViewById(id);
      if (tvSick == null) {
        break missingId;
      }

      return new ItemTodayBriefSymptomBinding((ConstraintLayout) rootView, tvSick);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

