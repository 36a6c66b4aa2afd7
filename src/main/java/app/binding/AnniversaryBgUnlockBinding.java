/*
 * Wraps the dialog_anniversary_bgunlock_layout layout so callers get its RelativeLayout root and
 * three child views as typed final fields. Both inflate overloads build the view tree unattached
 * and hand it to bind. bind looks up each child by id and builds the instance, so every instance
 * made through these methods has passed bind's checks.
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
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;
import com.lansavik.belroto.view.anniversary.NiceImageView;

public final class AnniversaryBgUnlockBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView bgAnniversaryUnlock;

  @NonNull
  public final TextView textView;

  @NonNull
  public final NiceImageView niceImage;

  public AnniversaryBgUnlockBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView bgAnniversaryUnlock, @NonNull TextView textView,
      @NonNull NiceImageView niceImage) {
    this.rootView = rootView;
    this.bgAnniversaryUnlock = bgAnniversaryUnlock;
    this.textView = textView;
    this.niceImage = niceImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AnniversaryBgUnlockBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater makes no layout params for the root, so the root element's
    // own layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AnniversaryBgUnlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated unattached and then added by hand, so when attachToParent is
    // true the parent must be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.dialog_anniversary_bgunlock_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AnniversaryBgUnlockBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.bg_anniversary_unlock;
      ImageView bgAnniversaryUnlock = rootView.findViewById(id);
      if (bgAnniversaryUnlock == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.nice_image;
      NiceImageView niceImage = rootView.findViewById(id);
      if (niceImage == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; any other root type throws
      // ClassCastException here, after all three lookups have succeeded.
      return new AnniversaryBgUnlockBinding((RelativeLayout) rootView, bgAnniversaryUnlock, textView,
          niceImage);
    }
    // getResourceName turns the saved integer id into a full resource name for the message; for
    // example, an absent nice_image gives a name ending in id/nice_image.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
