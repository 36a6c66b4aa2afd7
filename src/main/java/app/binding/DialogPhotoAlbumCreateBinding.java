/*
 * Binds the dialog_photo_album_create layout to typed fields: an EditText for the name, three text
 * views, and the LinearLayout root, which is exposed twice. Both inflate methods end in bind. bind
 * finds four views in a fixed order and throws on the first one missing, naming its id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solnevik.im.R;

public final class DialogPhotoAlbumCreateBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText etName;

  /**
   * Same object as rootView: bind assigns the root itself rather than looking it up.
   */
  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvSubtext;

  @NonNull
  public final TextView tvTitle;

  /**
   * Takes rootView and llContent as separate parameters, although bind passes the same view for
   * both.
   */
  public DialogPhotoAlbumCreateBinding(@NonNull LinearLayout rootView, @NonNull EditText etName,
      @NonNull LinearLayout llContent, @NonNull TextView tvHint, @NonNull TextView tvSubtext,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.etName = etName;
    this.llContent = llContent;
    this.tvHint = tvHint;
    this.tvSubtext = tvSubtext;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPhotoAlbumCreateBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and nothing attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPhotoAlbumCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The plain R import is com.solnevik.im, so the layout is named through the app package. When
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(com.lansavik.belroto.R.layout.dialog_photo_album_create,
        parent, false);
    // Only this attach step needs parent; the inflate call above accepts a null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPhotoAlbumCreateBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Breaking out of this block leads to the throw below, with id set to the last lookup
    // attempted.
    missingId: {
      id = com.lansavik.belroto.R.id.et_name;
      EditText etName = rootView.findViewById(com.lansavik.belroto.R.id.et_name);
      if (etName == null) {
        break missingId;
      }

      // The root is used directly, so no lookup or id update is needed; a root that is not a
      // LinearLayout throws ClassCastException at this cast, before tv_hint is checked.
      LinearLayout llContent = (LinearLayout) rootView;

      id = com.lansavik.belroto.R.id.tv_hint;
      TextView tvHint = rootView.findViewById(com.lansavik.belroto.R.id.tv_hint);
      if (tvHint == null) {
        break missingId;
      }

      id = com.lansavik.belroto.R.id.tv_subtext;
      TextView tvSubtext = rootView.findViewById(com.lansavik.belroto.R.id.tv_subtext);
      if (tvSubtext == null) {
        break missingId;
      }

      // This tv_title uses com.solnevik.im.R, while the other ids use the app's R.
      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(R.id.tv_title);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogPhotoAlbumCreateBinding((LinearLayout) rootView, etName, llContent, tvHint,
          tvSubtext, tvTitle);
    }
    // If tv_subtext is absent, id still holds R.id.tv_subtext from its assignment, and the message
    // names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
