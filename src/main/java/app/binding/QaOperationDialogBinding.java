/*
 * Exposes the two children of the QA operation dialog, a RecyclerView and a name text, next to its
 * ConstraintLayout root. inflate hands the new root to bind, which returns a binding only when
 * both ids resolve and otherwise throws with the missing id's name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;

/**
 * ViewBinding for {@code dialog_qa_operation.xml}.
 */
public final class QaOperationDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvNameContent;

  /**
   * Assigns without null checks; bind only calls it once both lookups have succeeded.
   */
  public QaOperationDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull TextView nameContentText) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.tvNameContent = nameContentText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QaOperationDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QaOperationDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the dialog root, not the parent, which bind then casts; addView
    // attaches it only on request.
    View root = inflater.inflate(R.layout.dialog_qa_operation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QaOperationDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.rv;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_name_content;
      TextView nameContentText = rootView.findViewById(id);
      if (nameContentText == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the layout root is not a ConstraintLayout.
      return new QaOperationDialogBinding((ConstraintLayout) rootView, recyclerView,
          nameContentText);
    }
    // If only the list is absent, id is still R.id.rv and the message names rv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
