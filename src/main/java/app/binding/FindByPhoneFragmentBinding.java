/*
 * Inflates fragment_account_find_by_phone and binds its ConstraintLayout root to a phone EditText,
 * a clear image and two text views. Both inflate overloads end in bind. bind returns the binding
 * only when all four children are found, and otherwise throws with the resource name of the first
 * one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;

public final class FindByPhoneFragmentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final EditText phoneEdit;

  @NonNull
  public final ImageView clearImage;

  @NonNull
  public final TextView nextText;

  @NonNull
  public final TextView phoneTitleText;

  /**
   * Stores the views exactly as given; obtain instances through bind or inflate so that every view
   * has been checked.
   */
  public FindByPhoneFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText phoneEdit, @NonNull ImageView clearImage, @NonNull TextView nextText,
      @NonNull TextView phoneTitleText) {
    this.rootView = rootView;
    this.phoneEdit = phoneEdit;
    this.clearImage = clearImage;
    this.nextText = nextText;
    this.phoneTitleText = phoneTitleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FindByPhoneFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FindByPhoneFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always called with false here so that it returns the layout root; attaching,
    // if requested, happens on the next lines and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_account_find_by_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FindByPhoneFragmentBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // et_phone is checked first, so it is the id reported whenever it is missing, whatever the
      // state of the other three.
      id = R.id.et_phone;
      EditText phoneEdit = rootView.findViewById(id);
      if (phoneEdit == null) {
        break missingId;
      }

      id = R.id.imv_phone_clear;
      ImageView clearImage = rootView.findViewById(id);
      if (clearImage == null) {
        break missingId;
      }

      id = R.id.tv_phone_next;
      TextView nextText = rootView.findViewById(id);
      if (nextText == null) {
        break missingId;
      }

      id = R.id.tv_phone_title;
      TextView phoneTitleText = rootView.findViewById(id);
      if (phoneTitleText == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other root type throws ClassCastException at this
      // cast.
      return new FindByPhoneFragmentBinding((ConstraintLayout) rootView, phoneEdit, clearImage,
          nextText, phoneTitleText);
    }
    // Reached only through a break, with id set to the lookup that failed; a missing tv_phone_next
    // gives a message ending in id/tv_phone_next.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
