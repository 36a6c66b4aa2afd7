/*
 * Binds a small input layout that has an EditText and two ImageViews inside a LinearLayout root.
 * inflate builds the tree from R.layout.view_layout_amount and passes its root to bind. bind finds
 * the three children by id and then constructs the binding. The first id without a view ends the
 * search and is reported in a NullPointerException.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;

public final class ViewLayoutAmountBinding implements ViewBinding {
  /**
   * The layout root, cast to LinearLayout in bind and returned by getRoot.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText editText;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final ImageView secondImage;

  /**
   * Stores the three views bind found, with no lookups of its own.
   */
  public ViewLayoutAmountBinding(@NonNull LinearLayout rootView, @NonNull EditText editText,
      @NonNull ImageView firstImage, @NonNull ImageView secondImage) {
    this.rootView = rootView;
    this.editText = editText;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLayoutAmountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLayoutAmountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that root, not parent, is returned. Attachment, if wanted, is done
    // by addView below.
    View root = inflater.inflate(R.layout.view_layout_amount, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLayoutAmountBinding bind(@NonNull View rootView) {
    // 任一视图缺失时跳出，id 即缺失视图的 id
    int id;
    // id is updated before each search, so after a break it holds the first id in the order
    // et_text, iv_delete, iv_voice that had no view.
    missingId: {
      id = R.id.et_text;
      EditText editText = (EditText) rootView.findViewById(id);
      if (editText == null) {
        break missingId;
      }

      // iv_delete becomes firstImage and iv_voice becomes secondImage.
      id = R.id.iv_delete;
      ImageView firstImage = (ImageView) rootView.findViewById(id);
      if (firstImage == null) {
        break missingId;
      }

      id = R.id.iv_voice;
      ImageView secondImage = (ImageView) rootView.findViewById(id);
      if (secondImage == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded. The root must be a LinearLayout for the
      // cast.
      return new ViewLayoutAmountBinding((LinearLayout) rootView, editText, firstImage,
          secondImage);
    }
    // getResourceName returns the full name of the missing id for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
