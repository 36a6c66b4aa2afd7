/*
 * Binds the QA person-info setting screen, rooted in a RelativeLayout, to twenty-two typed fields.
 * These are five SwitchButton toggles, each with a label and a tips TextView of matching name,
 * plus question and rule image and text views, an avatar, a status bar and a settings container.
 * Instances come from bind, called either directly on an existing root or through the inflate
 * overloads, which inflate the activity layout first. bind looks each ID up in a fixed order and
 * constructs the binding only after every one is found; otherwise it throws naming the first ID
 * that is absent.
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

public final class QaPersonInfoSettingBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final SwitchButton btAcceptAnswer;

  @NonNull
  public final SwitchButton btAnswerPush;

  @NonNull
  public final SwitchButton btCallbackPush;

  @NonNull
  public final SwitchButton btLikePush;

  @NonNull
  public final SwitchButton btSysPush;

  @NonNull
  public final ImageView btnQaQuestion;

  @NonNull
  public final ImageView btnQaRule;

  @NonNull
  public final ImageView imgAvatar;

  /**
   * Filled from the ID layout_qa_setting1, so renaming that ID in the layout must be matched in
   * bind; the field name does not take part in the lookup.
   */
  @NonNull
  public final ConstraintLayout layoutQaSetting;

  @NonNull
  public final StatusBarLayout statusBar;

  @NonNull
  public final TextView tvAcceptAnswer;

  @NonNull
  public final TextView tvAcceptAnswerTips;

  @NonNull
  public final TextView tvAnswerPush;

  @NonNull
  public final TextView tvAnswerPushTips;

  @NonNull
  public final TextView tvCallbackPush;

  @NonNull
  public final TextView tvCallbackPushTips;

  @NonNull
  public final TextView tvLikePush;

  @NonNull
  public final TextView tvLikePushTips;

  @NonNull
  public final TextView tvQaQuestion;

  @NonNull
  public final TextView tvQaRule;

  @NonNull
  public final TextView tvSysPush;

  @NonNull
  public final TextView tvSysPushTips;

  public QaPersonInfoSettingBinding(@NonNull RelativeLayout rootView,
      @NonNull SwitchButton btAcceptAnswer, @NonNull SwitchButton btAnswerPush,
      @NonNull SwitchButton btCallbackPush, @NonNull SwitchButton btLikePush,
      @NonNull SwitchButton btSysPush, @NonNull ImageView btnQaQuestion,
      @NonNull ImageView btnQaRule, @NonNull ImageView imgAvatar,
      @NonNull ConstraintLayout layoutQaSetting, @NonNull StatusBarLayout statusBar,
      @NonNull TextView tvAcceptAnswer, @NonNull TextView tvAcceptAnswerTips,
      @NonNull TextView tvAnswerPush, @NonNull TextView tvAnswerPushTips,
      @NonNull TextView tvCallbackPush, @NonNull TextView tvCallbackPushTips,
      @NonNull TextView tvLikePush, @NonNull TextView tvLikePushTips,
      @NonNull TextView tvQaQuestion, @NonNull TextView tvQaRule, @NonNull TextView tvSysPush,
      @NonNull TextView tvSysPushTips) {
    this.rootView = rootView;
    this.btAcceptAnswer = btAcceptAnswer;
    this.btAnswerPush = btAnswerPush;
    this.btCallbackPush = btCallbackPush;
    this.btLikePush = btLikePush;
    this.btSysPush = btSysPush;
    this.btnQaQuestion = btnQaQuestion;
    this.btnQaRule = btnQaRule;
    this.imgAvatar = imgAvatar;
    this.layoutQaSetting = layoutQaSetting;
    this.statusBar = statusBar;
    this.tvAcceptAnswer = tvAcceptAnswer;
    this.tvAcceptAnswerTips = tvAcceptAnswerTips;
    this.tvAnswerPush = tvAnswerPush;
    this.tvAnswerPushTips = tvAnswerPushTips;
    this.tvCallbackPush = tvCallbackPush;
    this.tvCallbackPushTips = tvCallbackPushTips;
    this.tvLikePush = tvLikePush;
    this.tvLikePushTips = tvLikePushTips;
    this.tvQaQuestion = tvQaQuestion;
    this.tvQaRule = tvQaRule;
    this.tvSysPush = tvSysPush;
    this.tvSysPushTips = tvSysPushTips;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QaPersonInfoSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the returned root is detached and has no parent-derived
    // layout params. The caller must add it to a hierarchy or set it as content.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QaPersonInfoSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent but attach is hard-coded to false; attaching is left to the
    // addView call below. That call needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_qa_person_info_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QaPersonInfoSettingBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by name.
    int id;
    // The labeled block turns every failed lookup into a jump to the error path, with id holding
    // the ID just tried. If both bt_like_push and tv_qa_rule were missing, bt_like_push is
    // reported because it is checked first.
    missingId: {
      id = R.id.bt_accept_answer;
      SwitchButton btAcceptAnswer = rootView.findViewById(R.id.bt_accept_answer);
      if (btAcceptAnswer == null) {
        break missingId;
      }

      id = R.id.bt_answer_push;
      SwitchButton btAnswerPush = rootView.findViewById(R.id.bt_answer_push);
      if (btAnswerPush == null) {
        break missingId;
      }

      id = R.id.bt_callback_push;
      SwitchButton btCallbackPush = rootView.findViewById(R.id.bt_callback_push);
      if (btCallbackPush == null) {
        break missingId;
      }

      id = R.id.bt_like_push;
      SwitchButton btLikePush = rootView.findViewById(R.id.bt_like_push);
      if (btLikePush == null) {
        break missingId;
      }

      id = R.id.bt_sys_push;
      SwitchButton btSysPush = rootView.findViewById(R.id.bt_sys_push);
      if (btSysPush == null) {
        break missingId;
      }

      id = R.id.btn_qa_question;
      ImageView btnQaQuestion = rootView.findViewById(R.id.btn_qa_question);
      if (btnQaQuestion == null) {
        break missingId;
      }

      id = R.id.btn_qa_rule;
      ImageView btnQaRule = rootView.findViewById(R.id.btn_qa_rule);
      if (btnQaRule == null) {
        break missingId;
      }

      id = R.id.img_avatar;
      ImageView imgAvatar = rootView.findViewById(R.id.img_avatar);
      if (imgAvatar == null) {
        break missingId;
      }

      id = R.id.layout_qa_setting1;
      ConstraintLayout layoutQaSetting = rootView.findViewById(R.id.layout_qa_setting1);
      if (layoutQaSetting == null) {
        break missingId;
      }

      // This layout spells the ID status_bar, while WebNormalBinding looks up statusBar. Each
      // binding must use the spelling of its own layout.
      id = R.id.status_bar;
      StatusBarLayout statusBar = rootView.findViewById(R.id.status_bar);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.tv_accept_answer;
      TextView tvAcceptAnswer = rootView.findViewById(R.id.tv_accept_answer);
      if (tvAcceptAnswer == null) {
        break missingId;
      }

      id = R.id.tv_accept_answer_tips;
      TextView tvAcceptAnswerTips = rootView.findViewById(R.id.tv_accept_answer_tips);
      if (tvAcceptAnswerTips == null) {
        break missingId;
      }

      id = R.id.tv_answer_push;
      TextView tvAnswerPush = rootView.findViewById(R.id.tv_answer_push);
      if (tvAnswerPush == null) {
        break missingId;
      }

      id = R.id.tv_answer_push_tips;
      TextView tvAnswerPushTips = rootView.findViewById(R.id.tv_answer_push_tips);
      if (tvAnswerPushTips == null) {
        break missingId;
      }

      id = R.id.tv_callback_push;
      TextView tvCallbackPush = rootView.findViewById(R.id.tv_callback_push);
      if (tvCallbackPush == null) {
        break missingId;
      }

      id = R.id.tv_callback_push_tips;
      TextView tvCallbackPushTips = rootView.findViewById(R.id.tv_callback_push_tips);
      if (tvCallbackPushTips == null) {
        break missingId;
      }

      id = R.id.tv_like_push;
      TextView tvLikePush = rootView.findViewById(R.id.tv_like_push);
      if (tvLikePush == null) {
        break missingId;
      }

      id = R.id.tv_like_push_tips;
      TextView tvLikePushTips = rootView.findViewById(R.id.tv_like_push_tips);
      if (tvLikePushTips == null) {
        break missingId;
      }

      id = R.id.tv_qa_question;
      TextView tvQaQuestion = rootView.findViewById(R.id.tv_qa_question);
      if (tvQaQuestion == null) {
        break missingId;
      }

      id = R.id.tv_qa_rule;
      TextView tvQaRule = rootView.findViewById(R.id.tv_qa_rule);
      if (tvQaRule == null) {
        break missingId;
      }

      id = R.id.tv_sys_push;
      TextView tvSysPush = rootView.findViewById(R.id.tv_sys_push);
      if (tvSysPush == null) {
        break missingId;
      }

      id = R.id.tv_sys_push_tips;
      TextView tvSysPushTips = rootView.findViewById(R.id.tv_sys_push_tips);
      if (tvSysPushTips == null) {
        break missingId;
      }

      // The root is cast rather than found by ID, so bind must receive the layout's RelativeLayout
      // root, or it throws ClassCastException. The twenty-two found views follow in the
      // constructor's parameter order.
      return new QaPersonInfoSettingBinding((RelativeLayout) rootView, btAcceptAnswer, btAnswerPush,
          btCallbackPush, btLikePush, btSysPush, btnQaQuestion, btnQaRule, imgAvatar,
          layoutQaSetting, statusBar, tvAcceptAnswer, tvAcceptAnswerTips, tvAnswerPush,
          tvAnswerPushTips, tvCallbackPush, tvCallbackPushTips, tvLikePush, tvLikePushTips,
          tvQaQuestion, tvQaRule, tvSysPush, tvSysPushTips);
    }
    // Reached only through a break, so id names the first view that was not found. getResourceName
    // converts it to its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
