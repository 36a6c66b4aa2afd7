/*
 * Wraps the activity_chat_manage layout so its children can be reached through fields instead of
 * repeated lookups. inflate builds the view tree and hands the root to bind. bind can also be
 * called alone on a tree that is already inflated. bind finds the image, the list and the
 * status-bar child by id and stores them, with the root, in final fields. A binding is returned
 * only when all three are found; otherwise bind throws NullPointerException naming the first id it
 * could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;
import com.solnevik.core.widget.StatusBarLayout;

public final class ActivityChatManageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView15;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final StatusBarLayout statuslayout;

  public ActivityChatManageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView15, @NonNull RecyclerView recyclerView,
      @NonNull StatusBarLayout statuslayout) {
    this.rootView = rootView;
    this.imageView15 = imageView15;
    this.recyclerView = recyclerView;
    this.statuslayout = statuslayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChatManageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChatManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build the root's layout params from parent
    // without attaching it, so attaching stays under the flag below and bind always receives the
    // new root.
    View root = inflater.inflate(R.layout.activity_chat_manage, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, or this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChatManageBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // A failed lookup breaks out of this block and skips the return. The lookups run in field
    // order, so if both imageView15 and statuslayout are missing, the message names imageView15.
    missingId: {
      id = R.id.imageView15;
      ImageView imageView15 = rootView.findViewById(id);
      if (imageView15 == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.statuslayout;
      StatusBarLayout statuslayout = rootView.findViewById(id);
      if (statuslayout == null) {
        break missingId;
      }

      // The root itself must be a ConstraintLayout, or this cast throws ClassCastException even
      // when every child was found.
      return new ActivityChatManageBinding((ConstraintLayout) rootView, imageView15, recyclerView,
          statuslayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
