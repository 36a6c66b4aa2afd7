package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;

/**
 * Typed references to the views of dialog_buy_qualification.
 */
public final class DialogBuyQualificationBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivTitle;

  @NonNull
  public final RecyclerView rvPayWay;

  @NonNull
  public final RecyclerView rvProduct;

  @NonNull
  public final TextView tvAttention;

  @NonNull
  public final TextView tvBtn;

  @NonNull
  public final TextView tvPrivacy;

  @NonNull
  public final TextView tvTips;

  public DialogBuyQualificationBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivTitle, @NonNull RecyclerView rvPayWay, @NonNull RecyclerView rvProduct, @NonNull TextView tvAttention, @NonNull TextView tvBtn, @NonNull TextView tvPrivacy, @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.ivTitle = ivTitle;
    this.rvPayWay = rvPayWay;
    this.rvProduct = rvProduct;
    this.tvAttention = tvAttention;
    this.tvBtn = tvBtn;
    this.tvPrivacy = tvPrivacy;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBuyQualificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBuyQualificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_buy_qualification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBuyQualificationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_title;
      ImageView ivTitle = rootView.findViewById(id);
      if (ivTitle == null) {
        break missingId;
      }

      id = R.id.rv_pay_way;
      RecyclerView rvPayWay = rootView.findViewById(id);
      if (rvPayWay == null) {
        break missingId;
      }

      id = R.id.rv_product;
      RecyclerView rvProduct = rootView.findViewById(id);
      if (rvProduct == null) {
        break missingId;
      }

      id = R.id.tv_attention;
      TextView tvAttention = rootView.findViewById(id);
      if (tvAttention == null) {
        break missingId;
      }

      id = R.id.tv_btn;
      TextView tvBtn = rootView.findViewById(id);
      if (tvBtn == null) {
        break missingId;
      }

      id = R.id.tv_privacy;
      TextView tvPrivacy = rootView.findViewById(id);
      if (tvPrivacy == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = rootView.findViewById(id);
      if (tvTips == null) {
        break missingId;
      }

      return new DialogBuyQualificationBinding((ConstraintLayout) rootView, ivTitle, rvPayWay, rvProduct, tvAttention, tvBtn, tvPrivacy, tvTips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

