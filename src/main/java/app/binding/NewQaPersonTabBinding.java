/*
 * Binds item_new_qa_person_tab, whose RelativeLayout root is exposed twice, as rootView and as
 * rootRlPerson, together with its TextView tv_tab_title. The inflate overloads create the layout
 * and pass its root to bind. bind casts the root, looks up tv_tab_title, and throws
 * NullPointerException naming that id if it is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;

public final class NewQaPersonTabBinding implements ViewBinding {
@NonNull
public final RelativeLayout rootView;

/**
 * Holds the same object as rootView, because bind fills it from the root itself rather than from
 * an id lookup.
 */
@NonNull
public final RelativeLayout rootRlPerson;

@NonNull
public final TextView tvTabTitle;

public NewQaPersonTabBinding(@NonNull RelativeLayout rootView,
    @NonNull RelativeLayout rootRl_person, @NonNull TextView tvTabTitle) {
  this.rootView = rootView;
  this.rootRlPerson = rootRl_person;
  this.tvTabTitle = tvTabTitle;
}

@Override
@NonNull
public RelativeLayout getRoot() {
  return rootView;
}

@NonNull
public static NewQaPersonTabBinding inflate(@NonNull LayoutInflater inflater) {
  return inflate(inflater, null, false);
}

@NonNull
public static NewQaPersonTabBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  // Not attached during inflation, so bind receives the RelativeLayout root; a parent, if given,
  // only supplies layout parameters until addView attaches the view.
  View root = inflater.inflate(R.layout.item_new_qa_person_tab, parent, false);
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}

@NonNull
public static NewQaPersonTabBinding bind(@NonNull View rootView) {
  int id;
  missingId: {
    // Cast before any lookup, so a root of the wrong type fails with ClassCastException before
    // tv_tab_title is searched.
    RelativeLayout rootRl_person = (RelativeLayout) rootView;

    id = R.id.tv_tab_title;
    TextView tvTabTitle = rootView.findViewById(id);
    if (tvTabTitle == null) {
      break missingId;
    }

    // The root is cast again here, so both fields refer to the one view that bind was given.
    return new NewQaPersonTabBinding((RelativeLayout) rootView, rootRl_person, tvTabTitle);
  }
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
