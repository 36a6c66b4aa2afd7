/*
 * Gives typed handles to a ConstraintLayout root, a RecyclerView and a TextView from
 * layout_item_sysario_sick. Construction goes through bind, called either directly or after
 * inflate. bind looks up the two children and returns the holder, or throws a NullPointerException
 * with the resource name of the first missing one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;

/**
 * Typed handles for layout_item_sysario_sick. Its list uses a different id from the dialog's list,
 * rv_sysario_sick_item.
 */
public final class ItemSysarioSickBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView qaText;

  public ItemSysarioSickBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView list,
      @NonNull TextView qaText) {
    this.rootView = rootView;
    this.list = list;
    this.qaText = qaText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSysarioSickBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSysarioSickBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the layout root because attachToParent is forced to false; the optional
    // attach happens next and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_item_sysario_sick, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSysarioSickBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // This lookup is checked before qa_text, so when both views are absent the error names the
      // list's id.
      id = R.id.rv_sysario_sick_item;
      RecyclerView list = rootView.findViewById(R.id.rv_sysario_sick_item);
      if (list == null) {
        break missingId;
      }

      id = R.id.qa_text;
      TextView qaText = rootView.findViewById(R.id.qa_text);
      if (qaText == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ItemSysarioSickBinding((ConstraintLayout) rootView, list, qaText);
    }
    // The resource name is taken from the id of the lookup that broke out of the block above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
