package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.diary.ChatInputView;

import com.lansavik.belroto.R;

/**
 * Typed references to the views of activity_diary_list.
 */
public final class ActivityDiaryListBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final RecyclerView rvDiaryList;

  @NonNull
  public final TextView tvDiaryExport;

  @NonNull
  public final ChatInputView viewInputDiaryList;

  public ActivityDiaryListBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivBackground, @NonNull RecyclerView rvDiaryList, @NonNull TextView tvDiaryExport, @NonNull ChatInputView viewInputDiaryList) {
    this.rootView = rootView;
    this.ivBackground = ivBackground;
    this.rvDiaryList = rvDiaryList;
    this.tvDiaryExport = tvDiaryExport;
    this.viewInputDiaryList = viewInputDiaryList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDiaryListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDiaryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_diary_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDiaryListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_background;
      ImageView ivBackground = rootView.findViewById(id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.rv_diary_list;
      RecyclerView rvDiaryList = rootView.findViewById(id);
      if (rvDiaryList == null) {
        break missingId;
      }

      id = R.id.tv_diary_export;
      TextView tvDiaryExport = rootView.findViewById(id);
      if (tvDiaryExport == null) {
        break missingId;
      }

      id = R.id.view_input_diary_list;
      ChatInputView viewInputDiaryList = rootView.findViewById(id);
      if (viewInputDiaryList == null) {
        break missingId;
      }

      return new ActivityDiaryListBinding((RelativeLayout) rootView, ivBackground, rvDiaryList, tvDiaryExport, viewInputDiaryList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

