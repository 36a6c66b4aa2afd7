/*
 * Binds dialog_movie_ticket_invite to a ConstraintLayout root and six child views. Several field
 * names do not match the ids they are found under: imageOne comes from image_four and textOne from
 * text_three. That pairing is set in bind alone. inflate always goes through bind, which throws on
 * the first id it cannot find.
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

import com.solnevik.im.R;

/**
 * The imported R here is com.solnevik.im.R, so an unqualified R.id refers to that module. The
 * layout and the app's ids are written fully qualified. The root must be a ConstraintLayout.
 */
public final class MovieTicketInviteBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageOne;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView textOne;

  @NonNull
  public final ImageView imageTwo;

  @NonNull
  public final TextView textName;

  @NonNull
  public final TextView textRefuse;

  public MovieTicketInviteBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageOne,
      @NonNull ImageView ivClose, @NonNull TextView textOne, @NonNull ImageView imageTwo,
      @NonNull TextView textName, @NonNull TextView textRefuse) {
    this.rootView = rootView;
    this.imageOne = imageOne;
    this.ivClose = ivClose;
    this.textOne = textOne;
    this.imageTwo = imageTwo;
    this.textName = textName;
    this.textRefuse = textRefuse;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MovieTicketInviteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MovieTicketInviteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated without attaching and attached by addView only when asked, so parent
    // must be non-null whenever attachToParent is true.
    View root = inflater.inflate(com.lansavik.belroto.R.layout.dialog_movie_ticket_invite, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MovieTicketInviteBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      // imageOne is filled from the app's image_four id, so renaming either the field or the id
      // has to keep this pairing.
      id = com.lansavik.belroto.R.id.image_four;
      ImageView imageOne = rootView.findViewById(id);
      if (imageOne == null) {
        break missingId;
      }

      // iv_close and tv_name resolve through the imported com.solnevik.im.R.
      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      // textOne comes from text_three, not from a text_one id.
      id = com.lansavik.belroto.R.id.text_three;
      TextView textOne = rootView.findViewById(id);
      if (textOne == null) {
        break missingId;
      }

      // image_two is the app's id, unlike iv_close and tv_name, which resolve through the imported
      // R.
      id = com.lansavik.belroto.R.id.image_two;
      ImageView imageTwo = rootView.findViewById(id);
      if (imageTwo == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView textName = rootView.findViewById(id);
      if (textName == null) {
        break missingId;
      }

      // tv_refuse is qualified to the app's R; the unqualified form would resolve through the
      // imported R instead.
      id = com.lansavik.belroto.R.id.tv_refuse;
      TextView textRefuse = rootView.findViewById(id);
      if (textRefuse == null) {
        break missingId;
      }

      // A root of any other type throws ClassCastException here, after all six lookups have
      // succeeded, rather than the NullPointerException below.
      return new MovieTicketInviteBinding((ConstraintLayout) rootView, imageOne, ivClose, textOne,
          imageTwo, textName, textRefuse);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
