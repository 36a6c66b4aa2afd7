/*
 * Binds the item_today_brief_top layout, a LinearLayout holding two icon images, two
 * RelativeLayout rows, five text views and a plain view, to final fields. inflate builds the tree
 * and hands its root to bind. bind looks each child up in a fixed order and stops at the first
 * missing one, reporting its resource name. Otherwise it passes all of them, plus the root twice,
 * to the constructor. No state is kept beyond these references.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;

public final class TodayBriefTopBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView imgCatAlarm;

  @NonNull
  public final ImageView imgCatCalculate;

  @NonNull
  public final RelativeLayout layoutPredictDate;

  @NonNull
  public final RelativeLayout layoutRemindPair;

  /**
   * Same object as rootView; bind casts the passed view once for this field and again for
   * rootView.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView tvCalculateAlarm1;

  @NonNull
  public final TextView tvCalculateAlarm2;

  @NonNull
  public final TextView tvCalculateDate1;

  @NonNull
  public final TextView tvCalculateDate2;

  @NonNull
  public final TextView tvRemindPair;

  /**
   * Typed as plain View, so any view class carrying the id root_pair satisfies the lookup without
   * a cast failure.
   */
  @NonNull
  public final View rootPair;

  /**
   * Parameter order matches the call in bind, so adding a view means editing the fields, this
   * signature and that call together.
   */
  public TodayBriefTopBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgCatAlarm,
      @NonNull ImageView imgCatCalculate, @NonNull RelativeLayout layoutPredictDate,
      @NonNull RelativeLayout layoutRemindPair, @NonNull LinearLayout root,
      @NonNull TextView tvCalculateAlarm1, @NonNull TextView tvCalculateAlarm2,
      @NonNull TextView tvCalculateDate1, @NonNull TextView tvCalculateDate2,
      @NonNull TextView tvRemindPair,
      @NonNull View rootPair) {
    this.rootView = rootView;
    this.imgCatAlarm = imgCatAlarm;
    this.imgCatCalculate = imgCatCalculate;
    this.layoutPredictDate = layoutPredictDate;
    this.layoutRemindPair = layoutRemindPair;
    this.root = root;
    this.tvCalculateAlarm1 = tvCalculateAlarm1;
    this.tvCalculateAlarm2 = tvCalculateAlarm2;
    this.tvCalculateDate1 = tvCalculateDate1;
    this.tvCalculateDate2 = tvCalculateDate2;
    this.tvRemindPair = tvRemindPair;
    this.rootPair = rootPair;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TodayBriefTopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TodayBriefTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching, so the XML layout params apply. When
    // attachToParent is true, parent must not be null or addView throws.
    View root = inflater.inflate(R.layout.item_today_brief_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TodayBriefTopBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    // id is set before every lookup, so breaking out leaves it naming the first absent view. For
    // example, if the two images are found but layout_predict_date is not, id is
    // R.id.layout_predict_date.
    missingId: {
      id = R.id.img_cat_alarm;
      ImageView imgCatAlarm = rootView.findViewById(id);
      if (imgCatAlarm == null) {
        break missingId;
      }

      id = R.id.img_cat_calculate;
      ImageView imgCatCalculate = rootView.findViewById(id);
      if (imgCatCalculate == null) {
        break missingId;
      }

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

      // The cast comes after the first four lookups, so a missing image or row is reported as a
      // missing view before a wrong root type can raise ClassCastException.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.tv_calculate_alarm1;
      TextView tvCalculateAlarm1 = rootView.findViewById(id);
      if (tvCalculateAlarm1 == null) {
        break missingId;
      }

      id = R.id.tv_calculate_alarm2;
      TextView tvCalculateAlarm2 = rootView.findViewById(id);
      if (tvCalculateAlarm2 == null) {
        break missingId;
      }

      id = R.id.tv_calculate_date1;
      TextView tvCalculateDate1 = rootView.findViewById(id);
      if (tvCalculateDate1 == null) {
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

      // Because rootPair is declared as View, a mismatched class can never fail here; only absence
      // breaks out.
      id = R.id.root_pair;
      View rootPair = rootView.findViewById(id);
      if (rootPair == null) {
        break missingId;
      }

      // rootView is passed once cast for the rootView field and once again, as the already cast
      // root, for the root field.
      return new TodayBriefTopBinding((LinearLayout) rootView, imgCatAlarm, imgCatCalculate,
          layoutPredictDate, layoutRemindPair, root, tvCalculateAlarm1, tvCalculateAlarm2,
          tvCalculateDate1, tvCalculateDate2, tvRemindPair,
          rootPair);
    }
    // The message carries the full resource name, ending for instance in ":id/tv_remind_pair" when
    // that text view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
