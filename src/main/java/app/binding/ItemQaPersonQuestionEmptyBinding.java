/*
 * Holds the views of item_qa_person_question_empty: its LinearLayout root and the text view
 * tv_item_empty. inflate creates the view tree, optionally attaches it, and hands it to bind,
 * which looks up the text view and throws a NullPointerException naming the id if it is absent.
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

public final class ItemQaPersonQuestionEmptyBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView emptyText;

  public ItemQaPersonQuestionEmptyBinding(@NonNull LinearLayout root,
      @NonNull TextView emptyText) {
    this.root = root;
    this.emptyText = emptyText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemQaPersonQuestionEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQaPersonQuestionEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only for layout params; attaching is done on the next lines, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_qa_person_question_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQaPersonQuestionEmptyBinding bind(@NonNull View rootView) {
    TextView emptyText = rootView.findViewById(R.id.tv_item_empty);
    if (emptyText == null) {
      String missingId = rootView.getResources().getResourceName(R.id.tv_item_empty);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root is cast only after the lookup succeeds, so a missing text view is reported before a
    // wrong root type.
    return new ItemQaPersonQuestionEmptyBinding((LinearLayout) rootView, emptyText);
  }
}
