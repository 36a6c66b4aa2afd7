package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;

/**
 * Typed references to the views of item_today_brief_top.
 */
public final class ItemTodayBriefTopBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RelativeLayout layoutPredictDate;

  @NonNull
  public final RelativeLayout layoutRemindPair;

  @NonNull
  public final View rootPair;

  @NonNull
  public final TextView tvCalculateDate2;

  @NonNull
  public final TextView tvRemindPair;

  public ItemTodayBriefTopBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout layoutPredictDate, @NonNull RelativeLayout layoutRemindPair, @NonNull View rootPair, @NonNull TextView tvCalculateDate2, @NonNull TextView tvRemindPair) {
    this.rootView = rootView;
    this.layoutPredictDate = layoutPredictDate;
    this.layoutRemindPair = layoutRemindPair;
    this.rootPair = rootPair;
    this.tvCalculateDate2 = tvCalculateDate2;
    this.tvRemindPair = tvRemindPair;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTodayBriefTopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTodayBriefTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_today_brief_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTodayBriefTopBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.layout_predict_date;
      RelativeLayout layoutPredictDate = rootView.findViewById(id);
      if (layoutPredictDate == null) {
        break missingId;
      }

      id = R.id.layout_remind_pair;
      RelativeLayout layoutRemindPair = rootView.findViewById(id);
      if (layoutRemindPair == null) {
        break missingId;
      }

      id = R.id.root_pair;
      View rootPair = rootView.findViewById(id);
      if (rootPair == null) {
        break missingId;
      }

      id = R.id.tv_calculate_date2;
      TextView tvCalculateDate2 = rootView.findViewById(id);
      if (tvCalculateDate2 == null) {
        break missingId;
      }

      id = R.id.tv_remind_pair;
      TextView tvRemindPair = rootView.findViewById(id);
      if (tvRemindPair == null) {
        break missingId;
      }

      return new ItemTodayBriefTopBinding((LinearLayout) rootView, layoutPredictDate, layoutRemindPair, rootPair, tvCalculateDate2, tvRemindPair);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

