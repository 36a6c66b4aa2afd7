/*
 * Exposes the root ConstraintLayout of item_love_list_choose and its TextView tv_title. The
 * inflate overloads build the layout unattached, optionally add it to a parent, and pass it to
 * bind. bind finds tv_title or throws NullPointerException naming the id; otherwise it casts the
 * root and returns the instance, whose getRoot returns that same root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.solnevik.im.R;

public final class LoveListChooseBinding implements ViewBinding {
@NonNull
public final ConstraintLayout rootView;

@NonNull
public final TextView tvTitle;

public LoveListChooseBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvTitle) {
  this.rootView = rootView;
  this.tvTitle = tvTitle;
}

@Override
@NonNull
public ConstraintLayout getRoot() {
  return rootView;
}

@NonNull
public static LoveListChooseBinding inflate(@NonNull LayoutInflater inflater) {
  // Inflates with no parent, so no container layout parameters are applied and nothing is
  // attached.
  return inflate(inflater, null, false);
}

@NonNull
public static LoveListChooseBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  View root = inflater.inflate(com.lansavik.belroto.R.layout.item_love_list_choose, parent, false);
  // A null parent combined with attachToParent true fails at addView with NullPointerException.
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}

@NonNull
public static LoveListChooseBinding bind(@NonNull View rootView) {
  int id;
  missingId: {
    // The only required child; if it is absent, the exception names tv_title.
    id = R.id.tv_title;
    TextView tvTitle = rootView.findViewById(id);
    if (tvTitle == null) {
      break missingId;
    }

    // A root that is not a ConstraintLayout causes ClassCastException here instead of the
    // missing-view error.
    return new LoveListChooseBinding((ConstraintLayout) rootView, tvTitle);
  }
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
