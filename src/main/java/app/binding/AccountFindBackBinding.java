/*
 * Holds typed references to the views of the activity_account_find_back layout so callers do not
 * have to look them up again. Either inflate overload builds the view tree and passes it to bind.
 * bind resolves all sixteen child views by ID and hands them, together with the root cast to
 * ConstraintLayout, to the constructor. Every field is final and set once, and getRoot exposes the
 * top-level view.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.lansavik.belroto.R;
import com.lansavik.belroto.view.CustomIndicatorView;
import com.solnevik.core.widget.StatusBarLayout;

public final class AccountFindBackBinding implements ViewBinding {
  /**
   * The layout's outermost view: the same object bind received, not a looked-up child.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Group groupAccount;

  @NonNull
  public final Group groupVerify;

  /**
   * Bound to R.id.iv_first_3, so the field name does not match the resource ID; search the layout
   * by that ID when editing it.
   */
  @NonNull
  public final ImageView imageEmpty;

  @NonNull
  public final ImageView imageNoAccount;

  @NonNull
  public final ImageView imageNoInfoAccount;

  @NonNull
  public final StatusBarLayout statusBar;

  @NonNull
  public final TextView accountTipsText;

  @NonNull
  public final TextView changeBindText;

  @NonNull
  public final TextView checkCodeText;

  @NonNull
  public final TextView checkCodeTipsText;

  @NonNull
  public final TextView findBackLoginText;

  @NonNull
  public final TextView findContinueText;

  @NonNull
  public final TextView loginText;

  /**
   * Bound to R.id.tv_title_find_account.
   */
  @NonNull
  public final TextView titleText;

  @NonNull
  public final CustomIndicatorView dotIndicator;

  @NonNull
  public final ViewPager2 accountPager;

  /**
   * Stores the references exactly as given, with no checks; bind is the path that ensures each one
   * is non-null before calling this.
   */
  public AccountFindBackBinding(@NonNull ConstraintLayout rootView, @NonNull Group groupAccount,
      @NonNull Group groupVerify, @NonNull ImageView imageEmpty,
      @NonNull ImageView imageNoAccount, @NonNull ImageView imageNoInfoAccount,
      @NonNull StatusBarLayout statusBar, @NonNull TextView accountTipsText,
      @NonNull TextView changeBindText, @NonNull TextView checkCodeText,
      @NonNull TextView checkCodeTipsText, @NonNull TextView findBackLoginText,
      @NonNull TextView findContinueText, @NonNull TextView loginText,
      @NonNull TextView titleText, @NonNull CustomIndicatorView dotIndicator,
      @NonNull ViewPager2 accountPager) {
    this.rootView = rootView;
    this.groupAccount = groupAccount;
    this.groupVerify = groupVerify;
    this.imageEmpty = imageEmpty;
    this.imageNoAccount = imageNoAccount;
    this.imageNoInfoAccount = imageNoInfoAccount;
    this.statusBar = statusBar;
    this.accountTipsText = accountTipsText;
    this.changeBindText = changeBindText;
    this.checkCodeText = checkCodeText;
    this.checkCodeTipsText = checkCodeTipsText;
    this.findBackLoginText = findBackLoginText;
    this.findContinueText = findContinueText;
    this.loginText = loginText;
    this.titleText = titleText;
    this.dotIndicator = dotIndicator;
    this.accountPager = accountPager;
  }

  /**
   * Returns the narrower ConstraintLayout type instead of View, so callers that need
   * layout-specific methods do not have to cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_* attributes are not resolved against any
   * container and nothing is attached.
   */
  @NonNull
  public static AccountFindBackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountFindBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, so inflate returns the layout root rather than the parent.
    // A non-null parent still supplies matching LayoutParams, and the root is added by hand below.
    View root = inflater.inflate(R.layout.activity_account_find_back, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required child under rootView in a fixed order. The first null breaks out of the
   * labeled block, and the ID still held in id names the missing view. rootView itself must be a
   * ConstraintLayout, or the cast at construction throws ClassCastException.
   */
  @NonNull
  public static AccountFindBackBinding bind(@NonNull View rootView) {
    // Declared outside the block so that after a break it still holds the ID whose lookup returned
    // null.
    int id;
    missingId: {
      id = R.id.group_account;
      Group groupAccount = rootView.findViewById(id);
      if (groupAccount == null) {
        break missingId;
      }

      id = R.id.group_verify;
      Group groupVerify = rootView.findViewById(id);
      if (groupVerify == null) {
        break missingId;
      }

      id = R.id.iv_first_3;
      ImageView imageEmpty = rootView.findViewById(id);
      if (imageEmpty == null) {
        break missingId;
      }

      id = R.id.iv_no_account;
      ImageView imageNoAccount = rootView.findViewById(id);
      if (imageNoAccount == null) {
        break missingId;
      }

      id = R.id.iv_no_info_account;
      ImageView imageNoInfoAccount = rootView.findViewById(id);
      if (imageNoInfoAccount == null) {
        break missingId;
      }

      id = R.id.status_bar;
      StatusBarLayout statusBar = rootView.findViewById(id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.tv_account_tips;
      TextView accountTipsText = rootView.findViewById(id);
      if (accountTipsText == null) {
        break missingId;
      }

      id = R.id.tv_change_bind;
      TextView changeBindText = rootView.findViewById(id);
      if (changeBindText == null) {
        break missingId;
      }

      id = R.id.tv_check_code;
      TextView checkCodeText = rootView.findViewById(id);
      if (checkCodeText == null) {
        break missingId;
      }

      id = R.id.tv_check_code_tips;
      TextView checkCodeTipsText = rootView.findViewById(id);
      if (checkCodeTipsText == null) {
        break missingId;
      }

      id = R.id.tv_find_back_login;
      TextView findBackLoginText = rootView.findViewById(id);
      if (findBackLoginText == null) {
        break missingId;
      }

      id = R.id.tv_find_continue;
      TextView findContinueText = rootView.findViewById(id);
      if (findContinueText == null) {
        break missingId;
      }

      id = R.id.tv_login;
      TextView loginText = rootView.findViewById(id);
      if (loginText == null) {
        break missingId;
      }

      id = R.id.tv_title_find_account;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.view_dot;
      CustomIndicatorView dotIndicator = rootView.findViewById(id);
      if (dotIndicator == null) {
        break missingId;
      }

      id = R.id.vp_account;
      ViewPager2 accountPager = rootView.findViewById(id);
      if (accountPager == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeeded, so every constructor argument is non-null
      // here.
      return new AccountFindBackBinding((ConstraintLayout) rootView, groupAccount, groupVerify,
          imageEmpty, imageNoAccount, imageNoInfoAccount, statusBar, accountTipsText,
          changeBindText, checkCodeText, checkCodeTipsText, findBackLoginText, findContinueText,
          loginText, titleText, dotIndicator, accountPager);
    }
    // For example, if group_verify is absent, id still equals R.id.group_verify, and
    // getResourceName turns it into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so a layout edit that removes or renames any of these IDs
    // fails at bind time rather than at first use of the field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
