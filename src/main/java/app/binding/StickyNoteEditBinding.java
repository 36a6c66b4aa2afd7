/*
 * Binds the activity_sticky_note_edit layout to eleven final fields. These are the
 * ConstraintLayout root, a background image, a pin SwitchCompat, an inner ConstraintLayout, a
 * RecyclerView, title text and edit field, colour and font icons, a line image and a top text.
 * inflate builds the tree and hands it to bind. bind performs ten ID lookups in a fixed order and
 * returns the binding only if every one succeeds. Otherwise it throws with the resource name of
 * the first missing ID.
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
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;

public final class StickyNoteEditBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView bgImage;

  @NonNull
  public final SwitchCompat pinSwitch;

  @NonNull
  public final ConstraintLayout stickyNoteEditLayout;

  @NonNull
  public final RecyclerView stickyNoteRecyclerView;

  @NonNull
  public final TextView stickyNoteTitle;

  @NonNull
  public final EditText stickyNoteTitleEdit;

  @NonNull
  public final ImageView stickyNoteTitleIvColor;

  @NonNull
  public final ImageView stickyNoteTitleIvFont;

  @NonNull
  public final ImageView stickyNoteTitleLine;

  @NonNull
  public final TextView stickyNoteTitleView;

  public StickyNoteEditBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView bgImage,
      @NonNull SwitchCompat pinSwitch, @NonNull ConstraintLayout stickyNoteEditLayout,
      @NonNull RecyclerView stickyNoteRecyclerView, @NonNull TextView stickyNoteTitle,
      @NonNull EditText stickyNoteTitleEdit, @NonNull ImageView stickyNoteTitleIvColor,
      @NonNull ImageView stickyNoteTitleIvFont, @NonNull ImageView stickyNoteTitleLine,
      @NonNull TextView stickyNoteTitleView) {
    this.rootView = rootView;
    this.bgImage = bgImage;
    this.pinSwitch = pinSwitch;
    this.stickyNoteEditLayout = stickyNoteEditLayout;
    this.stickyNoteRecyclerView = stickyNoteRecyclerView;
    this.stickyNoteTitle = stickyNoteTitle;
    this.stickyNoteTitleEdit = stickyNoteTitleEdit;
    this.stickyNoteTitleIvColor = stickyNoteTitleIvColor;
    this.stickyNoteTitleIvFont = stickyNoteTitleIvFont;
    this.stickyNoteTitleLine = stickyNoteTitleLine;
    this.stickyNoteTitleView = stickyNoteTitleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StickyNoteEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, leaving placement of the root to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StickyNoteEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a parent, the root gets that parent's layout parameters, while attaching happens only
    // in the addView step. That step requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_sticky_note_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StickyNoteEditBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each search, so on a break it names the failing view. For example,
    // if stickyNoteTitleEdit is missing, the message names that ID and the four later IDs are
    // never searched.
    missingId: {
      id = R.id.bgImage;
      ImageView bgImage = rootView.findViewById(id);
      if (bgImage == null) {
        break missingId;
      }

      id = R.id.pinSwitch;
      // The declared type matters: a view with this ID that is not a SwitchCompat fails with
      // ClassCastException at this assignment rather than with the missing-ID message.
      SwitchCompat pinSwitch = rootView.findViewById(id);
      if (pinSwitch == null) {
        break missingId;
      }

      id = R.id.sticky_note_edit_layout;
      // findViewById searches the root and its descendants, so this matches the root itself only
      // if the root carries sticky_note_edit_layout.
      ConstraintLayout stickyNoteEditLayout = rootView.findViewById(id);
      if (stickyNoteEditLayout == null) {
        break missingId;
      }

      id = R.id.stickyNoteRecyclerView;
      RecyclerView stickyNoteRecyclerView = rootView.findViewById(id);
      if (stickyNoteRecyclerView == null) {
        break missingId;
      }

      id = R.id.stickyNoteTitle;
      TextView stickyNoteTitle = rootView.findViewById(id);
      if (stickyNoteTitle == null) {
        break missingId;
      }

      id = R.id.stickyNoteTitleEdit;
      EditText stickyNoteTitleEdit = rootView.findViewById(id);
      if (stickyNoteTitleEdit == null) {
        break missingId;
      }

      id = R.id.stickyNoteTitleIvColor;
      ImageView stickyNoteTitleIvColor = rootView.findViewById(id);
      if (stickyNoteTitleIvColor == null) {
        break missingId;
      }

      id = R.id.stickyNoteTitleIvFont;
      ImageView stickyNoteTitleIvFont = rootView.findViewById(id);
      if (stickyNoteTitleIvFont == null) {
        break missingId;
      }

      // The line image is stored as stickyNoteTitleLine even though its ID is
      // sticky_note_edit_top_line.
      id = R.id.sticky_note_edit_top_line;
      ImageView stickyNoteTitleLine = rootView.findViewById(id);
      if (stickyNoteTitleLine == null) {
        break missingId;
      }

      // Likewise the top text is looked up under sticky_note_edit_top_text but kept in
      // stickyNoteTitleView.
      id = R.id.sticky_note_edit_top_text;
      TextView stickyNoteTitleView = rootView.findViewById(id);
      if (stickyNoteTitleView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast, otherwise ClassCastException is thrown
      // after all ten children were found.
      return new StickyNoteEditBinding((ConstraintLayout) rootView, bgImage, pinSwitch,
          stickyNoteEditLayout, stickyNoteRecyclerView, stickyNoteTitle, stickyNoteTitleEdit,
          stickyNoteTitleIvColor, stickyNoteTitleIvFont, stickyNoteTitleLine, stickyNoteTitleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
