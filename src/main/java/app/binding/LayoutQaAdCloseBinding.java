package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;

/**
 * Typed references to the views of layout_qa_ad_close.
 */
public final class LayoutQaAdCloseBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View closeView;

  @NonNull
  public final View vipButton;

  public LayoutQaAdCloseBinding(@NonNull ConstraintLayout rootView, @NonNull View closeView, @NonNull View vipButton) {
    this.rootView = rootView;
    this.closeView = closeView;
    this.vipButton = vipButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutQaAdCloseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutQaAdCloseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_qa_ad_close, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutQaAdCloseBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.close_view;
      View closeView = rootView.findViewById(id);
      if (closeView == null) {
        break missingId;
      }

      id = R.id.vip_button;
      View vipButton = rootView.findViewById(id);
      if (vipButton == null) {
        break missingId;
      }

      return new LayoutQaAdCloseBinding((ConstraintLayout) rootView, closeView, vipButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

