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
 * Typed references to the views of item_sex_record.
 */
public final class ItemSexRecordBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tvProtect;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTimes;

  public ItemSexRecordBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvProtect, @NonNull TextView tvTime, @NonNull TextView tvTimes) {
    this.rootView = rootView;
    this.tvProtect = tvProtect;
    this.tvTime = tvTime;
    this.tvTimes = tvTimes;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSexRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSexRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_sex_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSexRecordBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_protect;
      TextView tvProtect = rootView.findViewById(id);
      if (tvProtect == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_times;
      TextView tvTimes = rootView.findViewById(id);
      if (tvTimes == null) {
        break missingId;
      }

      return new ItemSexRecordBinding((ConstraintLayout) rootView, tvProtect, tvTime, tvTimes);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

