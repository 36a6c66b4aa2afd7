/*
 * Wraps the dialog_save layout, a LinearLayout root with two text views under the tv_giveup and
 * tv_save ids. bind finds tv_giveup first and tv_save second, then throws naming the first absent
 * id, so a layout missing both reports tv_giveup.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;

public final class SaveDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvGiveup;

  @NonNull
  public final TextView tvSave;

  public SaveDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView tvGiveup,
      @NonNull TextView tvSave) {
    this.rootView = rootView;
    this.tvGiveup = tvGiveup;
    this.tvSave = tvSave;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SaveDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SaveDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the returned view is the LinearLayout root; attaching is left to
    // the addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_save, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SaveDialogBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.tv_giveup;
      TextView tvGiveup = rootView.findViewById(id);
      if (tvGiveup == null) {
        break missingId;
      }

      id = R.id.tv_save;
      TextView tvSave = rootView.findViewById(id);
      if (tvSave == null) {
        break missingId;
      }

      // Throws ClassCastException if the root of dialog_save is not a LinearLayout.
      return new SaveDialogBinding((LinearLayout) rootView, tvGiveup, tvSave);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
