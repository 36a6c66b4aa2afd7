/*
 * Wraps the views of the activity_contact_us layout in typed fields so callers skip repeated
 * lookups. inflate builds the view tree and hands it to bind. bind looks up each required child by
 * id in a fixed order, and the constructor only stores what bind found. A missing child aborts
 * binding with a NullPointerException that names its id, so a returned binding has every field
 * set.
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
import com.solnevik.core.widget.StatusBarLayout;

public final class ActivityContactUsBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivContactWeixin;

  @NonNull
  public final ImageView ivContactWeixinOfficial;

  @NonNull
  public final StatusBarLayout layoutStatusBar;

  public ActivityContactUsBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivBack,
      @NonNull ImageView ivContactWeixin, @NonNull ImageView ivContactWeixinOfficial,
      @NonNull StatusBarLayout layoutStatusBar) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivContactWeixin = ivContactWeixin;
    this.ivContactWeixinOfficial = ivContactWeixinOfficial;
    this.layoutStatusBar = layoutStatusBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // This is the object bind received, cast to RelativeLayout, so it is the ancestor of every
    // other field's view.
    return rootView;
  }

  @NonNull
  public static ActivityContactUsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityContactUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout params from
    // parent without adding it. The add is then done by hand only when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_contact_us, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityContactUsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error can name the missing one.
    int id;
    // Each failed lookup breaks out of this labelled block past the return, with id still holding
    // the view that failed. If iv_contact_weixin and layout_status_bar are both absent, the error
    // names only iv_contact_weixin, because it is looked up first.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_contact_weixin;
      ImageView ivContactWeixin = rootView.findViewById(id);
      if (ivContactWeixin == null) {
        break missingId;
      }

      id = R.id.iv_contact_weixin_official;
      ImageView ivContactWeixinOfficial = rootView.findViewById(id);
      if (ivContactWeixinOfficial == null) {
        break missingId;
      }

      id = R.id.layout_status_bar;
      StatusBarLayout layoutStatusBar = rootView.findViewById(id);
      if (layoutStatusBar == null) {
        break missingId;
      }

      // The cast runs only after all four lookups succeed. A root that is not a RelativeLayout
      // throws ClassCastException here instead of the missing-view error.
      return new ActivityContactUsBinding((RelativeLayout) rootView, ivBack, ivContactWeixin,
          ivContactWeixinOfficial, layoutStatusBar);
    }
    // getResourceName yields a string such as package:id/iv_back for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
