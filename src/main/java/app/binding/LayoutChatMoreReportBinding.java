/*
 * Binds the chat "more" report layout, a ConstraintLayout whose single looked-up child is the
 * RecyclerView rv_report. inflate loads R.layout.layout_chat_more_report and calls bind, which
 * returns the binding or throws NullPointerException when rv_report cannot be found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;

public final class LayoutChatMoreReportBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvReport;

  public LayoutChatMoreReportBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvReport) {
    // rootView is the view getRoot returns, and is the same object passed to bind.
    this.rootView = rootView;
    this.rvReport = rvReport;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChatMoreReportBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no parent layout params and the caller must attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChatMoreReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets the parent shape the layout params, and
    // addView then attaches only on request.
    View root = inflater.inflate(R.layout.layout_chat_more_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChatMoreReportBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.rv_report;
      RecyclerView rvReport = rootView.findViewById(id);
      if (rvReport == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new LayoutChatMoreReportBinding((ConstraintLayout) rootView, rvReport);
    }
    // A missing rv_report gives "Missing required view with ID:
    // com.lansavik.belroto:id/rv_report", built from the resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
