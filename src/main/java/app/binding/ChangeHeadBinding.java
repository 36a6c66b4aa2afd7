/*
 * Holds typed references to the views of the activity_change_head layout, so callers do not look
 * them up by id. An instance comes either from inflate, which builds the layout and passes it to
 * bind, or from bind on a view tree that already exists. bind resolves seven child views in a
 * fixed order. It returns a binding only when every lookup succeeds and throws otherwise, so each
 * field of a returned instance refers to a view that was found under rootView.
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
import com.solnevik.core.widget.StatusBarLayout;

public final class ChangeHeadBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final ImageView imageTwo;

  @NonNull
  public final ImageView imageThree;

  @NonNull
  public final StatusBarLayout statusBar;

  @NonNull
  public final TextView textFirst;

  @NonNull
  public final TextView textSecond;

  /**
   * Stores the views exactly as given without checking them; bind is the path that verifies each
   * one was found.
   */
  public ChangeHeadBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull ImageView closeIcon, @NonNull ImageView imageTwo, @NonNull ImageView imageThree,
      @NonNull StatusBarLayout statusBar, @NonNull TextView textFirst,
      @NonNull TextView textSecond) {
    this.rootView = rootView;
    this.divider = divider;
    this.closeIcon = closeIcon;
    this.imageTwo = imageTwo;
    this.imageThree = imageThree;
    this.statusBar = statusBar;
    this.textFirst = textFirst;
    this.textSecond = textSecond;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the outermost view of the layout, the same ConstraintLayout given to the
    // constructor.
    return rootView;
  }

  @NonNull
  public static ChangeHeadBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater ignores the root's layout attributes from XML and attaches it
    // nowhere, so the caller must add the returned root to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChangeHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToParent is false lets the inflater build layout params matching
    // the parent's type, and leaves attaching to the explicit addView below.
    View root = inflater.inflate(R.layout.activity_change_head, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChangeHeadBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its resource name.
    int id;
    // Any failed lookup breaks out of this block with id still holding the missing id, which the
    // code after the block turns into the message; reaching the return means all seven views were
    // found.
    missingId: {
      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      // This id comes from com.solnevik.im.R, not the imported R, so the layout must give the close
      // icon that resource's iv_close.
      id = com.solnevik.im.R.id.iv_close;
      ImageView closeIcon = rootView.findViewById(id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.image_two;
      ImageView imageTwo = rootView.findViewById(id);
      if (imageTwo == null) {
        break missingId;
      }

      id = R.id.imageThree;
      ImageView imageThree = rootView.findViewById(id);
      if (imageThree == null) {
        break missingId;
      }

      id = R.id.status_bar;
      StatusBarLayout statusBar = rootView.findViewById(id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.textFirst;
      TextView textFirst = rootView.findViewById(id);
      if (textFirst == null) {
        break missingId;
      }

      id = R.id.textSecond;
      TextView textSecond = rootView.findViewById(id);
      if (textSecond == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException instead of the missing-view exception.
      return new ChangeHeadBinding((ConstraintLayout) rootView, divider, closeIcon, imageTwo,
          imageThree, statusBar, textFirst, textSecond);
    }
    // For example, if only status_bar is absent, id still holds R.id.status_bar at the break, and
    // the message ends with that id's full package:type/name string.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
