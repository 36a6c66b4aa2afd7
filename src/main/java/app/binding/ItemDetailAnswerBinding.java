package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.qa.view.QAAnswerDetailView;
import com.lansavik.belroto.qa.view.QAReportView;

import com.lansavik.belroto.R;

/**
 * Typed references to the views of item_detail_answer.
 */
public final class ItemDetailAnswerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final QAAnswerDetailView answerView;

  @NonNull
  public final ConstraintLayout clAudit;

  @NonNull
  public final Group clEmpty;

  @NonNull
  public final ImageView ivEnd;

  @NonNull
  public final QAReportView reportView;

  @NonNull
  public final TextView tvEmpty;

  public ItemDetailAnswerBinding(@NonNull ConstraintLayout rootView, @NonNull QAAnswerDetailView answerView, @NonNull ConstraintLayout clAudit, @NonNull Group clEmpty, @NonNull ImageView ivEnd, @NonNull QAReportView reportView, @NonNull TextView tvEmpty) {
    this.rootView = rootView;
    this.answerView = answerView;
    this.clAudit = clAudit;
    this.clEmpty = clEmpty;
    this.ivEnd = ivEnd;
    this.reportView = reportView;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDetailAnswerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDetailAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_detail_answer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDetailAnswerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.answer_view;
      QAAnswerDetailView answerView = rootView.findViewById(id);
      if (answerView == null) {
        break missingId;
      }

      id = R.id.cl_audit;
      ConstraintLayout clAudit = rootView.findViewById(id);
      if (clAudit == null) {
        break missingId;
      }

      id = R.id.cl_empty;
      Group clEmpty = rootView.findViewById(id);
      if (clEmpty == null) {
        break missingId;
      }

      id = R.id.iv_end;
      ImageView ivEnd = rootView.findViewById(id);
      if (ivEnd == null) {
        break missingId;
      }

      id = R.id.report_view;
      QAReportView reportView = rootView.findViewById(id);
      if (reportView == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = rootView.findViewById(id);
      if (tvEmpty == null) {
        break missingId;
      }

      return new ItemDetailAnswerBinding((ConstraintLayout) rootView, answerView, clAudit, clEmpty, ivEnd, reportView, tvEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

