/*
 * Inflates or wraps the divider item's view tree and exposes the root and the title text through
 * final fields. inflate always ends in bind, which checks the child exists before building the
 * binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;

/**
 * Binds item_sysario_divider. Its only required child is tv_sysario_divider_title, and the root must
 * be a LinearLayout.
 */
public final class SysarioDividerBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvSysarioDividerTitle;

  public SysarioDividerBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvSysarioDividerTitle) {
    this.rootView = rootView;
    this.tvSysarioDividerTitle = tvSysarioDividerTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SysarioDividerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SysarioDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_sysario_divider, parent, false);
    // attachToParent true requires a non-null parent; the one-argument inflate never attaches.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SysarioDividerBinding bind(@NonNull View rootView) {
    // id is kept outside the block so the error path can name it; with a single lookup, it always
    // holds tv_sysario_divider_title there.
    int id;
    missingId: {
      id = R.id.tv_sysario_divider_title;
      TextView tvSysarioDividerTitle = rootView.findViewById(id);
      if (tvSysarioDividerTitle == null) {
        break missingId;
      }

      return new SysarioDividerBinding((LinearLayout) rootView, tvSysarioDividerTitle);
    }
    // getResourceName turns the numeric id into its package:type/name form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
