/*
 * Builds the item_sysario_today_brief binding by resolving five included sub-layouts and wrapping
 * each one in its own binding class. inflate creates the tree and calls bind, which takes each
 * include in turn, finds its root view by ID and hands it at once to that binding's bind. Any
 * failure stops the process, so the result is either fully bound or not returned at all.
 */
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
 * Binds item_sysario_today_brief, whose five children are included layouts. Each is exposed as its
 * own binding rather than as a view.
 */
public final class ItemMenstesTodayBriefBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * These fields hold nested bindings, so callers reach an include's children through them, and
   * reach the include's top view through its getRoot().
   */
  @NonNull
  public final DetailLayoutBinding layoutDetail;

  @NonNull
  public final TodayBriefModifyEndBinding layoutModifyEnd;

  @NonNull
  public final ItemTodayBriefPairStateBinding layoutPairState;

  @NonNull
  public final StateLayoutBinding layoutState;

  @NonNull
  public final TodayBriefSymptomItemBinding layoutSymptom;

  public ItemMenstesTodayBriefBinding(@NonNull LinearLayout rootView,
      @NonNull DetailLayoutBinding detail, @NonNull TodayBriefModifyEndBinding modifyEnd,
      @NonNull ItemTodayBriefPairStateBinding pairState, @NonNull StateLayoutBinding state,
      @NonNull TodayBriefSymptomItemBinding symptom) {
    this.rootView = rootView;
    this.layoutDetail = detail;
    this.layoutModifyEnd = modifyEnd;
    this.layoutPairState = pairState;
    this.layoutState = state;
    this.layoutSymptom = symptom;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMenstesTodayBriefBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMenstesTodayBriefBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_sysario_today_brief, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMenstesTodayBriefBinding bind(@NonNull View rootView) {
    // Each required child view must be present; otherwise its resource name is reported.
    int id;
    missingId: {
      id = R.id.layout_detail;
      // Only the include's own root is checked here; its children are checked by the nested bind
      // call below.
      View detail = rootView.findViewById(id);
      if (detail == null) {
        break missingId;
      }
      // The nested bind runs before the next include is looked up. Any exception it throws for
      // layout_detail's own children therefore propagates before layout_modify_end is even
      // checked.
      DetailLayoutBinding binding_detail = DetailLayoutBinding.bind(detail);

      id = R.id.layout_modify_end;
      View modifyEnd = rootView.findViewById(id);
      if (modifyEnd == null) {
        break missingId;
      }
      TodayBriefModifyEndBinding binding_modifyEnd = TodayBriefModifyEndBinding.bind(modifyEnd);

      id = R.id.layout_pair_state;
      View pairState = rootView.findViewById(id);
      if (pairState == null) {
        break missingId;
      }
      ItemTodayBriefPairStateBinding binding_pairState = ItemTodayBriefPairStateBinding.bind(pairState);

      id = R.id.layout_state;
      View state = rootView.findViewById(id);
      if (state == null) {
        break missingId;
      }
      StateLayoutBinding binding_state = StateLayoutBinding.bind(state);

      id = R.id.layout_symptom;
      View symptom = rootView.findViewById(id);
      if (symptom == null) {
        break missingId;
      }
      TodayBriefSymptomItemBinding binding_symptom = TodayBriefSymptomItemBinding.bind(symptom);

      // The root is cast to LinearLayout only after all five nested bindings exist.
      return new ItemMenstesTodayBriefBinding((LinearLayout) rootView, binding_detail,
          binding_modifyEnd, binding_pairState, binding_state, binding_symptom);
    }
    // This message names only a missing include root. Failures inside a nested bind propagate from
    // that call instead and never reach this line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
