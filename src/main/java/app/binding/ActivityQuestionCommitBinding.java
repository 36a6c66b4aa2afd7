/*
 * Binds the question commit screen. The screen has a ConstraintLayout root, an anonymity switch,
 * four coin choice rows made of containers, icons and labels, a custom coin field, the question
 * text field with its counter, a swipeable photo list, a scroll view and a status bar. inflate
 * creates the layout and calls bind. bind looks up all 27 children by id in one pass and passes
 * them, in lookup order, to the constructor. If any lookup returns null, no binding is built and
 * the method throws with that view's resource name. The binding keeps only the view references it
 * was given.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;
import com.solnevik.core.widget.StatusBarLayout;
import com.suke.widget.SwitchButton;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

/**
 * The coin choices come as parallel sets of the same size: containers cl_coin_*, icons iv_coin_*
 * and labels tv_coin_*. The custom choice has an EditText in place of a label.
 */
public final class ActivityQuestionCommitBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final SwitchButton hideNameSwitch;

  @NonNull
  public final ConstraintLayout clCoinCustom;

  @NonNull
  public final ConstraintLayout clCoinHigh;

  @NonNull
  public final ConstraintLayout clCoinLow;

  @NonNull
  public final ConstraintLayout clCoinMedium;

  @NonNull
  public final ConstraintLayout clEdit;

  @NonNull
  public final EditText etCoinCustom;

  @NonNull
  public final EditText contentEditText;

  @NonNull
  public final ImageView imageIcon;

  @NonNull
  public final ImageView ivCoinCustom;

  @NonNull
  public final ImageView ivCoinHigh;

  @NonNull
  public final ImageView ivCoinLow;

  @NonNull
  public final ImageView ivCoinMedium;

  @NonNull
  public final ImageView ivQuestionCommit;

  /**
   * bg is declared as a plain View, so any view type under its id is accepted; only its presence
   * is checked.
   */
  @NonNull
  public final View bg;

  @NonNull
  public final SwipeRecyclerView commitRv;

  @NonNull
  public final NestedScrollView dragSv;

  @NonNull
  public final StatusBarLayout title;

  @NonNull
  public final TextView tvCoinHigh;

  @NonNull
  public final TextView tvCoinLow;

  @NonNull
  public final TextView tvCoinMedium;

  @NonNull
  public final TextView tvCoinTips;

  @NonNull
  public final TextView contentNum;

  @NonNull
  public final TextView hideName;

  @NonNull
  public final TextView tvQuestionCoin;

  @NonNull
  public final TextView tvQuestionTips;

  @NonNull
  public final TextView extraUse;

  /**
   * Arguments arrive in the same order bind looks the views up. Adding a view means adding a
   * field, a parameter here, a lookup in bind and an argument in the final call, all kept in
   * matching positions.
   */
  public ActivityQuestionCommitBinding(@NonNull ConstraintLayout rootView,
      @NonNull SwitchButton hideNameSwitch, @NonNull ConstraintLayout clCoinCustom,
      @NonNull ConstraintLayout clCoinHigh, @NonNull ConstraintLayout clCoinLow,
      @NonNull ConstraintLayout clCoinMedium, @NonNull ConstraintLayout clEdit,
      @NonNull EditText etCoinCustom, @NonNull EditText contentEditText,
      @NonNull ImageView imageIcon, @NonNull ImageView ivCoinCustom,
      @NonNull ImageView ivCoinHigh, @NonNull ImageView ivCoinLow,
      @NonNull ImageView ivCoinMedium, @NonNull ImageView ivQuestionCommit, @NonNull View bg,
      @NonNull SwipeRecyclerView commitRv, @NonNull NestedScrollView dragSv,
      @NonNull StatusBarLayout title, @NonNull TextView tvCoinHigh, @NonNull TextView tvCoinLow,
      @NonNull TextView tvCoinMedium, @NonNull TextView tvCoinTips, @NonNull TextView contentNum,
      @NonNull TextView hideName, @NonNull TextView tvQuestionCoin,
      @NonNull TextView tvQuestionTips, @NonNull TextView extraUse) {
    this.rootView = rootView;
    this.hideNameSwitch = hideNameSwitch;
    this.clCoinCustom = clCoinCustom;
    this.clCoinHigh = clCoinHigh;
    this.clCoinLow = clCoinLow;
    this.clCoinMedium = clCoinMedium;
    this.clEdit = clEdit;
    this.etCoinCustom = etCoinCustom;
    this.contentEditText = contentEditText;
    this.imageIcon = imageIcon;
    this.ivCoinCustom = ivCoinCustom;
    this.ivCoinHigh = ivCoinHigh;
    this.ivCoinLow = ivCoinLow;
    this.ivCoinMedium = ivCoinMedium;
    this.ivQuestionCommit = ivQuestionCommit;
    this.bg = bg;
    this.commitRv = commitRv;
    this.dragSv = dragSv;
    this.title = title;
    this.tvCoinHigh = tvCoinHigh;
    this.tvCoinLow = tvCoinLow;
    this.tvCoinMedium = tvCoinMedium;
    this.tvCoinTips = tvCoinTips;
    this.contentNum = contentNum;
    this.hideName = hideName;
    this.tvQuestionCoin = tvQuestionCoin;
    this.tvQuestionTips = tvQuestionTips;
    this.extraUse = extraUse;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQuestionCommitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQuestionCommitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is never attached by the inflater itself. A given parent supplies layout params,
    // and attachToParent then needs that parent to be non-null for addView.
    View root = inflater.inflate(R.layout.activity_question_commit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQuestionCommitBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The switch is the first view checked, so a layout missing several views reports
      // bt_question_hide_name before any coin view.
      id = R.id.bt_question_hide_name;
      SwitchButton hideNameSwitch = rootView.findViewById(id);
      if (hideNameSwitch == null) {
        break missingId;
      }

      id = R.id.cl_coin_custom;
      ConstraintLayout clCoinCustom = rootView.findViewById(id);
      if (clCoinCustom == null) {
        break missingId;
      }

      id = R.id.cl_coin_high;
      ConstraintLayout clCoinHigh = rootView.findViewById(id);
      if (clCoinHigh == null) {
        break missingId;
      }

      id = R.id.cl_coin_low;
      ConstraintLayout clCoinLow = rootView.findViewById(id);
      if (clCoinLow == null) {
        break missingId;
      }

      id = R.id.cl_coin_medium;
      ConstraintLayout clCoinMedium = rootView.findViewById(id);
      if (clCoinMedium == null) {
        break missingId;
      }

      id = R.id.cl_edit;
      ConstraintLayout clEdit = rootView.findViewById(id);
      if (clEdit == null) {
        break missingId;
      }

      // The custom coin amount field is an EditText, unlike the other coin options, which pair an
      // image with a TextView.
      id = R.id.et_coin_custom;
      EditText etCoinCustom = rootView.findViewById(id);
      if (etCoinCustom == null) {
        break missingId;
      }

      id = R.id.content_edit_text;
      EditText contentEditText = rootView.findViewById(id);
      if (contentEditText == null) {
        break missingId;
      }

      // imageIcon is read from iv_first_3, an id that the menstruation preview binding also uses
      // for its bg image. One id constant can therefore name views in different layouts.
      id = R.id.iv_first_3;
      ImageView imageIcon = rootView.findViewById(id);
      if (imageIcon == null) {
        break missingId;
      }

      id = R.id.iv_coin_custom;
      ImageView ivCoinCustom = rootView.findViewById(id);
      if (ivCoinCustom == null) {
        break missingId;
      }

      id = R.id.iv_coin_high;
      ImageView ivCoinHigh = rootView.findViewById(id);
      if (ivCoinHigh == null) {
        break missingId;
      }

      id = R.id.iv_coin_low;
      ImageView ivCoinLow = rootView.findViewById(id);
      if (ivCoinLow == null) {
        break missingId;
      }

      id = R.id.iv_coin_medium;
      ImageView ivCoinMedium = rootView.findViewById(id);
      if (ivCoinMedium == null) {
        break missingId;
      }

      id = R.id.iv_question_commit;
      ImageView ivQuestionCommit = rootView.findViewById(id);
      if (ivQuestionCommit == null) {
        break missingId;
      }

      // This id is taken from the com.example.nativead_tt R class rather than the app's own R, and
      // the view under it is stored as bg.
      id = com.example.nativead_tt.R.id.line;
      View bg = rootView.findViewById(id);
      if (bg == null) {
        break missingId;
      }

      // The photo list must be a SwipeRecyclerView; a plain RecyclerView under this id would fail
      // the generic cast with ClassCastException.
      id = R.id.rv_question_photos;
      SwipeRecyclerView commitRv = rootView.findViewById(id);
      if (commitRv == null) {
        break missingId;
      }

      // dragSv is read from the id scrollview and has to be a NestedScrollView.
      id = R.id.scrollview;
      NestedScrollView dragSv = rootView.findViewById(id);
      if (dragSv == null) {
        break missingId;
      }

      // title is a StatusBarLayout read from status_bar, the same id the menstruation preview
      // binding uses for its title.
      id = R.id.status_bar;
      StatusBarLayout title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_coin_high;
      TextView tvCoinHigh = rootView.findViewById(id);
      if (tvCoinHigh == null) {
        break missingId;
      }

      id = R.id.tv_coin_low;
      TextView tvCoinLow = rootView.findViewById(id);
      if (tvCoinLow == null) {
        break missingId;
      }

      id = R.id.tv_coin_medium;
      TextView tvCoinMedium = rootView.findViewById(id);
      if (tvCoinMedium == null) {
        break missingId;
      }

      id = R.id.tv_coin_tips;
      TextView tvCoinTips = rootView.findViewById(id);
      if (tvCoinTips == null) {
        break missingId;
      }

      // contentNum comes from tv_content_num, next to contentEditText from content_edit_text.
      id = R.id.tv_content_num;
      TextView contentNum = rootView.findViewById(id);
      if (contentNum == null) {
        break missingId;
      }

      id = R.id.tv_hide_name;
      TextView hideName = rootView.findViewById(id);
      if (hideName == null) {
        break missingId;
      }

      id = R.id.tv_question_coin;
      TextView tvQuestionCoin = rootView.findViewById(id);
      if (tvQuestionCoin == null) {
        break missingId;
      }

      id = R.id.tv_question_tips;
      TextView tvQuestionTips = rootView.findViewById(id);
      if (tvQuestionTips == null) {
        break missingId;
      }

      // extraUse is the last lookup, so it is reported as missing only when every earlier view was
      // found.
      id = R.id.extra_use;
      TextView extraUse = rootView.findViewById(id);
      if (extraUse == null) {
        break missingId;
      }

      // The root view must be a ConstraintLayout for this cast. The 27 arguments must follow the
      // constructor's parameter order, where neighbouring ones of the same type could be swapped
      // without a compile error.
      return new ActivityQuestionCommitBinding((ConstraintLayout) rootView, hideNameSwitch,
          clCoinCustom, clCoinHigh, clCoinLow, clCoinMedium, clEdit, etCoinCustom,
          contentEditText, imageIcon, ivCoinCustom, ivCoinHigh, ivCoinLow, ivCoinMedium,
          ivQuestionCommit, bg, commitRv, dragSv, title, tvCoinHigh, tvCoinLow, tvCoinMedium,
          tvCoinTips, contentNum, hideName, tvQuestionCoin, tvQuestionTips, extraUse);
    }
    // Only the first missing id reaches this message; later views are never checked once a lookup
    // fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
