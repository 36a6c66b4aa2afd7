/*
 * Gives typed access to a ConstraintLayout screen that holds two ImageViews, a StatusBarLayout and
 * a text view. That StatusBarLayout class is not defined here. Both inflate overloads end in bind,
 * which looks up the four children in a fixed order. A missing child stops the lookup and throws a
 * NullPointerException carrying that id's resource name. The root is cast only after every child
 * has been found.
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

public final class NoNetworkBinding2 implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Despite its name this is an ImageView, filled from R.id.message_2; a TextView there would
   * throw ClassCastException in bind.
   */
  @NonNull
  public final ImageView message;

  /**
   * bind requires the view under R.id.status_bar_3 to be a StatusBarLayout or a subclass.
   */
  @NonNull
  public final StatusBarLayout statusBarLayout;

  @NonNull
  public final TextView textView;

  @NonNull
  public final ImageView noNetImg;

  public NoNetworkBinding2(@NonNull ConstraintLayout rootView, @NonNull ImageView message,
      @NonNull StatusBarLayout statusBarLayout, @NonNull TextView textView,
      @NonNull ImageView noNetImg) {
    this.rootView = rootView;
    this.message = message;
    this.statusBarLayout = statusBarLayout;
    this.textView = textView;
    this.noNetImg = noNetImg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoNetworkBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoNetworkBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters here. It is attached to separately, so
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.layout_no_network, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoNetworkBinding2 bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id for the error message.
    int id;
    // Checks run in the order message, status bar, text, image, and only the first missing id is
    // reported.
    missingId: {
      id = R.id.message_2;
      ImageView message = rootView.findViewById(id);
      if (message == null) {
        break missingId;
      }

      id = R.id.status_bar_3;
      StatusBarLayout statusBarLayout = rootView.findViewById(id);
      if (statusBarLayout == null) {
        break missingId;
      }

      id = R.id.text_view_2;
      TextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.no_net_img;
      ImageView noNetImg = rootView.findViewById(id);
      if (noNetImg == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails here with ClassCastException, after all four
      // lookups have succeeded.
      return new NoNetworkBinding2((ConstraintLayout) rootView, message, statusBarLayout,
          textView, noNetImg);
    }
    // getResourceName gives the full package:type/entry name for the message, or throws
    // Resources.NotFoundException for an id these resources do not know.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
