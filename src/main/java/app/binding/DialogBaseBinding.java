/*
 * Wraps the views of the dialog_base layout in one object. inflate builds the view tree and hands
 * its root to bind. bind looks up six child views by id and stores them, along with the root, in
 * final fields. The lookups run in a fixed order, and the first id with no matching view stops the
 * whole bind with a NullPointerException naming that id, so no half-filled binding is ever
 * returned. Callers reach the root through getRoot, for example to set it as a dialog's content.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;

/**
 * Holds the views of the base dialog layout. Two of its ids come from the com.solnevik.im R class,
 * so those views are matched by that module's ids inside this app's layout.
 */
public final class DialogBaseBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout buttonLayout;

  @NonNull
  public final TextView textOne;

  @NonNull
  public final TextView textTwo;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final FrameLayout frameLayout;

  /**
   * Stores the views exactly as given, with no checks. bind is the path that finds each view and
   * confirms it is non-null before calling this.
   */
  public DialogBaseBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout buttonLayout, @NonNull TextView textOne, @NonNull TextView textTwo,
      @NonNull TextView contentText, @NonNull TextView titleText,
      @NonNull FrameLayout frameLayout) {
    this.rootView = rootView;
    this.buttonLayout = buttonLayout;
    this.textOne = textOne;
    this.textTwo = textTwo;
    this.contentText = contentText;
    this.titleText = titleText;
    this.frameLayout = frameLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBaseBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is attached to
    // nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so inflate returns the layout's own root instead of parent.
    // parent only supplies layout params here, and attaching it by hand afterwards keeps the
    // return value the same in both cases; attaching assumes parent is non-null.
    View root = inflater.inflate(R.layout.dialog_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBaseBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this labelled block and skips the return, so control
    // reaches the throw below with id still holding the view that was not found.
    missingId: {
      id = R.id.ll_btn;
      LinearLayout buttonLayout = rootView.findViewById(id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.text_one_4;
      TextView textOne = rootView.findViewById(id);
      if (textOne == null) {
        break missingId;
      }

      id = R.id.text2_2;
      TextView textTwo = rootView.findViewById(id);
      if (textTwo == null) {
        break missingId;
      }

      id = com.solnevik.im.R.id.tv_content;
      TextView contentText = rootView.findViewById(id);
      if (contentText == null) {
        break missingId;
      }

      id = com.solnevik.im.R.id.tv_title;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.frame_layout_2;
      FrameLayout frameLayout = rootView.findViewById(id);
      if (frameLayout == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root class fails here
      // with a ClassCastException rather than the missing-view error.
      return new DialogBaseBinding((ConstraintLayout) rootView, buttonLayout, textOne, textTwo,
          contentText, titleText, frameLayout);
    }
    // getResourceName turns the int id into its full package:type/entry name, so the message shows
    // a readable id rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
