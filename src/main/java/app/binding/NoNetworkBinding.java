/*
 * Gives typed access to the layout_no_network2 screen: a ConstraintLayout root holding a top
 * image, a StatusBarLayout, a message TextView and a second image. Inflation produces the tree,
 * and bind resolves the four children in order. It creates the binding only when every child is
 * present and otherwise throws a NullPointerException naming the first absent id.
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

public final class NoNetworkBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView topImage;

  @NonNull
  public final StatusBarLayout statusBar;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final ImageView noNetImage;

  public NoNetworkBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView topImage,
      @NonNull StatusBarLayout statusBar, @NonNull TextView messageText,
      @NonNull ImageView noNetImage) {
    this.rootView = rootView;
    this.topImage = topImage;
    this.statusBar = statusBar;
    this.messageText = messageText;
    this.noNetImage = noNetImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoNetworkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoNetworkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the root gets layout params from parent without being attached
    // twice; the addView below does the attaching when requested.
    View root = inflater.inflate(R.layout.layout_no_network2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoNetworkBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.top_image;
      ImageView topImage = rootView.findViewById(id);
      if (topImage == null) {
        break missingId;
      }

      // findViewById's generic result is cast to StatusBarLayout on assignment, so a view of
      // another class under this id throws ClassCastException.
      id = R.id.netStatusBar;
      StatusBarLayout statusBar = rootView.findViewById(id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.tv_network_message;
      TextView messageText = rootView.findViewById(id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.no_net_img;
      ImageView noNetImage = rootView.findViewById(id);
      if (noNetImage == null) {
        break missingId;
      }

      return new NoNetworkBinding((ConstraintLayout) rootView, topImage, statusBar, messageText,
          noNetImage);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
