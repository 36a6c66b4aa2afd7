/*
 * Wraps the dialog_qa_topic_list layout in typed fields for a plain View, a SmartRefreshLayout, a
 * RecyclerView, an ImageView and a TextView under a ConstraintLayout root. Both inflate overloads
 * pass the new tree to bind. bind checks the five children in order, throws with the first missing
 * id's name, and otherwise returns the binding.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.example.nativead_tt.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds R.layout.dialog_qa_topic_list. Its ids are taken from com.example.nativead_tt.R,
 * com.lansavik.belroto.R and com.solnevik.im.R, and each must match a view in the inflated
 * layout.
 */
public final class DialogQaTopicListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final View viewLine;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvTopicList;

  @NonNull
  public final ImageView ivEmpty;

  @NonNull
  public final TextView tvTitle;

  public DialogQaTopicListBinding(@NonNull ConstraintLayout root, @NonNull View viewLine,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView rvTopicList,
      @NonNull ImageView ivEmpty, @NonNull TextView tvTitle) {
    this.root = root;
    this.viewLine = viewLine;
    this.refreshLayout = refreshLayout;
    this.rvTopicList = rvTopicList;
    this.ivEmpty = ivEmpty;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogQaTopicListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogQaTopicListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflated view is returned for bind, and the parent gives only
    // layout params. Parent must be non-null when attachToParent is true.
    View root = inflater.inflate(com.lansavik.belroto.R.layout.dialog_qa_topic_list, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogQaTopicListBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with its id when the view is missing.
    int id;
    missingId: {
      // viewLine is found under id line and is kept as a plain View with no cast, so a view of any
      // class with that id is accepted.
      id = R.id.line;
      View viewLine = rootView.findViewById(id);
      if (viewLine == null) {
        break missingId;
      }

      id = com.lansavik.belroto.R.id.refresh_layout;
      // The cast needs the view with id refresh_layout to be a SmartRefreshLayout; any other class
      // throws ClassCastException rather than the NullPointerException below.
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = com.lansavik.belroto.R.id.rv_topic_list;
      RecyclerView rvTopicList = (RecyclerView) rootView.findViewById(id);
      if (rvTopicList == null) {
        break missingId;
      }

      id = R.id.iv_empty;
      ImageView ivEmpty = (ImageView) rootView.findViewById(id);
      if (ivEmpty == null) {
        break missingId;
      }

      id = com.solnevik.im.R.id.tv_title;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogQaTopicListBinding((ConstraintLayout) rootView, viewLine, refreshLayout,
          rvTopicList, ivEmpty, tvTitle);
    }
    // Lookups stop at the first failure, so if both iv_empty and tv_title are absent the message
    // names only iv_empty.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
