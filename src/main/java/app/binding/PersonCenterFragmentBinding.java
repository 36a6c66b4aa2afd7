/*
 * Wraps the fragment_person_center layout: a ConstraintLayout root with a status bar, an info
 * view, two RecyclerViews, and a scrollable section that has its own ConstraintLayout and title
 * text. inflate leads to bind, which looks up the seven child views by id in a fixed order and
 * throws on the first absent one, reporting its resource name. The holder keeps only these final
 * references, so it stays tied to the view tree it was bound to.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;
import com.lansavik.belroto.personCenter.ui.PersonCenterInfoView;
import com.solnevik.core.widget.StatusBarLayout;

public final class PersonCenterFragmentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Filled from the status_bar_3 id, not status_bar, so the layout must use that id.
   */
  @NonNull
  public final StatusBarLayout statusBar;

  /**
   * Looked up under rv_local_func_list while the field is spelled rvLocalFunList; the id, not the
   * field name, must match the layout.
   */
  @NonNull
  public final RecyclerView rvLocalFunList;

  @NonNull
  public final RecyclerView rvNetFunList;

  @NonNull
  public final NestedScrollView scrollNetFunc;

  @NonNull
  public final TextView tvNetFuncName;

  @NonNull
  public final PersonCenterInfoView viewInfo;

  /**
   * A child found by id, distinct from rootView even though both are ConstraintLayouts.
   */
  @NonNull
  public final ConstraintLayout viewNetFuncList;

  public PersonCenterFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull StatusBarLayout statusBar, @NonNull RecyclerView rvLocalFunList,
      @NonNull RecyclerView rvNetFunList, @NonNull NestedScrollView scrollNetFunc,
      @NonNull TextView tvNetFuncName, @NonNull PersonCenterInfoView viewInfo,
      @NonNull ConstraintLayout viewNetFuncList) {
    this.rootView = rootView;
    this.statusBar = statusBar;
    this.rvLocalFunList = rvLocalFunList;
    this.rvNetFunList = rvNetFunList;
    this.scrollNetFunc = scrollNetFunc;
    this.tvNetFuncName = tvNetFuncName;
    this.viewInfo = viewInfo;
    this.viewNetFuncList = viewNetFuncList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonCenterFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonCenterFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation so that bind receives the root, not the parent; the addView
    // below attaches when attachToParent is true and then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_person_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonCenterFragmentBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.status_bar_3;
      // Lookups are generic, so each assignment casts to the field's type; a view of another class
      // under one of these ids throws ClassCastException instead of the missing-view error.
      StatusBarLayout statusBar = rootView.findViewById(id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.rv_local_func_list;
      RecyclerView rvLocalFunList = rootView.findViewById(id);
      if (rvLocalFunList == null) {
        break missingId;
      }

      id = R.id.rv_net_fun_list;
      RecyclerView rvNetFunList = rootView.findViewById(id);
      if (rvNetFunList == null) {
        break missingId;
      }

      id = R.id.scroll_net_func;
      NestedScrollView scrollNetFunc = rootView.findViewById(id);
      if (scrollNetFunc == null) {
        break missingId;
      }

      id = R.id.tv_net_func_name;
      TextView tvNetFuncName = rootView.findViewById(id);
      if (tvNetFuncName == null) {
        break missingId;
      }

      id = R.id.view_info;
      PersonCenterInfoView viewInfo = rootView.findViewById(id);
      if (viewInfo == null) {
        break missingId;
      }

      id = R.id.view_net_func_list;
      ConstraintLayout viewNetFuncList = rootView.findViewById(id);
      if (viewNetFuncList == null) {
        break missingId;
      }

      // Arguments follow constructor order; rootView must be the ConstraintLayout root, or the
      // cast throws ClassCastException.
      return new PersonCenterFragmentBinding((ConstraintLayout) rootView, statusBar,
          rvLocalFunList, rvNetFunList, scrollNetFunc, tvNetFuncName, viewInfo, viewNetFuncList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
