/*
 * Gives typed access to the activity_login_help layout: a ConstraintLayout root holding an
 * ImageView, a StatusBarLayout and a RecyclerView. inflate creates the views and passes the root
 * to bind. bind finds the three children by id in order and builds the binding, or throws a
 * NullPointerException naming the first one absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;
import com.solnevik.core.widget.StatusBarLayout;

public final class LoginHelpBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView bg;

  @NonNull
  public final StatusBarLayout layoutStatusBar;

  @NonNull
  public final RecyclerView questionList;

  public LoginHelpBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView bg,
      @NonNull StatusBarLayout layoutStatusBar, @NonNull RecyclerView questionList) {
    this.rootView = rootView;
    this.bg = bg;
    this.layoutStatusBar = layoutStatusBar;
    this.questionList = questionList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginHelpBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root stays unattached, and the inflater then ignores layout_ attributes
    // declared on the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_login_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginHelpBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.bg;
      // The generic findViewById casts to the declared ImageView type. A view under this id of
      // another class fails with ClassCastException, not with the missing-id error.
      ImageView bg = rootView.findViewById(id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.layout_status_bar;
      StatusBarLayout layoutStatusBar = rootView.findViewById(id);
      if (layoutStatusBar == null) {
        break missingId;
      }

      id = R.id.question_list;
      RecyclerView questionList = rootView.findViewById(id);
      if (questionList == null) {
        break missingId;
      }

      // The root itself is never looked up but cast to ConstraintLayout, so binding a root of any
      // other type throws ClassCastException here.
      return new LoginHelpBinding((ConstraintLayout) rootView, bg, layoutStatusBar, questionList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
