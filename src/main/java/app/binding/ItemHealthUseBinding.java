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
 * Typed references to the views of item_health_use.
 */
public final class ItemHealthUseBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivOtherBar;

  @NonNull
  public final ImageView ivSelfBar;

  @NonNull
  public final ImageView ivSelfBg;

  @NonNull
  public final TextView tvOtherUse;

  @NonNull
  public final TextView tvSelfUse;

  @NonNull
  public final TextView tvTitle;

  public ItemHealthUseBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivOtherBar, @NonNull ImageView ivSelfBar, @NonNull ImageView ivSelfBg, @NonNull TextView tvOtherUse, @NonNull TextView tvSelfUse, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivOtherBar = ivOtherBar;
    this.ivSelfBar = ivSelfBar;
    this.ivSelfBg = ivSelfBg;
    this.tvOtherUse = tvOtherUse;
    this.tvSelfUse = tvSelfUse;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHealthUseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHealthUseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_health_use, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHealthUseBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_other_bar;
      ImageView ivOtherBar = rootView.findViewById(id);
      if (ivOtherBar == null) {
        break missingId;
      }

      id = R.id.iv_self_bar;
      ImageView ivSelfBar = rootView.findViewById(id);
      if (ivSelfBar == null) {
        break missingId;
      }

      id = R.id.iv_self_bg;
      ImageView ivSelfBg = rootView.findViewById(id);
      if (ivSelfBg == null) {
        break missingId;
      }

      id = R.id.tv_other_use;
      TextView tvOtherUse = rootView.findViewById(id);
      if (tvOtherUse == null) {
        break missingId;
      }

      id = R.id.tv_self_use;
      TextView tvSelfUse = rootView.findViewById(id);
      if (tvSelfUse == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemHealthUseBinding((ConstraintLayout) rootView, ivOtherBar, ivSelfBar, ivSelfBg, tvOtherUse, tvSelfUse, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

