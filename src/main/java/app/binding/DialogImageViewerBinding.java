/*
 * Binds the dialog_image_viewer layout to its ConstraintLayout root and the app's TouchImageView
 * found under id image_viewer. The inflate overloads build the tree and delegate to bind. bind can
 * also be called on a root inflated elsewhere, and it throws a NullPointerException naming
 * image_viewer if that view is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;
import com.lansavik.belroto.view.TouchImageView;

public final class DialogImageViewerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TouchImageView imageViewer;

  public DialogImageViewerBinding(@NonNull ConstraintLayout rootView,
      @NonNull TouchImageView imageViewer) {
    this.rootView = rootView;
    this.imageViewer = imageViewer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogImageViewerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogImageViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used here only for layout params; the result stays the layout root whether or not
    // it is attached next.
    View root = inflater.inflate(R.layout.dialog_image_viewer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogImageViewerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.image_viewer;
      // findViewById's generic return is cast on assignment, so a view of another class under
      // image_viewer would throw ClassCastException here.
      TouchImageView imageViewer = rootView.findViewById(id);
      if (imageViewer == null) {
        break missingId;
      }

      // The root is cast directly, so it must be a ConstraintLayout.
      return new DialogImageViewerBinding((ConstraintLayout) rootView, imageViewer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
