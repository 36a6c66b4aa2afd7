/*
 * Binds the view_anniversary_bg_add layout, a RelativeLayout root with one required ImageView read
 * from the iv_vip_tag id. Callers either inflate a fresh copy or bind an existing view, and in
 * both cases a binding comes back only if that child exists.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;

public final class AnniversaryBgAddBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView vipTag;

  /**
   * Takes views that are already resolved; no lookups or checks happen here.
   */
  public AnniversaryBgAddBinding(@NonNull RelativeLayout rootView, @NonNull ImageView vipTag) {
    this.rootView = rootView;
    this.vipTag = vipTag;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AnniversaryBgAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AnniversaryBgAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the root pick up layout params suited to that parent without
    // being attached during inflation.
    View root = inflater.inflate(R.layout.view_anniversary_bg_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AnniversaryBgAddBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.iv_vip_tag;
      ImageView vipTag = rootView.findViewById(id);
      if (vipTag == null) {
        break missingId;
      }

      return new AnniversaryBgAddBinding((RelativeLayout) rootView, vipTag);
    }
    // Runs only after the break; the message carries the resolved resource name of iv_vip_tag.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
