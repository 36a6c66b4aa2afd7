/*
 * Turns the activity_bind_verify_code layout into typed fields. inflate builds the view tree and
 * hands its root to bind. bind looks up each required child by id and passes them all to the
 * constructor. If a child is missing from the tree, bind stops with a NullPointerException naming
 * that id, so a binding it returns has every field set. The root itself is stored twice, as
 * rootView and as contentView.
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

public final class BindVerifyCodeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentView;

  @NonNull
  public final TextView emailTitle;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final TextView phoneTitle;

  @NonNull
  public final CodeTextView sendEmailCode;

  @NonNull
  public final StatusBarLayout statusBarLayout;

  @NonNull
  public final VerificationCodeView verificationCode;

  /**
   * Arguments are taken in this parameter order, which differs from the field order above. A
   * caller must follow the signature rather than the field list, because several parameters share
   * a type and a swap would still compile.
   */
  public BindVerifyCodeBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imgBack,
      @NonNull ImageView imageView, @NonNull ImageView ivLogo,
      @NonNull ConstraintLayout contentView, @NonNull StatusBarLayout statusBarLayout,
      @NonNull TextView emailTitle, @NonNull TextView phoneTitle,
      @NonNull VerificationCodeView verificationCode, @NonNull CodeTextView sendEmailCode) {
    this.rootView = rootView;
    this.imgBack = imgBack;
    this.imageView = imageView;
    this.ivLogo = ivLogo;
    this.contentView = contentView;
    this.statusBarLayout = statusBarLayout;
    this.emailTitle = emailTitle;
    this.phoneTitle = phoneTitle;
    this.verificationCode = verificationCode;
    this.sendEmailCode = sendEmailCode;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BindVerifyCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BindVerifyCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. attachToRoot
    // is false so that attaching happens below, under this method's own flag. A true flag with a
    // null parent throws on addView.
    View root = inflater.inflate(R.layout.activity_bind_verify_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BindVerifyCodeBinding bind(@NonNull View rootView) {
    // id is reassigned before every lookup, so after a break it still holds the id that was not
    // found. The error therefore names the first missing view in the order of the lookups below.
    int id;
    missingId: {
      id = R.id.img_back;
      ImageView imgBack = rootView.findViewById(id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.iv_fourth_2;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView ivLogo = rootView.findViewById(id);
      if (ivLogo == null) {
        break missingId;
      }

      // contentView is the root cast, not a lookup, so it cannot take the failure path. A root
      // that is not a ConstraintLayout throws ClassCastException here instead.
      ConstraintLayout contentView = (ConstraintLayout) rootView;

      id = R.id.main_set_bar;
      StatusBarLayout statusBarLayout = rootView.findViewById(id);
      if (statusBarLayout == null) {
        break missingId;
      }

      id = R.id.email_title;
      TextView emailTitle = rootView.findViewById(id);
      if (emailTitle == null) {
        break missingId;
      }

      id = R.id.phone_title;
      TextView phoneTitle = rootView.findViewById(id);
      if (phoneTitle == null) {
        break missingId;
      }

      id = R.id.verificationCode;
      VerificationCodeView verificationCode = rootView.findViewById(id);
      if (verificationCode == null) {
        break missingId;
      }

      id = R.id.sendEmailCode;
      CodeTextView sendEmailCode = rootView.findViewById(id);
      if (sendEmailCode == null) {
        break missingId;
      }

      return new BindVerifyCodeBinding((ConstraintLayout) rootView, imgBack, imageView, ivLogo,
          contentView, statusBarLayout, emailTitle, phoneTitle, verificationCode, sendEmailCode);
    }
    // This line is reached only through a break. The label and this local can share the name
    // missingId because Java keeps labels apart from variables. For example, a layout lacking
    // phone_title fails at that lookup, and the message ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
