/*
 * Wraps the item_set tree, a ConstraintLayout with three image views and a text view, in a
 * binding. inflate creates the tree, and bind resolves each child by ID, returning the binding or
 * throwing at the first one missing.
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

import com.lansavik.belroto.R;

public final class ItemSetBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * The field names do not follow the IDs: firstLine holds iv_end_line, secondLine holds iv_line
   * and thirdLine holds iv_set_end.
   */
  @NonNull
  public final ImageView firstLine;

  @NonNull
  public final ImageView secondLine;

  @NonNull
  public final ImageView thirdLine;

  @NonNull
  public final TextView textView;

  public ItemSetBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView firstLine,
      @NonNull ImageView secondLine, @NonNull ImageView thirdLine, @NonNull TextView textView) {
    this.rootView = rootView;
    this.firstLine = firstLine;
    this.secondLine = secondLine;
    this.thirdLine = thirdLine;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating against the parent without attaching gives the root layout params that fit that
    // parent. Attaching is done below and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSetBinding bind(@NonNull View rootView) {
    // Each required child view must be present; otherwise its resource name is reported.
    int id;
    // Lookups run in constructor order, so with iv_line and tv_set both absent only iv_line is
    // reported.
    missingId: {
      id = R.id.iv_end_line;
      ImageView firstLine = rootView.findViewById(id);
      if (firstLine == null) {
        break missingId;
      }

      id = R.id.iv_line;
      ImageView secondLine = rootView.findViewById(id);
      if (secondLine == null) {
        break missingId;
      }

      id = R.id.iv_set_end;
      ImageView thirdLine = rootView.findViewById(id);
      if (thirdLine == null) {
        break missingId;
      }

      id = R.id.tv_set;
      TextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      // The three ImageView arguments share one type, so a swap here compiles yet binds the wrong
      // view to a field.
      return new ItemSetBinding((ConstraintLayout) rootView, firstLine, secondLine, thirdLine,
          textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
