/*
 * Binds a two-button dialog layout. inflate creates the tree from R.layout.dialog_sureorcancel,
 * then bind finds the dialog_cancel and dialog_sure text views, the message and title text views,
 * and two line images by ID. The returned binding keeps the ConstraintLayout root and those six
 * views in final fields. A missing ID makes bind throw NullPointerException instead.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;

public final class DialogSureOrCancelBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * The button-like controls are plain TextViews, and no click handling is set in this class;
   * whoever holds the binding attaches it.
   */
  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView sureButton;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView horizontalLine;

  @NonNull
  public final ImageView verticalLine;

  public DialogSureOrCancelBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView cancelButton, @NonNull TextView sureButton, @NonNull TextView messageText,
      @NonNull TextView titleText, @NonNull ImageView horizontalLine,
      @NonNull ImageView verticalLine) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.sureButton = sureButton;
    this.messageText = messageText;
    this.titleText = titleText;
    this.horizontalLine = horizontalLine;
    this.verticalLine = verticalLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSureOrCancelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSureOrCancelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params here, and inflate returns the new root, not the parent.
    View root = inflater.inflate(R.layout.dialog_sureorcancel, parent, false);
    if (attachToParent) {
      // Throws if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSureOrCancelBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its resource name.
    int id;
    // Six lookups run from dialog_cancel to line_vertical, and the first null ends the block
    // early.
    missingId: {
      id = R.id.dialog_cancel;
      TextView cancelButton = rootView.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.dialog_sure;
      TextView sureButton = rootView.findViewById(id);
      if (sureButton == null) {
        break missingId;
      }

      id = R.id.dialog_text;
      TextView messageText = rootView.findViewById(id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.line_horizontal;
      ImageView horizontalLine = rootView.findViewById(id);
      if (horizontalLine == null) {
        break missingId;
      }

      id = R.id.line_vertical;
      ImageView verticalLine = rootView.findViewById(id);
      if (verticalLine == null) {
        break missingId;
      }

      // Requires a ConstraintLayout root; any other root type fails this cast.
      return new DialogSureOrCancelBinding((ConstraintLayout) rootView, cancelButton, sureButton,
          messageText, titleText, horizontalLine, verticalLine);
    }
    // A missing dialog_title, for example, yields a message ending in that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
