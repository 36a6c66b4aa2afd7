/*
 * Exposes the FrameLayout root of fragment_qa_msg_center and its single CommonRefreshRecyclerView
 * found under refresh_recyclerView. The inflate overloads create that layout and hand it to bind.
 * bind throws NullPointerException naming the id if the list view is absent; otherwise it casts
 * the root and builds the instance returned by getRoot's owner.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;
import com.lansavik.belroto.view.refresh.CommonRefreshRecyclerView;

public final class QaMsgCenterBinding implements ViewBinding {
@NonNull
public final FrameLayout rootView;

/**
 * Declared with its concrete type, so the lookup's generic return is assigned as that type. A view
 * with this id but of another type would fail with ClassCastException.
 */
@NonNull
public final CommonRefreshRecyclerView refreshRecyclerView;

public QaMsgCenterBinding(@NonNull FrameLayout rootView,
    @NonNull CommonRefreshRecyclerView refreshRecyclerView) {
  this.rootView = rootView;
  this.refreshRecyclerView = refreshRecyclerView;
}

@Override
@NonNull
public FrameLayout getRoot() {
  return rootView;
}

@NonNull
public static QaMsgCenterBinding inflate(@NonNull LayoutInflater inflater) {
  return inflate(inflater, null, false);
}

@NonNull
public static QaMsgCenterBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  // Inflated unattached; when attachToParent is true, parent must be non-null for addView to
  // succeed.
  View root = inflater.inflate(R.layout.fragment_qa_msg_center, parent, false);
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}

@NonNull
public static QaMsgCenterBinding bind(@NonNull View rootView) {
  int id;
  missingId: {
    id = R.id.refresh_recyclerView;
    // The sole lookup, so refresh_recyclerView is the only id the exception can name.
    CommonRefreshRecyclerView refreshRecyclerView = rootView.findViewById(id);
    if (refreshRecyclerView == null) {
      break missingId;
    }

    return new QaMsgCenterBinding((FrameLayout) rootView, refreshRecyclerView);
  }
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
