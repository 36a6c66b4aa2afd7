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

/**
 * Typed references to the views of item_sysario_tips.
 */
public final class ItemSysarioTipsBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView btnSysarioTipsCare;

  @NonNull
  public final TextView tvSysarioTipsDesc;

  @NonNull
  public final TextView tvSysarioTipsTitle;

  public ItemSysarioTipsBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnSysarioTipsCare, @NonNull TextView tvSysarioTipsDesc, @NonNull TextView tvSysarioTipsTitle) {
    this.rootView = rootView;
    this.btnSysarioTipsCare = btnSysarioTipsCare;
    this.tvSysarioTipsDesc = tvSysarioTipsDesc;
    this.tvSysarioTipsTitle = tvSysarioTipsTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSysarioTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSysarioTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_sysario_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSysarioTipsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_sysario_tips_care;
      TextView btnSysarioTipsCare = rootView.findViewById(id);
      if (btnSysarioTipsCare == null) {
        break missingId;
      }

      id = R.id.tv_sysario_tips_desc;
      TextView tvSysarioTipsDesc = rootView.findViewById(id);
      if (tvSysarioTipsDesc == null) {
        break missingId;
      }

      id = R.id.tv_sysario_tips_title;
      TextView tvSysarioTipsTitle = rootView.findViewById(id);
      if (tvSysarioTipsTitle == null) {
        break missingId;
      }

      return new ItemSysarioTipsBinding((RelativeLayout) rootView, btnSysarioTipsCare, tvSysarioTipsDesc, tvSysarioTipsTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

