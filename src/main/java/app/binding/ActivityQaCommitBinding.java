package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import com.lansavik.belroto.R;

/**
 * Typed references to the views of activity_qa_commit.
 */
public final class ActivityQaCommitBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivCommit;

  @NonNull
  public final TabLayout tabQaCommit;

  @NonNull
  public final ViewPager2 vpQaCommit;

  public ActivityQaCommitBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout contentLayout, @NonNull ImageView ivClose, @NonNull ImageView ivCommit, @NonNull TabLayout tabQaCommit, @NonNull ViewPager2 vpQaCommit) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.ivClose = ivClose;
    this.ivCommit = ivCommit;
    this.tabQaCommit = tabQaCommit;
    this.vpQaCommit = vpQaCommit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQaCommitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQaCommitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_qa_commit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQaCommitBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.content_layout;
      ConstraintLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_commit;
      ImageView ivCommit = rootView.findViewById(id);
      if (ivCommit == null) {
        break missingId;
      }

      id = R.id.tab_qa_commit;
      TabLayout tabQaCommit = rootView.findViewById(id);
      if (tabQaCommit == null) {
        break missingId;
      }

      id = R.id.vp_qa_commit;
      ViewPager2 vpQaCommit = rootView.findViewById(id);
      if (vpQaCommit == null) {
        break missingId;
      }

      return new ActivityQaCommitBinding((ConstraintLayout) rootView, contentLayout, ivClose, ivCommit, tabQaCommit, vpQaCommit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

