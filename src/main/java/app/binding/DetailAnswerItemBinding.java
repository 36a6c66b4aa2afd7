/*
 * Binds ten child views of R.layout.item_detail_answer to typed final fields, along with its
 * ConstraintLayout root. The children are two QA views, two nested ConstraintLayouts, three
 * ImageViews, two TextViews and a Group. The inflate methods pass the inflated root to bind, which
 * checks the ten ids in order and throws NullPointerException naming the first id it cannot find.
 * Only when all ten are present does bind cast the root and build the binding.
 */
package app.binding;

import androidx.constraintlayout.widget.Group;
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
import com.lansavik.belroto.qa.view.QAAnswerDetailView;
import com.lansavik.belroto.qa.view.QAReportView;

/**
 * Fields are final and set only by the constructor, so one binding refers to one view tree for its
 * whole life.
 */
public final class DetailAnswerItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final QAAnswerDetailView answerView;

  /**
   * Holds the view with id cl_audit. The constructor takes it as auditLayout, so parameter and
   * field names differ here, as they also do for endIcon to ivEnd and emptyText to tvEmpty.
   */
  @NonNull
  public final ConstraintLayout clAudit;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ImageView auditIcon;

  @NonNull
  public final ImageView emptyIcon;

  @NonNull
  public final ImageView ivEnd;

  @NonNull
  public final QAReportView reportView;

  @NonNull
  public final TextView auditText;

  @NonNull
  public final TextView tvEmpty;

  /**
   * A ConstraintLayout Group is a helper that applies its visibility to the views it references;
   * bind finds it by id like any other view.
   */
  @NonNull
  public final Group clEmpty;

  /**
   * Arguments are assigned by position. Swapping two arguments of the same type, such as the two
   * ConstraintLayouts or two of the ImageViews, would still compile and would bind the wrong
   * views.
   */
  public DetailAnswerItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull QAAnswerDetailView answerView, @NonNull ConstraintLayout auditLayout,
      @NonNull ConstraintLayout contentLayout, @NonNull ImageView auditIcon,
      @NonNull ImageView emptyIcon, @NonNull ImageView endIcon, @NonNull QAReportView reportView,
      @NonNull TextView auditText, @NonNull TextView emptyText,
      @NonNull Group clEmpty) {
    this.rootView = rootView;
    this.answerView = answerView;
    this.clAudit = auditLayout;
    this.contentLayout = contentLayout;
    this.auditIcon = auditIcon;
    this.emptyIcon = emptyIcon;
    this.ivEnd = endIcon;
    this.reportView = reportView;
    this.auditText = auditText;
    this.tvEmpty = emptyText;
    this.clEmpty = clEmpty;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailAnswerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailAnswerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params without attaching; when attachToParent is true, parent
    // must be non-null for the addView call below.
    View root = inflater.inflate(R.layout.item_detail_answer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Unlike the root-cast fields in other bindings, contentLayout is found by its own id here, so
   * it is whichever view in the tree carries that id.
   */
  @NonNull
  public static DetailAnswerItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.answer_view;
      QAAnswerDetailView answerView = rootView.findViewById(id);
      if (answerView == null) {
        break missingId;
      }

      id = R.id.cl_audit;
      ConstraintLayout auditLayout = rootView.findViewById(id);
      if (auditLayout == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      ConstraintLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.iv_audit;
      ImageView auditIcon = rootView.findViewById(id);
      if (auditIcon == null) {
        break missingId;
      }

      id = R.id.iv_empty;
      ImageView emptyIcon = rootView.findViewById(id);
      if (emptyIcon == null) {
        break missingId;
      }

      id = R.id.iv_end;
      ImageView endIcon = rootView.findViewById(id);
      if (endIcon == null) {
        break missingId;
      }

      id = R.id.report_view;
      QAReportView reportView = rootView.findViewById(id);
      if (reportView == null) {
        break missingId;
      }

      id = R.id.tv_audit;
      TextView auditText = rootView.findViewById(id);
      if (auditText == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView emptyText = rootView.findViewById(id);
      if (emptyText == null) {
        break missingId;
      }

      // The Group is checked last, so a layout missing both tv_empty and cl_empty reports
      // tv_empty.
      id = R.id.cl_empty;
      Group clEmpty = rootView.findViewById(id);
      if (clEmpty == null) {
        break missingId;
      }

      // The root is cast only after all ten lookups pass; a root of another type throws
      // ClassCastException here instead of the missing-view exception.
      return new DetailAnswerItemBinding((ConstraintLayout) rootView, answerView, auditLayout,
          contentLayout, auditIcon, emptyIcon, endIcon, reportView, auditText, emptyText,
          clEmpty);
    }
    // id holds the failed lookup's id, and getResourceName turns it into a full resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
