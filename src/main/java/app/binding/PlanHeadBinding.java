/*
 * Binds the seventeen child views of item_head_plan365_index: head images, buttons, money and
 * red-packet layouts, and the explain, day, reward and sign texts. Unlike the other bindings,
 * inflate here requires a parent, inflates the layout directly into it and then binds against
 * parent itself, so the root field is that parent rather than a new view. Several field names
 * differ from the constructor parameter names. The constructor maps them by position, so the
 * argument order in bind must match.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;
import com.lansavik.belroto.view.anniversary.NiceImageView;

public final class PlanHeadBinding implements ViewBinding {
  /**
   * Typed as View because the root is whatever parent was passed to inflate, or whatever view was
   * passed to bind.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final View bgCenter;

  @NonNull
  public final ImageView completeCrashButton;

  @NonNull
  public final TextView btnPlan365Crash;

  @NonNull
  public final ImageView crashedButton;

  @NonNull
  public final ImageView btnPlan365Question;

  @NonNull
  public final NiceImageView headOtherPlan365;

  @NonNull
  public final View headView;

  @NonNull
  public final NiceImageView headSelfPlan365;

  @NonNull
  public final ImageView rewardMoneyImage;

  @NonNull
  public final LinearLayout llHeadRedPacket;

  @NonNull
  public final LinearLayout moneyLayout;

  @NonNull
  public final TextView tvPlan365Explain;

  @NonNull
  public final TextView leftDayText;

  @NonNull
  public final TextView redEnvelopeText;

  @NonNull
  public final TextView rewardMoneyText;

  @NonNull
  public final TextView signCompleteText;

  @NonNull
  public final TextView titleRewardText;

  /**
   * Parameters are assigned in order; for instance crashText becomes btnPlan365Crash and
   * questionButton becomes btnPlan365Question. Swapping two arguments of the same type would bind
   * the wrong views with no error.
   */
  public PlanHeadBinding(@NonNull View rootView, @NonNull View bgCenter,
      @NonNull ImageView completeCrashButton, @NonNull TextView crashText,
      @NonNull ImageView crashedButton, @NonNull ImageView questionButton,
      @NonNull NiceImageView otherHeadImage, @NonNull View headView,
      @NonNull NiceImageView selfHeadImage, @NonNull ImageView rewardMoneyImage,
      @NonNull LinearLayout redPacketLayout, @NonNull LinearLayout moneyLayout,
      @NonNull TextView explainText, @NonNull TextView leftDayText,
      @NonNull TextView redEnvelopeText, @NonNull TextView rewardMoneyText,
      @NonNull TextView signCompleteText, @NonNull TextView titleRewardText) {
    this.rootView = rootView;
    this.bgCenter = bgCenter;
    this.completeCrashButton = completeCrashButton;
    this.btnPlan365Crash = crashText;
    this.crashedButton = crashedButton;
    this.btnPlan365Question = questionButton;
    this.headOtherPlan365 = otherHeadImage;
    this.headView = headView;
    this.headSelfPlan365 = selfHeadImage;
    this.rewardMoneyImage = rewardMoneyImage;
    this.llHeadRedPacket = redPacketLayout;
    this.moneyLayout = moneyLayout;
    this.tvPlan365Explain = explainText;
    this.leftDayText = leftDayText;
    this.redEnvelopeText = redEnvelopeText;
    this.rewardMoneyText = rewardMoneyText;
    this.signCompleteText = signCompleteText;
    this.titleRewardText = titleRewardText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PlanHeadBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The explicit check throws with the message parent before any inflation, since the annotation
    // alone does not stop a null argument at runtime.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout's views to parent and returns parent; the
    // return value is not kept because parent is bound directly.
    inflater.inflate(R.layout.item_head_plan365_index, parent);
    // bind searches the whole subtree of parent, so a view already inside parent with one of the
    // same ids can be found before the newly inflated one.
    return bind(parent);
  }

  @NonNull
  public static PlanHeadBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bg_plan365_center;
      View bgCenter = rootView.findViewById(id);
      if (bgCenter == null) {
        break missingId;
      }

      id = R.id.btn_plan365_complete_crash;
      ImageView completeCrashButton = rootView.findViewById(id);
      if (completeCrashButton == null) {
        break missingId;
      }

      // btn_plan365_crash is looked up as a TextView while the neighbouring ids are ImageViews, so
      // the layout must declare it as a TextView or a subclass.
      id = R.id.btn_plan365_crash;
      TextView crashText = rootView.findViewById(id);
      if (crashText == null) {
        break missingId;
      }

      id = R.id.btn_plan365_crashed;
      ImageView crashedButton = rootView.findViewById(id);
      if (crashedButton == null) {
        break missingId;
      }

      id = R.id.btn_plan365_question;
      ImageView questionButton = rootView.findViewById(id);
      if (questionButton == null) {
        break missingId;
      }

      // Both head images must be NiceImageView or a subclass of it for the assignment to succeed.
      id = R.id.head_other_plan365;
      NiceImageView otherHeadImage = rootView.findViewById(id);
      if (otherHeadImage == null) {
        break missingId;
      }

      id = R.id.head_plan365;
      View headView = rootView.findViewById(id);
      if (headView == null) {
        break missingId;
      }

      id = R.id.head_self_plan365;
      NiceImageView selfHeadImage = rootView.findViewById(id);
      if (selfHeadImage == null) {
        break missingId;
      }

      id = R.id.img_plan365_reward_money;
      ImageView rewardMoneyImage = rootView.findViewById(id);
      if (rewardMoneyImage == null) {
        break missingId;
      }

      id = R.id.ll_head_red_packet;
      LinearLayout redPacketLayout = rootView.findViewById(id);
      if (redPacketLayout == null) {
        break missingId;
      }

      id = R.id.ll_plan365_money;
      LinearLayout moneyLayout = rootView.findViewById(id);
      if (moneyLayout == null) {
        break missingId;
      }

      id = R.id.tv_plan365_explain;
      TextView explainText = rootView.findViewById(id);
      if (explainText == null) {
        break missingId;
      }

      id = R.id.tv_plan365_left_day;
      TextView leftDayText = rootView.findViewById(id);
      if (leftDayText == null) {
        break missingId;
      }

      id = R.id.tv_plan365_red_envelope;
      TextView redEnvelopeText = rootView.findViewById(id);
      if (redEnvelopeText == null) {
        break missingId;
      }

      id = R.id.tv_plan365_reward_money;
      TextView rewardMoneyText = rootView.findViewById(id);
      if (rewardMoneyText == null) {
        break missingId;
      }

      id = R.id.tv_plan365_sign_complete;
      TextView signCompleteText = rootView.findViewById(id);
      if (signCompleteText == null) {
        break missingId;
      }

      id = R.id.tv_plan365_title_reward;
      TextView titleRewardText = rootView.findViewById(id);
      if (titleRewardText == null) {
        break missingId;
      }

      // The (View) cast always succeeds, and the constructor call is reached only after all
      // seventeen lookups returned non-null views.
      return new PlanHeadBinding((View) rootView, bgCenter, completeCrashButton, crashText,
          crashedButton, questionButton, otherHeadImage, headView, selfHeadImage, rewardMoneyImage,
          redPacketLayout, moneyLayout, explainText, leftDayText, redEnvelopeText, rewardMoneyText,
          signCompleteText, titleRewardText);
    }
    // id holds the first id whose lookup failed. For example, if ll_plan365_money is absent, every
    // earlier view was found and the message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
