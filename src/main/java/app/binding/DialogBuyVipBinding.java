package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;

/**
 * Typed references to the views of dialog_buy_vip.
 */
public final class DialogBuyVipBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvBuyVipDialog;

  @NonNull
  public final TextView tvBuyVipWarn1;

  @NonNull
  public final TextView tvBuyVipWarn2;

  public DialogBuyVipBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvBuyVipDialog, @NonNull TextView tvBuyVipWarn1, @NonNull TextView tvBuyVipWarn2) {
    this.rootView = rootView;
    this.rvBuyVipDialog = rvBuyVipDialog;
    this.tvBuyVipWarn1 = tvBuyVipWarn1;
    this.tvBuyVipWarn2 = tvBuyVipWarn2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBuyVipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBuyVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_buy_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBuyVipBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rv_buy_vip_dialog;
      RecyclerView rvBuyVipDialog = rootView.findViewById(id);
      if (rvBuyVipDialog == null) {
        break missingId;
      }

      id = R.id.tv_buy_vip_warn1;
      TextView tvBuyVipWarn1 = rootView.findViewById(id);
      if (tvBuyVipWarn1 == null) {
        break missingId;
      }

      id = R.id.tv_buy_vip_warn2;
      TextView tvBuyVipWarn2 = rootView.findViewById(id);
      if (tvBuyVipWarn2 == null) {
        break missingId;
      }

      return new DialogBuyVipBinding((LinearLayout) rootView, rvBuyVipDialog, tvBuyVipWarn1, tvBuyVipWarn2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

