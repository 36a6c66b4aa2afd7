/*
 * Wraps the item_plan365_question tree, a LinearLayout with a divider and question and answer text
 * views, in a binding. inflate creates the tree, and bind resolves the three children by ID or
 * throws.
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

public final class ItemPlan365QuestionBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * The divider is typed as plain View, so any view type with ID line is accepted.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView questionText;

  @NonNull
  public final TextView answerText;

  public ItemPlan365QuestionBinding(@NonNull LinearLayout rootView, @NonNull View divider,
      @NonNull TextView questionText, @NonNull TextView answerText) {
    this.rootView = rootView;
    this.divider = divider;
    this.questionText = questionText;
    this.answerText = answerText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlan365QuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlan365QuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes only the layout params. Attaching happens by hand and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_plan365_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlan365QuestionBinding bind(@NonNull View rootView) {
    // Each required child view must be present; otherwise its resource name is reported.
    int id;
    // id is updated before each lookup. If line is missing, the block exits at once and neither
    // question nor answer is looked up.
    missingId: {
      id = R.id.line;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.question;
      TextView questionText = rootView.findViewById(id);
      if (questionText == null) {
        break missingId;
      }

      id = R.id.answer;
      TextView answerText = rootView.findViewById(id);
      if (answerText == null) {
        break missingId;
      }

      // The LinearLayout cast of the root happens only after all three children are found.
      return new ItemPlan365QuestionBinding((LinearLayout) rootView, divider, questionText,
          answerText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
