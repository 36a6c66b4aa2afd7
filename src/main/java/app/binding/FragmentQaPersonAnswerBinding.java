/*
 * Binds a list layout with pull-to-refresh and an empty state. inflate first creates the tree from
 * R.layout.fragment_qa_person_answer. bind then finds a constraint Group, an image and a text for
 * the no-data state, a SmartRefreshLayout and a RecyclerView. It returns them in final fields
 * alongside the ConstraintLayout root. A missing ID stops bind with a NullPointerException naming
 * that ID.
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

public final class FragmentQaPersonAnswerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group: changing its visibility applies to every view it references.
   */
  @NonNull
  public final Group noDataGroup;

  @NonNull
  public final ImageView noDataImage;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView answerList;

  @NonNull
  public final TextView noDataText;

  public FragmentQaPersonAnswerBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group noDataGroup, @NonNull ImageView noDataImage,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView answerList,
      @NonNull TextView noDataText) {
    this.rootView = rootView;
    this.noDataGroup = noDataGroup;
    this.noDataImage = noDataImage;
    this.refreshLayout = refreshLayout;
    this.answerList = answerList;
    this.noDataText = noDataText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQaPersonAnswerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQaPersonAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A parent, if given, only sets layout params; attaching happens below.
    View root = inflater.inflate(R.layout.fragment_qa_person_answer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQaPersonAnswerBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its resource name.
    int id;
    // Five lookups run in order starting with group_no_data, and id always holds the one being
    // tested.
    missingId: {
      id = R.id.group_no_data;
      Group noDataGroup = rootView.findViewById(id);
      if (noDataGroup == null) {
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

      id = R.id.rv_answer;
      RecyclerView answerList = rootView.findViewById(id);
      if (answerList == null) {
        break missingId;
      }

      // Its ID is resolved from com.solnevik.im.R rather than this module's R.
      id = com.solnevik.im.R.id.tv_no_data;
      TextView noDataText = rootView.findViewById(id);
      if (noDataText == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root.
      return new FragmentQaPersonAnswerBinding((ConstraintLayout) rootView, noDataGroup,
          noDataImage, refreshLayout, answerList, noDataText);
    }
    // getResourceName can itself throw Resources.NotFoundException if the ID is unknown to these
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
