/*
 * Wraps dialog_home_exchange, exposing its RelativeLayout root and five child views as fields.
 * inflate builds the tree and passes it to bind. bind checks each id in a fixed order and stops at
 * the first view it cannot find, throwing with that view's resource name. An instance is returned
 * only when all five are found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;

public final class HomeExchangeBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView imageOne;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final TextView textOne;

  @NonNull
  public final TextView textDescribe;

  @NonNull
  public final TextView textTitle;

  public HomeExchangeBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imageOne,
      @NonNull ConstraintLayout constraintLayout, @NonNull TextView textOne,
      @NonNull TextView textDescribe, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.imageOne = imageOne;
    this.constraintLayout = constraintLayout;
    this.textOne = textOne;
    this.textDescribe = textDescribe;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeExchangeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeExchangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching still lets the inflater use it to build the root's layout
    // params; the explicit addView afterwards does the attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_home_exchange, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeExchangeBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.image_one;
      ImageView imageOne = rootView.findViewById(id);
      if (imageOne == null) {
        break missingId;
      }

      // The field typed ConstraintLayout is found under linear_layout, so the view with that id in
      // this layout must be a ConstraintLayout, or this assignment throws ClassCastException
      // before the null check.
      id = R.id.linear_layout;
      ConstraintLayout constraintLayout = rootView.findViewById(id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.text_one;
      TextView textOne = rootView.findViewById(id);
      if (textOne == null) {
        break missingId;
      }

      // The check order decides which id is reported when several are absent; for example, with
      // both tv_describe and tv_title gone, the message names tv_describe.
      id = R.id.tv_describe;
      TextView textDescribe = rootView.findViewById(id);
      if (textDescribe == null) {
        break missingId;
      }

      // tv_title is taken from com.solnevik.im.R, while the other ids come from the app's R.
      id = com.solnevik.im.R.id.tv_title;
      TextView textTitle = rootView.findViewById(id);
      if (textTitle == null) {
        break missingId;
      }

      // The root cast needs the layout's top element to be a RelativeLayout and runs only after
      // all five lookups succeed.
      return new HomeExchangeBinding((RelativeLayout) rootView, imageOne, constraintLayout, textOne,
          textDescribe, textTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
