/*
 * Inflates or wraps the item_vp_chat_more layout and exposes its ConstraintLayout root and the
 * RecyclerView found under R.id.chat_more_list. Both inflate overloads end in bind, which is the
 * one place where the required child is looked up and checked. A binding is therefore constructed
 * only when that child exists.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;

public final class ChatMoreBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView chatMoreList;

  public ChatMoreBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView chatMoreList) {
    this.rootView = rootView;
    this.chatMoreList = chatMoreList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attachToRoot to false lets the inflater build the root's layout
    // params from parent, and the attaching is then done by hand below. When attachToParent is
    // true, parent must be non-null.
    View root = inflater.inflate(R.layout.item_vp_chat_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatMoreBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.chat_more_list;
      RecyclerView chatMoreList = rootView.findViewById(id);
      if (chatMoreList == null) {
        break missingId;
      }

      return new ChatMoreBinding((ConstraintLayout) rootView, chatMoreList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
