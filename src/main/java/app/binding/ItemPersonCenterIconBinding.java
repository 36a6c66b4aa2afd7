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
 * Typed references to the views of item_person_center_icon.
 */
public final class ItemPersonCenterIconBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCornerIcon;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivMissionRed;

  @NonNull
  public final TextView tvName;

  public ItemPersonCenterIconBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivCornerIcon, @NonNull ImageView ivIcon, @NonNull ImageView ivMissionRed, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivCornerIcon = ivCornerIcon;
    this.ivIcon = ivIcon;
    this.ivMissionRed = ivMissionRed;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPersonCenterIconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPersonCenterIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_person_center_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPersonCenterIconBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_corner_icon;
      ImageView ivCornerIcon = rootView.findViewById(id);
      if (ivCornerIcon == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.iv_mission_red;
      ImageView ivMissionRed = rootView.findViewById(id);
      if (ivMissionRed == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      return new ItemPersonCenterIconBinding((ConstraintLayout) rootView, ivCornerIcon, ivIcon, ivMissionRed, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

