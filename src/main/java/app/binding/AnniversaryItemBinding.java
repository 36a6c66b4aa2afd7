/*
 * Binds the anniversary list item layout to typed fields. inflate builds the layout, optionally
 * adds it to a parent, and hands the root to bind. bind finds five child views by id, uses the
 * root itself for layoutRoot, and throws a NullPointerException naming the first id it cannot
 * find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;

public final class AnniversaryItemBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView btnItemAddAnniversary;

  /**
   * This is the same object as rootView. bind casts the root to fill it rather than searching for
   * it by id.
   */
  @NonNull
  public final RelativeLayout layoutRoot;

  @NonNull
  public final TextView tvRealtimeAnniversary;

  @NonNull
  public final TextView tvTimeAnniversary;

  @NonNull
  public final TextView tvTimeAnniversaryAlarm;

  @NonNull
  public final TextView tvTitleAnniversary;

  public AnniversaryItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnItemAddAnniversary, @NonNull RelativeLayout layoutRoot,
      @NonNull TextView tvRealtimeAnniversary, @NonNull TextView tvTimeAnniversary,
      @NonNull TextView tvTimeAnniversaryAlarm, @NonNull TextView tvTitleAnniversary) {
    this.rootView = rootView;
    this.btnItemAddAnniversary = btnItemAddAnniversary;
    this.layoutRoot = layoutRoot;
    this.tvRealtimeAnniversary = tvRealtimeAnniversary;
    this.tvTimeAnniversary = tvTimeAnniversary;
    this.tvTimeAnniversaryAlarm = tvTimeAnniversaryAlarm;
    this.tvTitleAnniversary = tvTitleAnniversary;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AnniversaryItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attachment, so the inflated item stands alone until a caller adds
    // it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AnniversaryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand below. When attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.item_anniversary_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AnniversaryItemBinding bind(@NonNull View rootView) {
    int id;
    // A break from any failed lookup lands on the throw after this block.
    missingId: {
      id = R.id.btn_item_add_anniversary;
      TextView btnItemAddAnniversary = rootView.findViewById(id);
      if (btnItemAddAnniversary == null) {
        break missingId;
      }

      // The root is cast after the first lookup, so a missing add button is reported before a
      // wrong root type would be.
      RelativeLayout layoutRoot = (RelativeLayout) rootView;

      id = R.id.tv_realtime_anniversary;
      TextView tvRealtimeAnniversary = rootView.findViewById(id);
      if (tvRealtimeAnniversary == null) {
        break missingId;
      }

      id = R.id.tv_time_anniversary;
      TextView tvTimeAnniversary = rootView.findViewById(id);
      if (tvTimeAnniversary == null) {
        break missingId;
      }

      id = R.id.tv_time_anniversary_alarm;
      TextView tvTimeAnniversaryAlarm = rootView.findViewById(id);
      if (tvTimeAnniversaryAlarm == null) {
        break missingId;
      }

      id = R.id.tv_title_anniversary;
      TextView tvTitleAnniversary = rootView.findViewById(id);
      if (tvTitleAnniversary == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as layoutRoot.
      return new AnniversaryItemBinding((RelativeLayout) rootView, btnItemAddAnniversary, layoutRoot,
          tvRealtimeAnniversary, tvTimeAnniversary, tvTimeAnniversaryAlarm, tvTitleAnniversary);
    }
    // id still holds the value that failed. For example, a missing title view leaves
    // R.id.tv_title_anniversary here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
