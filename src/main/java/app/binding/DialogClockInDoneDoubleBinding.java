package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;

/**
 * Typed references to the views of dialog_clock_in_done_double.
 */
public final class DialogClockInDoneDoubleBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView closeButton;

  @NonNull
  public final ImageView decorImage;

  @NonNull
  public final LinearLayout llRedPocket;

  @NonNull
  public final TextView tvRedNum;

  public DialogClockInDoneDoubleBinding(@NonNull ConstraintLayout rootView, @NonNull TextView closeButton, @NonNull ImageView decorImage, @NonNull LinearLayout llRedPocket, @NonNull TextView tvRedNum) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.decorImage = decorImage;
    this.llRedPocket = llRedPocket;
    this.tvRedNum = tvRedNum;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogClockInDoneDoubleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogClockInDoneDoubleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_clock_in_done_double, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogClockInDoneDoubleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.close_button;
      TextView closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.decor_image;
      ImageView decorImage = rootView.findViewById(id);
      if (decorImage == null) {
        break missingId;
      }

      id = R.id.ll_red_pocket;
      LinearLayout llRedPocket = rootView.findViewById(id);
      if (llRedPocket == null) {
        break missingId;
      }

      id = R.id.tv_red_num;
      TextView tvRedNum = rootView.findViewById(id);
      if (tvRedNum == null) {
        break missingId;
      }

      return new DialogClockInDoneDoubleBinding((ConstraintLayout) rootView, closeButton, decorImage, llRedPocket, tvRedNum);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

