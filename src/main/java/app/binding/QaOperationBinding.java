/*
 * Wraps the root ConstraintLayout of item_qa_operation, an ImageView iv_line and a TextView
 * tv_menu. The inflate overloads create the layout unattached, optionally add it to a parent, and
 * pass it to bind. bind looks up iv_line and then tv_menu, throws NullPointerException naming the
 * first one missing, and otherwise casts the root and builds the instance.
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
import androidx.viewbinding.ViewBinding;

import com.solnevik.im.R;

public final class QaOperationBinding implements ViewBinding {
@NonNull
public final ConstraintLayout rootView;

/**
 * Found under iv_line and required: bind fails if the layout lacks it.
 */
@NonNull
public final ImageView ivLine;

@NonNull
public final TextView tvMenu;

public QaOperationBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivLine,
    @NonNull TextView tvMenu) {
  this.rootView = rootView;
  this.ivLine = ivLine;
  this.tvMenu = tvMenu;
}

@Override
@NonNull
public ConstraintLayout getRoot() {
  return rootView;
}

@NonNull
public static QaOperationBinding inflate(@NonNull LayoutInflater inflater) {
  // Inflates with no parent, so the root is neither attached nor given container layout
  // parameters.
  return inflate(inflater, null, false);
}

@NonNull
public static QaOperationBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  View root = inflater.inflate(com.lansavik.belroto.R.layout.item_qa_operation, parent, false);
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}

@NonNull
public static QaOperationBinding bind(@NonNull View rootView) {
  int id;
  missingId: {
    // Checked first, so if both views are absent, only iv_line is reported.
    id = R.id.iv_line;
    ImageView ivLine = rootView.findViewById(id);
    if (ivLine == null) {
      break missingId;
    }

    id = com.lansavik.belroto.R.id.tv_menu;
    TextView tvMenu = rootView.findViewById(id);
    if (tvMenu == null) {
      break missingId;
    }

    // Throws ClassCastException if the root is not a ConstraintLayout, after both lookups have
    // succeeded.
    return new QaOperationBinding((ConstraintLayout) rootView, ivLine, tvMenu);
  }
  // id still holds the value from the failed lookup, and getResourceName turns it into the
  // readable name used in the message.
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
