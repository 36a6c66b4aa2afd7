/*
 * Binds a layout with a ConstraintLayout root that holds back, close and logo image views, a
 * status bar layout, title and subtitle text views, and two custom code views. inflate creates the
 * tree and passes its root to bind. bind finds eight children by id in order and builds the
 * binding, or throws a NullPointerException naming the first absent id. The root fills two fields,
 * rootView and clContent, so both point at one ConstraintLayout.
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

import com.lansavik.belroto.R;
import com.solnevik.core.widget.StatusBarLayout;
import com.lansavik.belroto.view.login.CodeTextView;
import com.lansavik.belroto.view.login.VerificationCodeView;

/**
 * ViewBinding for R.layout.activity_login_verify_code
 */
@SuppressWarnings("unused")
public final class VerifyCodeBinding implements ViewBinding {
  /**
   * Returned by getRoot and also passed as clContent, so changes made through either field affect
   * the same view.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivLogo;

  /**
   * Not found by id; bind supplies the root view itself.
   */
  @NonNull
  public final ConstraintLayout clContent;

  /**
   * Filled from the id main_set_bar, whose name differs from the field's name.
   */
  @NonNull
  public final StatusBarLayout statusBar;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final VerificationCodeView codeView;

  @NonNull
  public final CodeTextView codeText;

  /**
   * Neighbouring parameters share types, with ImageView three times in a row and TextView twice.
   * bind must therefore pass arguments in exactly this order, since a swap still compiles.
   */
  public VerifyCodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivBack, @NonNull ImageView ivClose, @NonNull ImageView ivLogo,
      @NonNull ConstraintLayout clContent, @NonNull StatusBarLayout statusBar,
      @NonNull TextView tvTitle, @NonNull TextView tvSubtitle, @NonNull VerificationCodeView codeView,
      @NonNull CodeTextView codeText) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivClose = ivClose;
    this.ivLogo = ivLogo;
    this.clContent = clContent;
    this.statusBar = statusBar;
    this.tvTitle = tvTitle;
    this.tvSubtitle = tvSubtitle;
    this.codeView = codeView;
    this.codeText = codeText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VerifyCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must not be null, since the root is then added through
   * parent.addView.
   */
  @NonNull
  public static VerifyCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so a given parent only sets layout params before the add below.
    View root = inflater.inflate(R.layout.activity_login_verify_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VerifyCodeBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up, so the error after the block names the missing view.
    int id;
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView ivLogo = rootView.findViewById(id);
      if (ivLogo == null) {
        break missingId;
      }

      // The cast comes after the three image lookups, so a missing id among those is reported
      // before a root of the wrong type raises a ClassCastException.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.main_set_bar;
      StatusBarLayout statusBar = rootView.findViewById(id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      TextView tvSubtitle = rootView.findViewById(id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.code_view;
      VerificationCodeView codeView = rootView.findViewById(id);
      if (codeView == null) {
        break missingId;
      }

      id = R.id.code_text;
      CodeTextView codeText = rootView.findViewById(id);
      if (codeText == null) {
        break missingId;
      }

      // root fills both the first and the fifth argument, which is how rootView and clContent
      // share one object.
      return new VerifyCodeBinding(root, ivBack, ivClose, ivLogo,
          root, statusBar, tvTitle, tvSubtitle, codeView, codeText);
    }
    // For example, if only code_text is absent, id still holds R.id.code_text and the resource
    // name ends in id/code_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
