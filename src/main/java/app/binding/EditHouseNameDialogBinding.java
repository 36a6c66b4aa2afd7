/*
 * Binds the edit-house-name dialog layout, whose root is a RelativeLayout, to seven typed fields:
 * an edit field, a close icon, an input container, two text views and a title. inflate builds
 * dialog_edit_house_name from the app's resources. The imported R here belongs to another module,
 * so most ids are written fully qualified. bind looks each child up under the root in declaration
 * order and returns a binding only when every lookup succeeds; the first failure ends the search
 * and raises an exception naming that id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solnevik.im.R;

public final class EditHouseNameDialogBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final EditText editText;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  @NonNull
  public final TextView titleText;

  /**
   * All seven arguments are stored as they are; nothing here re-checks that they belong to the
   * same view tree.
   */
  public EditHouseNameDialogBinding(@NonNull RelativeLayout rootView, @NonNull EditText editText,
      @NonNull ImageView closeIcon, @NonNull LinearLayout container, @NonNull TextView text1,
      @NonNull TextView text2, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.editText = editText;
    this.closeIcon = closeIcon;
    this.container = container;
    this.text1 = text1;
    this.text2 = text2;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditHouseNameDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditHouseNameDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout id carries the full package because the plain R in this file refers to the
    // imported com.solnevik.im.R.
    View root = inflater.inflate(com.lansavik.belroto.R.layout.dialog_edit_house_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditHouseNameDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      // Each findViewById searches the whole subtree under rootView, so a view nested inside
      // input_container is still found here.
      id = com.lansavik.belroto.R.id.editText;
      EditText editText = rootView.findViewById(id);
      if (editText == null) {
        break missingId;
      }

      id = com.lansavik.belroto.R.id.iv_close;
      ImageView closeIcon = rootView.findViewById(id);
      if (closeIcon == null) {
        break missingId;
      }

      id = com.lansavik.belroto.R.id.input_container;
      LinearLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = com.lansavik.belroto.R.id.tv_1;
      TextView text1 = rootView.findViewById(id);
      if (text1 == null) {
        break missingId;
      }

      id = com.lansavik.belroto.R.id.tv_2;
      TextView text2 = rootView.findViewById(id);
      if (text2 == null) {
        break missingId;
      }

      // The title id is read from com.solnevik.im.R while the others use the app's R. It still has
      // to match an id set in this layout.
      id = R.id.tv_title;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // The cast needs the root to be a RelativeLayout; a different root type throws
      // ClassCastException after all children were found.
      return new EditHouseNameDialogBinding((RelativeLayout) rootView, editText, closeIcon,
          container, text1, text2, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
