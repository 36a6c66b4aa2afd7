/*
 * Wraps the dialog_health_time_select layout in typed fields for two TextViews and a RecyclerView
 * under a ConstraintLayout root. Both inflate overloads create the tree and pass it to bind. bind
 * checks the three children in order and throws with the first missing id's name, or else builds
 * the binding.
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

public final class DialogHealthTimeSelectBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView tvTitle;

  public DialogHealthTimeSelectBinding(@NonNull ConstraintLayout root, @NonNull TextView tvCancel,
      @NonNull RecyclerView rvList, @NonNull TextView tvTitle) {
    this.root = root;
    this.tvCancel = tvCancel;
    this.rvList = rvList;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogHealthTimeSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHealthTimeSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated view is returned for bind; the parent only lends
    // layout params and must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_health_time_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHealthTimeSelectBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with its id when the view is missing.
    int id;
    missingId: {
      // The field tvCancel is found under id ivCancel and rvList under rv, so field names and
      // layout ids differ; renaming either id in the layout needs the same change here. The view
      // with id ivCancel must be a TextView, or the cast throws ClassCastException.
      id = R.id.ivCancel;
      TextView tvCancel = (TextView) rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rvList = (RecyclerView) rootView.findViewById(id);
      if (rvList == null) {
        break missingId;
      }

      // tvTitle's id comes from a different R class than the other two lookups.
      id = com.solnevik.im.R.id.tvTitle;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogHealthTimeSelectBinding((ConstraintLayout) rootView, tvCancel, rvList,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
