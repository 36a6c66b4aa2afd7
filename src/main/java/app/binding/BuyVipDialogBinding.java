/*
 * Holds the views of the buy-VIP dialog layout: a list and two warning text views under a
 * LinearLayout root. inflate turns dialog_buy_vip into views and passes the root to bind. bind
 * resolves each child by id in a fixed order and throws on the first one not found, so a returned
 * binding always has all three fields set.
 */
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

public final class BuyVipDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvBuyVipDialog;

  @NonNull
  public final TextView tvBuyVipWarn1;

  @NonNull
  public final TextView tvBuyVipWarn2;

  /**
   * The constructor stores the views as given without checking them; bind is the path that
   * guarantees they were found.
   */
  public BuyVipDialogBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recyclerView,
      @NonNull TextView warningText1, @NonNull TextView warningText2) {
    this.rootView = rootView;
    this.rvBuyVipDialog = recyclerView;
    this.tvBuyVipWarn1 = warningText1;
    this.tvBuyVipWarn2 = warningText2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BuyVipDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BuyVipDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_buy_vip, parent, false);
    // attachToParent true with a null parent throws, since addView is called on parent directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BuyVipDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.rv_buy_vip_dialog;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // Checked only after the list was found, so if both the list and a warning text are absent,
      // the error names the list id.
      id = R.id.tv_buy_vip_warn1;
      TextView warningText1 = rootView.findViewById(id);
      if (warningText1 == null) {
        break missingId;
      }

      id = R.id.tv_buy_vip_warn2;
      TextView warningText2 = rootView.findViewById(id);
      if (warningText2 == null) {
        break missingId;
      }

      return new BuyVipDialogBinding((LinearLayout) rootView, recyclerView, warningText1,
          warningText2);
    }
    // getResourceName turns the missing id into its package:type/name form for the message. It
    // throws Resources.NotFoundException instead if the id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
