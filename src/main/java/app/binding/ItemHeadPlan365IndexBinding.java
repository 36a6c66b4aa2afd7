package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.view.anniversary.NiceImageView;

import com.lansavik.belroto.R;

/**
 * Typed references to the views of item_head_plan365_index.
 */
public final class ItemHeadPlan365IndexBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final TextView btnPlan365Crash;

  @NonNull
  public final ImageView btnPlan365Question;

  @NonNull
  public final NiceImageView headOtherPlan365;

  @NonNull
  public final NiceImageView headSelfPlan365;

  @NonNull
  public final LinearLayout llHeadRedPacket;

  @NonNull
  public final TextView tvPlan365Explain;

  public ItemHeadPlan365IndexBinding(@NonNull View rootView, @NonNull TextView btnPlan365Crash, @NonNull ImageView btnPlan365Question, @NonNull NiceImageView headOtherPlan365, @NonNull NiceImageView headSelfPlan365, @NonNull LinearLayout llHeadRedPacket, @NonNull TextView tvPlan365Explain) {
    this.rootView = rootView;
    this.btnPlan365Crash = btnPlan365Crash;
    this.btnPlan365Question = btnPlan365Question;
    this.headOtherPlan365 = headOtherPlan365;
    this.headSelfPlan365 = headSelfPlan365;
    this.llHeadRedPacket = llHeadRedPacket;
    this.tvPlan365Explain = tvPlan365Explain;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHeadPlan365IndexBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHeadPlan365IndexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_head_plan365_index, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHeadPlan365IndexBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_plan365_crash;
      TextView btnPlan365Crash = rootView.findViewById(id);
      if (btnPlan365Crash == null) {
        break missingId;
      }

      id = R.id.btn_plan365_question;
      ImageView btnPlan365Question = rootView.findViewById(id);
      if (btnPlan365Question == null) {
        break missingId;
      }

      id = R.id.head_other_plan365;
      NiceImageView headOtherPlan365 = rootView.findViewById(id);
      if (headOtherPlan365 == null) {
        break missingId;
      }

      id = R.id.head_self_plan365;
      NiceImageView headSelfPlan365 = rootView.findViewById(id);
      if (headSelfPlan365 == null) {
        break missingId;
      }

      id = R.id.ll_head_red_packet;
      LinearLayout llHeadRedPacket = rootView.findViewById(id);
      if (llHeadRedPacket == null) {
        break missingId;
      }

      id = R.id.tv_plan365_explain;
      TextView tvPlan365Explain = rootView.findViewById(id);
      if (tvPlan365Explain == null) {
        break missingId;
      }

      return new ItemHeadPlan365IndexBinding((View) rootView, btnPlan365Crash, btnPlan365Question, headOtherPlan365, headSelfPlan365, llHeadRedPacket, tvPlan365Explain);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

