/*
 * Inflates item_qa_person_thumb_question_empty, or wraps a view inflated from it, and exposes its
 * LinearLayout root and one TextView, tvItemEmpty, looked up under tv_item_empty. Both inflate
 * overloads end in bind, so a layout without that id fails the same way whether it is inflated
 * here or passed in.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;

public final class ItemQaPersonThumbQuestionEmptyBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvItemEmpty;

  public ItemQaPersonThumbQuestionEmptyBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvItemEmpty) {
    this.rootView = rootView;
    this.tvItemEmpty = tvItemEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemQaPersonThumbQuestionEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQaPersonThumbQuestionEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so it returns the layout root itself.
    // addView attaches that root only when attachToParent is true, and that branch needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_qa_person_thumb_question_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQaPersonThumbQuestionEmptyBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.tv_item_empty;
      TextView tvItemEmpty = (TextView) rootView.findViewById(id);
      if (tvItemEmpty == null) {
        break missingId;
      }

      return new ItemQaPersonThumbQuestionEmptyBinding((LinearLayout) rootView, tvItemEmpty);
    }
    // This line is reached only by the break, so id still holds tv_item_empty and the message
    // names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
