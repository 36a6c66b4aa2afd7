/*
 * Binds the five required children of the fragment_qa_person_daily layout, plus its
 * ConstraintLayout root, to final fields. inflate inflates the layout and passes the root to bind.
 * bind looks up each id in turn and builds the object only when all are found; otherwise it throws
 * a NullPointerException naming the first missing id.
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

public final class QaPersonDailyBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Group group;

  @NonNull
  public final ImageView ivNoData;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvDaily;

  @NonNull
  public final TextView tvNoData;

  public QaPersonDailyBinding(@NonNull ConstraintLayout rootView, @NonNull Group group,
      @NonNull ImageView ivNoData, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull RecyclerView rvDaily, @NonNull TextView tvNoData) {
    this.rootView = rootView;
    this.group = group;
    this.ivNoData = ivNoData;
    this.refreshLayout = refreshLayout;
    this.rvDaily = rvDaily;
    this.tvNoData = tvNoData;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QaPersonDailyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QaPersonDailyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attaching is left to the branch below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_qa_person_daily, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QaPersonDailyBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in the order group, iv_no_data, refresh_layout, rv_daily, tv_no_data, and the
      // first null decides which id the error names.
      id = R.id.group;
      Group group = rootView.findViewById(id);
      if (group == null) {
        break missingId;
      }

      id = R.id.iv_no_data;
      ImageView ivNoData = rootView.findViewById(id);
      if (ivNoData == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rv_daily;
      RecyclerView rvDaily = rootView.findViewById(id);
      if (rvDaily == null) {
        break missingId;
      }

      // This id constant comes from com.solnevik.im.R, not the app's own R, so the layout's view
      // must carry that id.
      id = com.solnevik.im.R.id.tv_no_data;
      TextView tvNoData = rootView.findViewById(id);
      if (tvNoData == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, but it runs only
      // after all five lookups succeed.
      return new QaPersonDailyBinding((ConstraintLayout) rootView, group, ivNoData, refreshLayout,
          rvDaily, tvNoData);
    }
    // When this runs, id still holds the constant of the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
