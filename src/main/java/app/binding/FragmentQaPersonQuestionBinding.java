/*
 * Binds the fragment_qa_person_question layout: a question RecyclerView inside a pull-to-refresh
 * layout, a no-data image and text, and a Group, all on a ConstraintLayout root. inflate passes
 * the inflated root to bind. bind checks five ids in order and throws a NullPointerException
 * naming the first one not found.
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
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class FragmentQaPersonQuestionBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group applies its visibility and elevation to the views it references;
   * which views those are is set in the layout, not here.
   */
  @NonNull
  public final Group emptyGroup;

  @NonNull
  public final ImageView noDataImage;

  /**
   * A third-party pull-to-refresh container; the lookup expects that exact class under
   * refresh_layout.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView questionList;

  @NonNull
  public final TextView noDataText;

  public FragmentQaPersonQuestionBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group emptyGroup, @NonNull ImageView noDataImage,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView questionList,
      @NonNull TextView noDataText) {
    this.rootView = rootView;
    this.emptyGroup = emptyGroup;
    this.noDataImage = noDataImage;
    this.refreshLayout = refreshLayout;
    this.questionList = questionList;
    this.noDataText = noDataText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQaPersonQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQaPersonQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so the root only borrows the parent's layout params; the
    // addView below attaches it, and needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_qa_person_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQaPersonQuestionBinding bind(@NonNull View rootView) {
    // Stops at the first missing required view and reports its resource name.
    int id;
    missingId: {
      id = R.id.emptyGroup;
      Group emptyGroup = rootView.findViewById(id);
      if (emptyGroup == null) {
        break missingId;
      }

      id = R.id.iv_no_data;
      ImageView noDataImage = rootView.findViewById(id);
      if (noDataImage == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rv_question;
      RecyclerView questionList = rootView.findViewById(id);
      if (questionList == null) {
        break missingId;
      }

      // Unlike the other ids, the no-data text id comes from another module's R class, so the
      // layout has to reference that module's tv_no_data.
      id = com.solnevik.im.R.id.tv_no_data;
      TextView noDataText = rootView.findViewById(id);
      if (noDataText == null) {
        break missingId;
      }

      return new FragmentQaPersonQuestionBinding((ConstraintLayout) rootView, emptyGroup,
          noDataImage, refreshLayout, questionList, noDataText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
