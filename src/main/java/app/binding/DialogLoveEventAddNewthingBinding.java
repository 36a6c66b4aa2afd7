/*
 * Binds the dialog_love_event_add_newthing layout to typed fields: a RelativeLayout root, an
 * EditText, a LinearLayout container and three text views. Both inflate methods inflate the layout
 * and pass its root to bind. bind finds five views in a fixed order and throws on the first one
 * absent, naming its id. The layout and ids come from two different R classes, so each reference
 * states which one it uses.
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

public final class DialogLoveEventAddNewthingBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final EditText etInput;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final TextView tvText;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvTitle;

  /**
   * Assigns the fields without checking them; bind is the path that confirms every view exists.
   */
  public DialogLoveEventAddNewthingBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText etInput, @NonNull LinearLayout llContainer, @NonNull TextView tvText,
      @NonNull TextView tvMessage, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.etInput = etInput;
    this.llContainer = llContainer;
    this.tvText = tvText;
    this.tvMessage = tvMessage;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLoveEventAddNewthingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the root comes back standalone.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoveEventAddNewthingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The plain R import here is com.solnevik.im, so the layout and most ids carry the full app
    // package. The parent only supplies layout params, and it must be non-null when attachToParent
    // is true.
    View root = inflater.inflate(com.lansavik.belroto.R.layout.dialog_love_event_add_newthing,
        parent, false);
    // Inflating with attach set to true would return the parent rather than the new root, so the
    // root is captured first and added here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLoveEventAddNewthingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Any break below jumps to the throw after this block, carrying the id of the lookup that
    // returned null.
    missingId: {
      id = com.lansavik.belroto.R.id.et_input;
      EditText etInput = rootView.findViewById(com.lansavik.belroto.R.id.et_input);
      if (etInput == null) {
        break missingId;
      }

      id = com.lansavik.belroto.R.id.ll_container;
      LinearLayout llContainer = rootView.findViewById(com.lansavik.belroto.R.id.ll_container);
      if (llContainer == null) {
        break missingId;
      }

      id = com.lansavik.belroto.R.id.tv_text;
      TextView tvText = rootView.findViewById(com.lansavik.belroto.R.id.tv_text);
      if (tvText == null) {
        break missingId;
      }

      id = com.lansavik.belroto.R.id.tv_message;
      TextView tvMessage = rootView.findViewById(com.lansavik.belroto.R.id.tv_message);
      if (tvMessage == null) {
        break missingId;
      }

      // The unqualified R here is com.solnevik.im.R, unlike the lookups above.
      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(R.id.tv_title);
      if (tvTitle == null) {
        break missingId;
      }

      // Only reached when etInput, llContainer, tvText, tvMessage and tvTitle were all found.
      return new DialogLoveEventAddNewthingBinding((RelativeLayout) rootView, etInput, llContainer,
          tvText, tvMessage, tvTitle);
    }
    // With et_input missing, the very first check breaks and the message names et_input; the
    // remaining four views are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
