package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;

/**
 * Typed references to the views of item_sysario_today_brief.
 */
public final class ItemMensesTodayBriefBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final DetailLayoutBinding layoutDetail;

  @NonNull
  public final ItemTodayBriefModifyEndBinding layoutModifyEnd;

  @NonNull
  public final TodayBriefPairStateBinding layoutPairState;

  @NonNull
  public final StateLayoutBinding layoutState;

  @NonNull
  public final ItemTodayBriefSymptomBinding layoutSymptom;

  public ItemMensesTodayBriefBinding(@NonNull LinearLayout rootView, @NonNull DetailLayoutBinding layoutDetail, @NonNull ItemTodayBriefModifyEndBinding layoutModifyEnd, @NonNull TodayBriefPairStateBinding layoutPairState, @NonNull StateLayoutBinding layoutState, @NonNull ItemTodayBriefSymptomBinding layoutSymptom) {
    this.rootView = rootView;
    this.layoutDetail = layoutDetail;
    this.layoutModifyEnd = layoutModifyEnd;
    this.layoutPairState = layoutPairState;
    this.layoutState = layoutState;
    this.layoutSymptom = layoutSymptom;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMensesTodayBriefBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMensesTodayBriefBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_sysario_today_brief, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMensesTodayBriefBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.layout_detail;
      View layoutDetailView = rootView.findViewById(id);
      if (layoutDetailView == null) {
        break missingId;
      }
      DetailLayoutBinding layoutDetail = DetailLayoutBinding.bind(layoutDetailView);

      id = R.id.layout_modify_end;
      View layoutModifyEndView = rootView.findViewById(id);
      if (layoutModifyEndView == null) {
        break missingId;
      }
      ItemTodayBriefModifyEndBinding layoutModifyEnd = ItemTodayBriefModifyEndBinding.bind(layoutModifyEndView);

      id = R.id.layout_pair_state;
      View layoutPairStateView = rootView.findViewById(id);
      if (layoutPairStateView == null) {
        break missingId;
      }
      TodayBriefPairStateBinding layoutPairState = TodayBriefPairStateBinding.bind(layoutPairStateView);

      id = R.id.layout_state;
      View layoutStateView = rootView.findViewById(id);
      if (layoutStateView == null) {
        break missingId;
      }
      StateLayoutBinding layoutState = StateLayoutBinding.bind(layoutStateView);

      id = R.id.layout_symptom;
      View layoutSymptomView = rootView.findViewById(id);
      if (layoutSymptomView == null) {
        break missingId;
      }
      ItemTodayBriefSymptomBinding layoutSymptom = ItemTodayBriefSymptomBinding.bind(layoutSymptomView);

      return new ItemMensesTodayBriefBinding((LinearLayout) rootView, layoutDetail, layoutModifyEnd, layoutPairState, layoutState, layoutSymptom);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

