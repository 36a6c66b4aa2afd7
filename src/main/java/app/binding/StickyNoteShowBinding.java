/*
 * Binds the activity_sticky_note_show screen to a ConstraintLayout root and ten child views. The
 * children include back and empty-state images, a status bar, a content layout, two images around
 * a title, two further layouts and a RecyclerView. inflate creates the tree and passes the root to
 * bind. bind looks up every child by id in a fixed order and throws a NullPointerException naming
 * the first missing one. Unlike the notice dialog binding, contentLayout here is a separate child
 * found by id, not the root.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;
import com.solnevik.core.widget.StatusBarLayout;

public final class StickyNoteShowBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageBack;

  @NonNull
  public final ImageView emptyImage;

  @NonNull
  public final StatusBarLayout statusBar;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ImageView imageOne;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView imageTwo;

  @NonNull
  public final ConstraintLayout layoutOne;

  @NonNull
  public final ConstraintLayout layoutTwo;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Four parameters share the ConstraintLayout type: rootView, contentLayout, layoutOne and
   * layoutTwo. Passing them out of order compiles but binds the wrong layouts, so the order must
   * match bind's call.
   */
  public StickyNoteShowBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageBack,
      @NonNull ImageView emptyImage, @NonNull StatusBarLayout statusBar,
      @NonNull ConstraintLayout contentLayout, @NonNull ImageView imageOne,
      @NonNull TextView titleText, @NonNull ImageView imageTwo, @NonNull ConstraintLayout layoutOne,
      @NonNull ConstraintLayout layoutTwo, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.imageBack = imageBack;
    this.emptyImage = emptyImage;
    this.statusBar = statusBar;
    this.contentLayout = contentLayout;
    this.imageOne = imageOne;
    this.titleText = titleText;
    this.imageTwo = imageTwo;
    this.layoutOne = layoutOne;
    this.layoutTwo = layoutTwo;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StickyNoteShowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StickyNoteShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the return value is the layout root; attaching by hand
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_sticky_note_show, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StickyNoteShowBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // A null from any lookup breaks out here. The return is then skipped and the throw below
    // reports id.
    missingId: {
      id = R.id.image_back_3;
      ImageView imageBack = rootView.findViewById(id);
      if (imageBack == null) {
        break missingId;
      }

      id = R.id.empty_img;
      ImageView emptyImage = rootView.findViewById(id);
      if (emptyImage == null) {
        break missingId;
      }

      // sbl_bar must hold a StatusBarLayout, because the cast on assignment throws
      // ClassCastException for any other class.
      id = R.id.sbl_bar;
      StatusBarLayout statusBar = rootView.findViewById(id);
      if (statusBar == null) {
        break missingId;
      }

      // content_layout_4 is a child distinct from the root, so this lookup is checked for null
      // like the others.
      id = R.id.content_layout_4;
      ConstraintLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.image_one_6;
      ImageView imageOne = rootView.findViewById(id);
      if (imageOne == null) {
        break missingId;
      }

      id = R.id.sticky_note_add_title;
      // The title text is bound from the sticky_note_add_title id.
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.image_two_8;
      ImageView imageTwo = rootView.findViewById(id);
      if (imageTwo == null) {
        break missingId;
      }

      id = R.id.layout_one;
      ConstraintLayout layoutOne = rootView.findViewById(id);
      if (layoutOne == null) {
        break missingId;
      }

      id = R.id.layout_two_2;
      ConstraintLayout layoutTwo = rootView.findViewById(id);
      if (layoutTwo == null) {
        break missingId;
      }

      id = R.id.recycler_view_6;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root is cast directly, so a root of another class fails here after all ten lookups
      // have passed.
      return new StickyNoteShowBinding((ConstraintLayout) rootView, imageBack, emptyImage,
          statusBar, contentLayout, imageOne, titleText, imageTwo, layoutOne, layoutTwo,
          recyclerView);
    }
    // getResourceName converts the failed int id into its full resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
