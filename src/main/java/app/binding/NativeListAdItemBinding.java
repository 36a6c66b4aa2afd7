/*
 * Binds the native list ad item layout: a RelativeLayout root, a FrameLayout ad container, and a
 * nested binding for an included close block. The inflate overloads build the tree and call bind.
 * bind resolves the container, reuses the root as the layout field, then hands the close block's
 * view to its own binding class.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;

public final class NativeListAdItemBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final RelativeLayout layout;

  @NonNull
  public final LayoutQaAdCloseBinding adClose;

  public NativeListAdItemBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout adContainer, @NonNull RelativeLayout layout,
      @NonNull LayoutQaAdCloseBinding adClose) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.layout = layout;
    this.adClose = adClose;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NativeListAdItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NativeListAdItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is given the parent for layout params but false for attaching; attachment
    // happens below only when asked, and then parent must not be null.
    View root = inflater.inflate(com.lansavik.belroto.R.layout.native_list_ad_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NativeListAdItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported
    int id;
    missingId: {
      id = R.id.ad_container;
      FrameLayout adContainer = rootView.findViewById(R.id.ad_container);
      if (adContainer == null) {
        break missingId;
      }

      // This field is not looked up but taken from the root itself, so layout and rootView refer
      // to the same object. A non-RelativeLayout root throws ClassCastException at this cast.
      RelativeLayout layout = (RelativeLayout) rootView;

      id = com.lansavik.belroto.R.id.layout_qa_ad_close;
      // The included block is fetched as a plain View because its typed wrapper comes from
      // LayoutQaAdCloseBinding.bind. Any exception that call throws passes straight out of this
      // method.
      View adClose = rootView.findViewById(com.lansavik.belroto.R.id.layout_qa_ad_close);
      if (adClose == null) {
        break missingId;
      }
      LayoutQaAdCloseBinding binding_adClose = LayoutQaAdCloseBinding.bind(adClose);

      return new NativeListAdItemBinding((RelativeLayout) rootView, adContainer, layout,
          binding_adClose);
    }
    // id holds whichever lookup failed last, so the message names either the ad container or the
    // close block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
