/*
 * Turns dialog_plan365_verify_rule, whose RelativeLayout root must hold the close image
 * btn_plan365_rule_close, into a binding. inflate creates the tree, and bind finds that view and
 * builds the binding. A missing view ends in a NullPointerException naming its id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;

public final class Plan365VerifyRuleBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView btnPlan365RuleClose;

  public Plan365VerifyRuleBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView btnPlan365RuleClose) {
    this.rootView = rootView;
    this.btnPlan365RuleClose = btnPlan365RuleClose;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Plan365VerifyRuleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Plan365VerifyRuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the inflater give the root layout params of
    // the parent's type without adding it. addView below does the attaching, and only when
    // requested.
    View root = inflater.inflate(R.layout.dialog_plan365_verify_rule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Plan365VerifyRuleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_plan365_rule_close;
      ImageView btnPlan365RuleClose = rootView.findViewById(id);
      if (btnPlan365RuleClose == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so a different root type throws ClassCastException.
      return new Plan365VerifyRuleBinding((RelativeLayout) rootView, btnPlan365RuleClose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
