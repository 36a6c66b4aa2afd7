/*
 * Binds the dialog_notice layout: a close image, a second image, a frame, the root
 * ConstraintLayout and a RecyclerView. inflate creates the tree and passes it to bind. bind
 * resolves four child ids in order and treats the root itself as the content layout. It throws a
 * NullPointerException naming the first id it cannot find. Ids come from two R classes, so each
 * lookup's qualifier decides which resource table it reads.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.solnevik.im.R;

/**
 * This file imports com.solnevik.im.R, so unqualified ids here come from that class, while the
 * layout itself is named through the app's own R.
 */
public final class DialogNoticeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final FrameLayout frameLayout;

  /**
   * Refers to the same object as rootView; bind sets both from the root view.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final RecyclerView recyclerView;

  public DialogNoticeBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView closeImage,
      @NonNull ImageView imageView, @NonNull FrameLayout frameLayout,
      @NonNull ConstraintLayout contentLayout, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.closeImage = closeImage;
    this.imageView = imageView;
    this.frameLayout = frameLayout;
    this.contentLayout = contentLayout;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the return value is the layout root; attaching afterwards
    // requires a non-null parent.
    View root = inflater.inflate(com.lansavik.belroto.R.layout.dialog_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNoticeBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      // iv_close resolves through the imported module R, while the next three ids are qualified
      // with the app's R.
      id = R.id.iv_close;
      ImageView closeImage = rootView.findViewById(id);
      if (closeImage == null) {
        break missingId;
      }

      id = com.lansavik.belroto.R.id.image_view_4;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = com.lansavik.belroto.R.id.layout_3;
      FrameLayout frameLayout = rootView.findViewById(id);
      if (frameLayout == null) {
        break missingId;
      }

      // contentLayout is not looked up by id. It is the root cast to ConstraintLayout, so it needs
      // no null check and throws ClassCastException if the root has another class.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = com.lansavik.belroto.R.id.recycler_view_5;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // contentLayout is passed twice, once for rootView and once for the contentLayout field.
      return new DialogNoticeBinding(contentLayout, closeImage, imageView,
          frameLayout, contentLayout, recyclerView);
    }
    // id holds whichever of the four lookups failed first; later ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
