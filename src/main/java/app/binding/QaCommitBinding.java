/*
 * Wraps the activity_qa_commit layout in typed references. The bound views are two ImageViews, a
 * StatusBarLayout, a Material TabLayout and a ViewPager2, all hung from a ConstraintLayout root.
 * That root is stored twice, as rootView and as contentLayout. inflate creates the tree and hands
 * it to bind, which resolves each id in turn. If an id finds nothing, bind throws a
 * NullPointerException naming it.
 */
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
import com.solnevik.core.widget.StatusBarLayout;

public final class QaCommitBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivCommit;

  @NonNull
  public final StatusBarLayout statusBar;

  /**
   * Not found by id: bind fills it with the root itself, so it is the same object as rootView.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TabLayout tabQaCommit;

  @NonNull
  public final ViewPager2 vpQaCommit;

  /**
   * The parameters tabLayout and viewPager are stored in tabQaCommit and vpQaCommit.
   */
  public QaCommitBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivClose,
      @NonNull ImageView ivCommit, @NonNull StatusBarLayout statusBar,
      @NonNull ConstraintLayout contentLayout, @NonNull TabLayout tabLayout,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivCommit = ivCommit;
    this.statusBar = statusBar;
    this.contentLayout = contentLayout;
    this.tabQaCommit = tabLayout;
    this.vpQaCommit = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QaCommitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QaCommitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the root for bind. A given parent only supplies layout
    // params. attachToParent true requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_qa_commit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QaCommitBinding bind(@NonNull View rootView) {
    // Looks up every child view; the first one missing is reported by its resource name.
    int id;
    // Each failed check breaks out to the throw below, with id left at the failing lookup.
    missingId: {
      // This id comes from another module's R class and is searched within this layout.
      id = com.solnevik.im.R.id.iv_close;
      ImageView ivClose = (ImageView) rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_commit;
      ImageView ivCommit = (ImageView) rootView.findViewById(id);
      if (ivCommit == null) {
        break missingId;
      }

      id = R.id.statusBar;
      StatusBarLayout statusBar = (StatusBarLayout) rootView.findViewById(id);
      if (statusBar == null) {
        break missingId;
      }

      // This is a cast of the root, not a lookup, and id is left unchanged. A root that is not a
      // ConstraintLayout throws a ClassCastException here, before tab_qa_commit and vp_qa_commit
      // are checked.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.tab_qa_commit;
      TabLayout tabLayout = (TabLayout) rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.vp_qa_commit;
      ViewPager2 viewPager = (ViewPager2) rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // rootView is cast again for the first argument, so it and contentLayout end up referring to
      // one view.
      return new QaCommitBinding((ConstraintLayout) rootView, ivClose, ivCommit, statusBar,
          contentLayout, tabLayout, viewPager);
    }
    // Turns the failing id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
