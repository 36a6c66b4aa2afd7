package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;

/**
 * Typed references to the views of qa_answer_person.
 */
public final class QaAnswerPersonBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tvContentAnswerer;

  public QaAnswerPersonBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvContentAnswerer) {
    this.rootView = rootView;
    this.tvContentAnswerer = tvContentAnswerer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QaAnswerPersonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QaAnswerPersonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.qa_answer_person, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QaAnswerPersonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_content_answerer;
      TextView tvContentAnswerer = rootView.findViewById(id);
      if (tvContentAnswerer == null) {
        break missingId;
      }

      return new QaAnswerPersonBinding((ConstraintLayout) rootView, tvContentAnswerer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

