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
 * Typed references to the views of item_sysario_classroom.
 */
public final class ItemSysarioClassroomBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivSysarioClassroomImg;

  @NonNull
  public final TextView tvSysarioClassroomDesc;

  @NonNull
  public final TextView tvSysarioClassroomMore;

  public ItemSysarioClassroomBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivSysarioClassroomImg, @NonNull TextView tvSysarioClassroomDesc, @NonNull TextView tvSysarioClassroomMore) {
    this.rootView = rootView;
    this.ivSysarioClassroomImg = ivSysarioClassroomImg;
    this.tvSysarioClassroomDesc = tvSysarioClassroomDesc;
    this.tvSysarioClassroomMore = tvSysarioClassroomMore;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSysarioClassroomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSysarioClassroomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_sysario_classroom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSysarioClassroomBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_sysario_classroom_img;
      ImageView ivSysarioClassroomImg = rootView.findViewById(id);
      if (ivSysarioClassroomImg == null) {
        break missingId;
      }

      id = R.id.tv_sysario_classroom_desc;
      TextView tvSysarioClassroomDesc = rootView.findViewById(id);
      if (tvSysarioClassroomDesc == null) {
        break missingId;
      }

      id = R.id.tv_sysario_classroom_more;
      TextView tvSysarioClassroomMore = rootView.findViewById(id);
      if (tvSysarioClassroomMore == null) {
        break missingId;
      }

      return new ItemSysarioClassroomBinding((ConstraintLayout) rootView, ivSysarioClassroomImg, tvSysarioClassroomDesc, tvSysarioClassroomMore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

