/*
 * Binds the sticky note template item, a ConstraintLayout root holding a background image and a
 * top and a bottom icon image. inflate loads R.layout.item_sticky_note_template and passes the
 * root to bind. bind looks up item_sticky_note_bg, note_icon_bottom and note_icon_top in that
 * order and throws NullPointerException naming the first one it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;

public final class ItemStickyNoteTemplateBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView itemStickyNoteBg;

  @NonNull
  public final ImageView noteIconBottom;

  @NonNull
  public final ImageView noteIconTop;

  /**
   * All three view parameters are ImageView, so swapping their positions compiles and misassigns
   * them; the order is background, bottom, top.
   */
  public ItemStickyNoteTemplateBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView itemStickyNoteBg, @NonNull ImageView noteIconBottom,
      @NonNull ImageView noteIconTop) {
    this.rootView = rootView;
    this.itemStickyNoteBg = itemStickyNoteBg;
    this.noteIconBottom = noteIconBottom;
    this.noteIconTop = noteIconTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStickyNoteTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStickyNoteTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is left to addView, and
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_sticky_note_template, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStickyNoteTemplateBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.item_sticky_note_bg;
      ImageView itemStickyNoteBg = rootView.findViewById(id);
      if (itemStickyNoteBg == null) {
        break missingId;
      }

      id = R.id.note_icon_bottom;
      ImageView noteIconBottom = rootView.findViewById(id);
      if (noteIconBottom == null) {
        break missingId;
      }

      id = R.id.note_icon_top;
      ImageView noteIconTop = rootView.findViewById(id);
      if (noteIconTop == null) {
        break missingId;
      }

      // Reached only when all three icons are found; the cast needs a ConstraintLayout root.
      return new ItemStickyNoteTemplateBinding((ConstraintLayout) rootView, itemStickyNoteBg,
          noteIconBottom, noteIconTop);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, if note_icon_top is absent from the layout, the message ends with that id's
    // full resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
