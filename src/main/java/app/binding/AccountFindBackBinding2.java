/*
 * Inflates the activity_account_find_back_by_info layout and wraps it in a holder of typed view
 * references. Both inflate overloads end in bind, which looks up the four child views by id in a
 * fixed order and fails on the first one that is absent. bind then casts the root itself to
 * ConstraintLayout. Callers read the public final fields or getRoot, and the holder keeps no other
 * state.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.lansavik.belroto.R;
import com.solnevik.core.widget.StatusBarLayout;

import skin.support.design.widget.SkinMaterialTabLayout;

public final class AccountFindBackBinding2 implements ViewBinding {
  /**
   * Same object that bind received, and getRoot returns it, so this is the view a caller puts on
   * screen.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivTop;

  @NonNull
  public final StatusBarLayout statusBar;

  @NonNull
  public final SkinMaterialTabLayout tabAccount;

  @NonNull
  public final ViewPager2 vpContainer;

  public AccountFindBackBinding2(@NonNull ConstraintLayout rootView, @NonNull ImageView ivTop,
      @NonNull StatusBarLayout statusBar, @NonNull SkinMaterialTabLayout tabAccount,
      @NonNull ViewPager2 vpContainer) {
    this.rootView = rootView;
    this.ivTop = ivTop;
    this.statusBar = statusBar;
    this.tabAccount = tabAccount;
    this.vpContainer = vpContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountFindBackBinding2 inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, no parent layout params are applied to the inflated root; callers that
    // need them use the three-argument form.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountFindBackBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the inflated root rather than the parent, which bind
    // needs; the addView below does the attaching when it is asked for.
    View root = inflater.inflate(R.layout.activity_account_find_back_by_info, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is then called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountFindBackBinding2 bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be reported by name.
    int id;
    // A null lookup breaks out with id still holding the failing constant; because the ids are
    // checked in order, only the first missing view is reported (iv_top if every view is absent).
    missingId: {
      id = R.id.iv_top;
      ImageView ivTop = rootView.findViewById(id);
      if (ivTop == null) {
        break missingId;
      }

      id = R.id.status_bar;
      StatusBarLayout statusBar = rootView.findViewById(id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.tab_account;
      SkinMaterialTabLayout tabAccount = rootView.findViewById(id);
      if (tabAccount == null) {
        break missingId;
      }

      id = R.id.vp_container;
      ViewPager2 vpContainer = rootView.findViewById(id);
      if (vpContainer == null) {
        break missingId;
      }

      // Throws ClassCastException if the root of the layout is not a ConstraintLayout.
      return new AccountFindBackBinding2((ConstraintLayout) rootView, ivTop, statusBar, tabAccount,
          vpContainer);
    }
    // getResourceName turns the numeric id back into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
