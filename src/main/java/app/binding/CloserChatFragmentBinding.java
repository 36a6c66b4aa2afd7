/*
 * Binds fragment_closer_chat, whose LinearLayout root holds a single CloserChatLayout. Inflation
 * and optional attachment happen in inflate, and bind resolves the child and builds the binding,
 * so the layout and the child ID are read from different R classes.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.view.CloserChatLayout;
import com.solnevik.im.R;

public final class CloserChatFragmentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CloserChatLayout chatLayout;

  public CloserChatFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull CloserChatLayout chatLayout) {
    this.rootView = rootView;
    this.chatLayout = chatLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CloserChatFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CloserChatFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout constant is fully qualified because the imported R in this file is
    // com.solnevik.im.R.
    View root = inflater.inflate(com.lansavik.belroto.R.layout.fragment_closer_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CloserChatFragmentBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      // layout_chat comes from com.solnevik.im.R, while the layout comes from the app's R. The view
      // must be a CloserChatLayout, or the assignment throws ClassCastException.
      id = R.id.layout_chat;
      CloserChatLayout chatLayout = rootView.findViewById(id);
      if (chatLayout == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after the child lookup succeeds, so a root of
      // another type passes the ID check and then throws ClassCastException.
      return new CloserChatFragmentBinding((LinearLayout) rootView, chatLayout);
    }
    // id still holds the constant that was being searched when the block was left, so the message
    // names exactly that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
