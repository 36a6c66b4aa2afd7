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
 * Typed references to the views of item_new_task_info.
 */
public final class ItemNewTaskInfoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clTaskItemRoot;

  @NonNull
  public final ImageView ivGoDone;

  @NonNull
  public final ImageView ivHasDone;

  @NonNull
  public final TextView tvCoinNum;

  @NonNull
  public final TextView tvGetCoin;

  @NonNull
  public final TextView tvTaskContent;

  @NonNull
  public final TextView tvTaskName;

  public ItemNewTaskInfoBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clTaskItemRoot, @NonNull ImageView ivGoDone, @NonNull ImageView ivHasDone, @NonNull TextView tvCoinNum, @NonNull TextView tvGetCoin, @NonNull TextView tvTaskContent, @NonNull TextView tvTaskName) {
    this.rootView = rootView;
    this.clTaskItemRoot = clTaskItemRoot;
    this.ivGoDone = ivGoDone;
    this.ivHasDone = ivHasDone;
    this.tvCoinNum = tvCoinNum;
    this.tvGetCoin = tvGetCoin;
    this.tvTaskContent = tvTaskContent;
    this.tvTaskName = tvTaskName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNewTaskInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNewTaskInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_new_task_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNewTaskInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cl_task_item_root;
      ConstraintLayout clTaskItemRoot = rootView.findViewById(id);
      if (clTaskItemRoot == null) {
        break missingId;
      }

      id = R.id.iv_go_done;
      ImageView ivGoDone = rootView.findViewById(id);
      if (ivGoDone == null) {
        break missingId;
      }

      id = R.id.iv_has_done;
      ImageView ivHasDone = rootView.findViewById(id);
      if (ivHasDone == null) {
        break missingId;
      }

      id = R.id.tv_coin_num;
      TextView tvCoinNum = rootView.findViewById(id);
      if (tvCoinNum == null) {
        break missingId;
      }

      id = R.id.tv_get_coin;
      TextView tvGetCoin = rootView.findViewById(id);
      if (tvGetCoin == null) {
        break missingId;
      }

      id = R.id.tv_task_content;
      TextView tvTaskContent = rootView.findViewById(id);
      if (tvTaskContent == null) {
        break missingId;
      }

      id = R.id.tv_task_name;
      TextView tvTaskName = rootView.findViewById(id);
      if (tvTaskName == null) {
        break missingId;
      }

      return new ItemNewTaskInfoBinding((ConstraintLayout) rootView, clTaskItemRoot, ivGoDone, ivHasDone, tvCoinNum, tvGetCoin, tvTaskContent, tvTaskName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

