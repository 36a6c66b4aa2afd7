/*
 * Binds the views of the activity_sysario_status_set layout to typed fields. That layout is a
 * RelativeLayout root holding two SwitchButton toggles with their tips texts, a StatusBarLayout, a
 * title and an icon. The inflate overloads create the tree and pass it to bind. bind checks eleven
 * children in a fixed order and throws with the name of the first missing id instead of returning
 * a partial binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;
import com.solnevik.core.widget.StatusBarLayout;
import com.suke.widget.SwitchButton;

/**
 * Holds the views of activity_sysario_status_set. Instances come from bind, which returns only
 * after every field below has been found, so none of them is null.
 */
public final class SysarioStatusSetBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final SwitchButton btPairStatus;

  @NonNull
  public final SwitchButton btSelfStatus;

  @NonNull
  public final ConstraintLayout clTop;

  @NonNull
  public final ImageView icon;

  /**
   * Declared as a plain View, so any element type is accepted for this id; bind checks only that
   * it is present.
   */
  @NonNull
  public final View line;

  @NonNull
  public final StatusBarLayout statuslayout;

  @NonNull
  public final TextView tvPairBottomTips;

  @NonNull
  public final TextView tvPairTips;

  @NonNull
  public final TextView tvSelfBottomTips;

  @NonNull
  public final TextView tvSelfTips;

  @NonNull
  public final TextView tvStatusTitle;

  /**
   * The parameters follow bind's lookup order. The four TextView tips and the two SwitchButtons
   * share types with their neighbours, so a swapped argument would still compile and silently
   * cross the pair and self views.
   */
  public SysarioStatusSetBinding(@NonNull RelativeLayout rootView,
      @NonNull SwitchButton btPairStatus, @NonNull SwitchButton btSelfStatus,
      @NonNull ConstraintLayout clTop, @NonNull ImageView icon, @NonNull View line,
      @NonNull StatusBarLayout statuslayout, @NonNull TextView tvPairBottomTips,
      @NonNull TextView tvPairTips, @NonNull TextView tvSelfBottomTips,
      @NonNull TextView tvSelfTips, @NonNull TextView tvStatusTitle) {
    this.rootView = rootView;
    this.btPairStatus = btPairStatus;
    this.btSelfStatus = btSelfStatus;
    this.clTop = clTop;
    this.icon = icon;
    this.line = line;
    this.statuslayout = statuslayout;
    this.tvPairBottomTips = tvPairBottomTips;
    this.tvPairTips = tvPairTips;
    this.tvSelfBottomTips = tvSelfBottomTips;
    this.tvSelfTips = tvSelfTips;
    this.tvStatusTitle = tvStatusTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SysarioStatusSetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SysarioStatusSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only; adding the root to it is done just below, and
    // only when asked.
    View root = inflater.inflate(R.layout.activity_sysario_status_set, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SysarioStatusSetBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.bt_pair_status;
      SwitchButton btPairStatus = rootView.findViewById(R.id.bt_pair_status);
      if (btPairStatus == null) {
        break missingId;
      }

      id = R.id.bt_self_status;
      SwitchButton btSelfStatus = rootView.findViewById(R.id.bt_self_status);
      if (btSelfStatus == null) {
        break missingId;
      }

      id = R.id.cl_top;
      ConstraintLayout clTop = rootView.findViewById(R.id.cl_top);
      if (clTop == null) {
        break missingId;
      }

      // icon is looked up through this module's R, unlike line below, which uses another R class.
      id = R.id.icon;
      ImageView icon = rootView.findViewById(R.id.icon);
      if (icon == null) {
        break missingId;
      }

      // This id is taken from the com.example.nativead_tt R class, not the module's own R. The
      // lookup resolves only if the layout's line element carries that same id value.
      id = com.example.nativead_tt.R.id.line;
      View line = rootView.findViewById(com.example.nativead_tt.R.id.line);
      if (line == null) {
        break missingId;
      }

      id = R.id.statuslayout;
      StatusBarLayout statuslayout = rootView.findViewById(R.id.statuslayout);
      if (statuslayout == null) {
        break missingId;
      }

      id = R.id.tv_pair_bottom_tips;
      TextView tvPairBottomTips = rootView.findViewById(R.id.tv_pair_bottom_tips);
      if (tvPairBottomTips == null) {
        break missingId;
      }

      id = R.id.tv_pair_tips;
      TextView tvPairTips = rootView.findViewById(R.id.tv_pair_tips);
      if (tvPairTips == null) {
        break missingId;
      }

      id = R.id.tv_self_bottom_tips;
      TextView tvSelfBottomTips = rootView.findViewById(R.id.tv_self_bottom_tips);
      if (tvSelfBottomTips == null) {
        break missingId;
      }

      id = R.id.tv_self_tips;
      TextView tvSelfTips = rootView.findViewById(R.id.tv_self_tips);
      if (tvSelfTips == null) {
        break missingId;
      }

      id = R.id.tv_status_title;
      TextView tvStatusTitle = rootView.findViewById(R.id.tv_status_title);
      if (tvStatusTitle == null) {
        break missingId;
      }

      // The RelativeLayout cast runs without a check after every lookup has succeeded, so a root
      // of another type fails here with ClassCastException.
      return new SysarioStatusSetBinding((RelativeLayout) rootView, btPairStatus, btSelfStatus,
          clTop, icon, line, statuslayout, tvPairBottomTips, tvPairTips, tvSelfBottomTips,
          tvSelfTips, tvStatusTitle);
    }
    // The id that broke out of the block is named in full as package:id/entry. For example, a
    // missing tv_self_tips gives a message ending in id/tv_self_tips.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
