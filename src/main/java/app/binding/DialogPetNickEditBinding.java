/*
 * Binds the views of the dialog_pet_nick_edit layout. inflate creates the root unattached,
 * optionally adds it to a parent, and hands it to bind. bind looks up five required children by ID
 * and wraps them, with the root, in final fields. A missing child stops bind with a
 * NullPointerException naming its ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solnevik.im.R;

public final class DialogPetNickEditBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final EditText etNickname;

  @NonNull
  public final LinearLayout layoutContent;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvTitle;

  /**
   * Stores its arguments without any lookup. bind is the path that guarantees every field is
   * non-null.
   */
  public DialogPetNickEditBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText etNickname, @NonNull LinearLayout layoutContent,
      @NonNull TextView tvCancel, @NonNull TextView tvConfirm, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.etNickname = etNickname;
    this.layoutContent = layoutContent;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPetNickEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPetNickEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is named through com.lansavik.belroto.R, because the imported R is
    // com.solnevik.im.R. The view is inflated unattached, and a null parent with attachToParent
    // true throws at addView.
    View root = inflater.inflate(com.lansavik.belroto.R.layout.dialog_pet_nick_edit, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPetNickEditBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup, so a break leaves it on the absent view's ID, and the code
    // after the block names that ID in the exception. Lookups run in field order, so only the
    // first missing view is reported.
    missingId: {
      // The type comes from the local variable. A view with this ID that is not an EditText throws
      // ClassCastException here rather than breaking out.
      id = com.lansavik.belroto.R.id.et_nickname;
      EditText etNickname = rootView.findViewById(id);
      if (etNickname == null) {
        break missingId;
      }

      id = com.lansavik.belroto.R.id.layout_content;
      LinearLayout layoutContent = rootView.findViewById(id);
      if (layoutContent == null) {
        break missingId;
      }

      id = com.lansavik.belroto.R.id.tv_cancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = com.lansavik.belroto.R.id.tv_confirm;
      TextView tvConfirm = rootView.findViewById(id);
      if (tvConfirm == null) {
        break missingId;
      }

      // This R resolves to com.solnevik.im.R through the import. The other lookups name
      // com.lansavik.belroto.R explicitly.
      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast to RelativeLayout happens only after all five lookups succeed, and it throws
      // ClassCastException for any other root type.
      return new DialogPetNickEditBinding((RelativeLayout) rootView, etNickname, layoutContent,
          tvCancel, tvConfirm, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
