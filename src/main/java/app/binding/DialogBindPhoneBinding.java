package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;

/**
 * Typed references to the views of dialog_bind_phone.
 */
public final class DialogBindPhoneBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView btnOneKeyLogin;

  @NonNull
  public final TextView btnOtherPhone;

  @NonNull
  public final CheckBox cbPrivacy;

  @NonNull
  public final EditText editPhone;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final FrameLayout layoutInviteCode;

  @NonNull
  public final FrameLayout layoutOneKey;

  @NonNull
  public final FrameLayout layoutPhone;

  @NonNull
  public final TextView oneKeyOperator;

  @NonNull
  public final TextView oneKeyPhone;

  @NonNull
  public final TextView tvArea;

  @NonNull
  public final TextView tvBind;

  @NonNull
  public final TextView tvCode;

  @NonNull
  public final TextView tvCountDown;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvHelp;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvPrivace;

  @NonNull
  public final View verificationCodeView;

  public DialogBindPhoneBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnOneKeyLogin, @NonNull TextView btnOtherPhone, @NonNull CheckBox cbPrivacy, @NonNull EditText editPhone, @NonNull ImageView ivClear, @NonNull FrameLayout layoutInviteCode, @NonNull FrameLayout layoutOneKey, @NonNull FrameLayout layoutPhone, @NonNull TextView oneKeyOperator, @NonNull TextView oneKeyPhone, @NonNull TextView tvArea, @NonNull TextView tvBind, @NonNull TextView tvCode, @NonNull TextView tvCountDown, @NonNull TextView tvError, @NonNull TextView tvHelp, @NonNull TextView tvHint, @NonNull TextView tvPrivace, @NonNull View verificationCodeView) {
    this.rootView = rootView;
    this.btnOneKeyLogin = btnOneKeyLogin;
    this.btnOtherPhone = btnOtherPhone;
    this.cbPrivacy = cbPrivacy;
    this.editPhone = editPhone;
    this.ivClear = ivClear;
    this.layoutInviteCode = layoutInviteCode;
    this.layoutOneKey = layoutOneKey;
    this.layoutPhone = layoutPhone;
    this.oneKeyOperator = oneKeyOperator;
    this.oneKeyPhone = oneKeyPhone;
    this.tvArea = tvArea;
    this.tvBind = tvBind;
    this.tvCode = tvCode;
    this.tvCountDown = tvCountDown;
    this.tvError = tvError;
    this.tvHelp = tvHelp;
    this.tvHint = tvHint;
    this.tvPrivace = tvPrivace;
    this.verificationCodeView = verificationCodeView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBindPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBindPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_bind_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBindPhoneBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_one_key_login;
      TextView btnOneKeyLogin = rootView.findViewById(id);
      if (btnOneKeyLogin == null) {
        break missingId;
      }

      id = R.id.btn_other_phone;
      TextView btnOtherPhone = rootView.findViewById(id);
      if (btnOtherPhone == null) {
        break missingId;
      }

      id = R.id.cb_privacy;
      CheckBox cbPrivacy = rootView.findViewById(id);
      if (cbPrivacy == null) {
        break missingId;
      }

      id = R.id.edit_phone;
      EditText editPhone = rootView.findViewById(id);
      if (editPhone == null) {
        break missingId;
      }

      id = R.id.iv_clear;
      ImageView ivClear = rootView.findViewById(id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.layout_invite_code;
      FrameLayout layoutInviteCode = rootView.findViewById(id);
      if (layoutInviteCode == null) {
        break missingId;
      }

      id = R.id.layout_one_key;
      FrameLayout layoutOneKey = rootView.findViewById(id);
      if (layoutOneKey == null) {
        break missingId;
      }

      id = R.id.layout_phone;
      FrameLayout layoutPhone = rootView.findViewById(id);
      if (layoutPhone == null) {
        break missingId;
      }

      id = R.id.one_key_operator;
      TextView oneKeyOperator = rootView.findViewById(id);
      if (oneKeyOperator == null) {
        break missingId;
      }

      id = R.id.one_key_phone;
      TextView oneKeyPhone = rootView.findViewById(id);
      if (oneKeyPhone == null) {
        break missingId;
      }

      id = R.id.tv_area;
      TextView tvArea = rootView.findViewById(id);
      if (tvArea == null) {
        break missingId;
      }

      id = R.id.tv_bind;
      TextView tvBind = rootView.findViewById(id);
      if (tvBind == null) {
        break missingId;
      }

      id = R.id.tv_code;
      TextView tvCode = rootView.findViewById(id);
      if (tvCode == null) {
        break missingId;
      }

      id = R.id.tv_count_down;
      TextView tvCountDown = rootView.findViewById(id);
      if (tvCountDown == null) {
        break missingId;
      }

      id = R.id.tv_error;
      TextView tvError = rootView.findViewById(id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tv_help;
      TextView tvHelp = rootView.findViewById(id);
      if (tvHelp == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      TextView tvHint = rootView.findViewById(id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tv_privace;
      TextView tvPrivace = rootView.findViewById(id);
      if (tvPrivace == null) {
        break missingId;
      }

      id = R.id.verification_code_view;
      View verificationCodeView = rootView.findViewById(id);
      if (verificationCodeView == null) {
        break missingId;
      }

      return new DialogBindPhoneBinding((ConstraintLayout) rootView, btnOneKeyLogin, btnOtherPhone, cbPrivacy, editPhone, ivClear, layoutInviteCode, layoutOneKey, layoutPhone, oneKeyOperator, oneKeyPhone, tvArea, tvBind, tvCode, tvCountDown, tvError, tvHelp, tvHint, tvPrivace, verificationCodeView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

