/*
 * Gives typed access to the dialog_cat_play_teach layout. inflate builds the view tree and passes
 * its root to bind, which finds the cover image and the video view by ID and keeps them, with the
 * root, in final fields. bind requires both children and a ConstraintLayout root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;

public final class DialogCatPlayTeachBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final VideoView videoView;

  public DialogCatPlayTeachBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivCover,
      @NonNull VideoView videoView) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCatPlayTeachBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCatPlayTeachBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached, so parent only supplies layout parameters. The addView
    // below does the attaching, and it throws if parent is null while attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_cat_play_teach, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCatPlayTeachBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each search, so a break leaves it on the missing view's ID, and the
    // message after the block names that ID.
    missingId: {
      id = R.id.iv_cover;
      ImageView ivCover = rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.videoView;
      VideoView videoView = rootView.findViewById(id);
      if (videoView == null) {
        break missingId;
      }

      return new DialogCatPlayTeachBinding((ConstraintLayout) rootView, ivCover, videoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
