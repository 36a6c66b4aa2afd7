/*
 * Turns fragment_qa_person_thumb_question into a binding. Its ConstraintLayout root holds a
 * SmartRefreshLayout, a RecyclerView, and an empty-state group with its image and text. inflate
 * builds the tree, and bind looks up the five children in a fixed order before handing them to the
 * constructor. The first child not found stops bind with a NullPointerException carrying that id's
 * resource name, so a binding that is returned has no null field.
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

public final class QaPersonThumbQuestionBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group holds no views itself. Setting its visibility applies to every view
   * it references, so one setVisibility call changes them together.
   */
  @NonNull
  public final Group groupNoData;

  @NonNull
  public final ImageView ivNoData;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvThumbQuestion;

  @NonNull
  public final TextView tvNoData;

  public QaPersonThumbQuestionBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group groupNoData, @NonNull ImageView ivNoData,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView rvThumbQuestion,
      @NonNull TextView tvNoData) {
    this.rootView = rootView;
    this.groupNoData = groupNoData;
    this.ivNoData = ivNoData;
    this.refreshLayout = refreshLayout;
    this.rvThumbQuestion = rvThumbQuestion;
    this.tvNoData = tvNoData;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QaPersonThumbQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    // This form passes no parent and no attachment, so the root carries no layout params from a
    // parent until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QaPersonThumbQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_qa_person_thumb_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QaPersonThumbQuestionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.group_no_data;
      Group groupNoData = rootView.findViewById(id);
      if (groupNoData == null) {
        break missingId;
      }

      id = R.id.iv_no_data;
      ImageView ivNoData = rootView.findViewById(id);
      if (ivNoData == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      // refreshLayout is looked up before rvThumbQuestion, so if both are missing only
      // refresh_layout is reported.
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rv_thumb_question;
      RecyclerView rvThumbQuestion = rootView.findViewById(id);
      if (rvThumbQuestion == null) {
        break missingId;
      }

      // This id is read from com.solnevik.im.R rather than this app's R. The lookup and the failure
      // path are the same as for the other views.
      id = com.solnevik.im.R.id.tv_no_data;
      TextView tvNoData = rootView.findViewById(id);
      if (tvNoData == null) {
        break missingId;
      }

      return new QaPersonThumbQuestionBinding((ConstraintLayout) rootView, groupNoData, ivNoData,
          refreshLayout, rvThumbQuestion, tvNoData);
    }
    // The message is built from the value left in id by the last lookup, whichever R class that id
    // was read from.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
