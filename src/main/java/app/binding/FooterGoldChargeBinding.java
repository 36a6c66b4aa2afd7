/*
 * Binds the two TextViews of R.layout.footer_gold_charge_list and its ConstraintLayout root. Every
 * inflate call goes through bind, which looks up labelText and then tv_deal_title, and throws
 * NullPointerException naming the first id that is missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;

/**
 * Both view fields and the root are final and set once, so the binding stays tied to one inflated
 * footer.
 */
public final class FooterGoldChargeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView dealTitleText;

  public FooterGoldChargeBinding(@NonNull ConstraintLayout rootView, @NonNull TextView labelText,
      @NonNull TextView dealTitleText) {
    this.rootView = rootView;
    this.labelText = labelText;
    this.dealTitleText = dealTitleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FooterGoldChargeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FooterGoldChargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching is done by hand below and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.footer_gold_charge_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FooterGoldChargeBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.labelText;
      TextView labelText = rootView.findViewById(id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.tv_deal_title;
      TextView dealTitleText = rootView.findViewById(id);
      if (dealTitleText == null) {
        break missingId;
      }

      // The root is cast only after both lookups pass, so a root of the wrong type throws
      // ClassCastException here.
      return new FooterGoldChargeBinding((ConstraintLayout) rootView, labelText, dealTitleText);
    }
    // If labelText is missing, id still holds its id, so the message names labelText even when
    // tv_deal_title is missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
