/*
 * Binds the dialog_sexy_record layout, whose root is a RelativeLayout. The layout holds two
 * images, the app's SexyRecordRecyclerView and two text views. inflate builds the tree and hands
 * the root to bind. bind looks the children up in order and throws a NullPointerException naming
 * the first missing id. Four ids come from the app's R, and the title id comes from the module R
 * class.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;
import com.lansavik.belroto.view.SexyRecordRecyclerView;

public final class DialogSexyRecordBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView confirmBgImage;

  @NonNull
  public final SexyRecordRecyclerView recordList;

  @NonNull
  public final TextView textOne;

  @NonNull
  public final TextView titleText;

  /**
   * Arguments are stored as given. bind is the path that guarantees each one is present in the
   * layout.
   */
  public DialogSexyRecordBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imageView, @NonNull ImageView confirmBgImage,
      @NonNull SexyRecordRecyclerView recordList, @NonNull TextView textOne,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.confirmBgImage = confirmBgImage;
    this.recordList = recordList;
    this.textOne = textOne;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSexyRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSexyRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout root; attaching is done by hand only
    // when asked.
    View root = inflater.inflate(R.layout.dialog_sexy_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSexyRecordBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // The first lookup that returns null jumps past the return to the throw, keeping id set to
    // that view.
    missingId: {
      id = R.id.image_view_3;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.iv_bg_confirm;
      ImageView confirmBgImage = rootView.findViewById(id);
      if (confirmBgImage == null) {
        break missingId;
      }

      id = R.id.rv_sexy_record;
      // findViewById's generic result is cast on assignment, so a view of another class under
      // rv_sexy_record throws ClassCastException here.
      SexyRecordRecyclerView recordList = rootView.findViewById(id);
      if (recordList == null) {
        break missingId;
      }

      // The field named textOne is filled from the view with id text2_2.
      id = R.id.text2_2;
      TextView textOne = rootView.findViewById(id);
      if (textOne == null) {
        break missingId;
      }

      // This id is taken from the com.solnevik.im R class, not from the app's own.
      id = com.solnevik.im.R.id.tv_title;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // The root must be a RelativeLayout here, unlike the ConstraintLayout roots used by the
      // dialog bindings above.
      return new DialogSexyRecordBinding((RelativeLayout) rootView, imageView, confirmBgImage,
          recordList, textOne, titleText);
    }
    // getResourceName gives the full resource name of the failed id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
