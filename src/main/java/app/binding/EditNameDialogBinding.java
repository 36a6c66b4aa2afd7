/*
 * Binds an edit-name dialog layout. inflate creates the tree and passes it to bind, which looks up
 * eight ids under the root in a fixed order and fills the matching final fields. The first id that
 * is not found ends the lookups with a NullPointerException naming it. Otherwise the root, cast to
 * RelativeLayout, and the eight views go to the constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;

public final class EditNameDialogBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Field names do not match their ids: input is content_edit_text, divider is guide_line,
   * subtitle is text_one_4, description is text2_2 and container is frame_layout_2.
   */
  @NonNull
  public final EditText input;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView title;

  @NonNull
  public final FrameLayout container;

  public EditNameDialogBinding(@NonNull RelativeLayout rootView, @NonNull EditText input,
      @NonNull View divider, @NonNull ImageView icon, @NonNull LinearLayout layout,
      @NonNull TextView subtitle, @NonNull TextView description, @NonNull TextView title,
      @NonNull FrameLayout container) {
    this.rootView = rootView;
    this.input = input;
    this.divider = divider;
    this.icon = icon;
    this.layout = layout;
    this.subtitle = subtitle;
    this.description = description;
    this.title = title;
    this.container = container;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditNameDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditNameDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params; with attachToRoot false it returns the
    // dialog's own RelativeLayout root, which is what bind needs.
    View root = inflater.inflate(R.layout.dialog_edit_name, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, so parent must not be null in that case.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditNameDialogBinding bind(@NonNull View rootView) {
    // Set before every lookup so the error below reports whichever id was being tried.
    int id;
    missingId: {
      id = R.id.content_edit_text;
      EditText input = rootView.findViewById(id);
      if (input == null) {
        break missingId;
      }

      id = R.id.guide_line;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.icon_3;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.layout_3;
      LinearLayout layout = rootView.findViewById(id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.text_one_4;
      TextView subtitle = rootView.findViewById(id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.text2_2;
      TextView description = rootView.findViewById(id);
      if (description == null) {
        break missingId;
      }

      // title's id comes from com.solnevik.im.R, while the layout and the other named ids come from
      // com.lansavik.belroto.R. All are searched in the same tree.
      id = com.solnevik.im.R.id.tv_title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.frame_layout_2;
      FrameLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded; a root that is not a RelativeLayout throws
      // ClassCastException here.
      return new EditNameDialogBinding((RelativeLayout) rootView, input, divider, icon, layout,
          subtitle, description, title, container);
    }
    // Builds the message from the resource name of the missing id, for example the full name of
    // guide_line if that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
