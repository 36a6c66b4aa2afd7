/*
 * Inflates fragment_web, or wraps a view inflated from it, and holds its LinearLayout root, also
 * exposed as container. It also holds a notch ImageView, a loading ProgressBar, two FrameLayout
 * layers and a WebComponent. bind looks up notch_compat_layer, web_component_loading_layer,
 * web_component_retry_layout, web_custom_layer and web_view in that order and leaves at the first
 * one that is absent. The root is cast right after the first lookup.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;
import com.solnevik.webview.WebComponent;

public final class WebFragmentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * container is the root view itself, not a separate child; it and rootView refer to one object.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final FrameLayout customLayer;

  @NonNull
  public final ImageView notchLayer;

  @NonNull
  public final ProgressBar webComponentLoadingLayer;

  @NonNull
  public final FrameLayout webComponentRetryLayout;

  @NonNull
  public final WebComponent webView;

  /**
   * The parameter order follows the steps in bind, with container third, and differs from the
   * field order.
   */
  public WebFragmentBinding(@NonNull LinearLayout rootView, @NonNull ImageView notchLayer,
      @NonNull LinearLayout container, @NonNull ProgressBar webComponentLoadingLayer,
      @NonNull FrameLayout webComponentRetryLayout, @NonNull FrameLayout customLayer,
      @NonNull WebComponent webView) {
    this.rootView = rootView;
    this.container = container;
    this.customLayer = customLayer;
    this.notchLayer = notchLayer;
    this.webComponentLoadingLayer = webComponentLoadingLayer;
    this.webComponentRetryLayout = webComponentRetryLayout;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebFragmentBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.notch_compat_layer;
      ImageView notchLayer = (ImageView) rootView.findViewById(id);
      if (notchLayer == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, once notch_compat_layer
      // has been found and before the other lookups.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.web_component_loading_layer;
      ProgressBar webComponentLoadingLayer = (ProgressBar) rootView.findViewById(id);
      if (webComponentLoadingLayer == null) {
        break missingId;
      }

      id = R.id.web_component_retry_layout;
      FrameLayout webComponentRetryLayout = (FrameLayout) rootView.findViewById(id);
      if (webComponentRetryLayout == null) {
        break missingId;
      }

      id = R.id.web_custom_layer;
      // customLayer is looked up under web_custom_layer, and notchLayer above under
      // notch_compat_layer; these field names do not match their ids.
      FrameLayout customLayer = (FrameLayout) rootView.findViewById(id);
      if (customLayer == null) {
        break missingId;
      }

      id = R.id.web_view;
      // web_view must be a WebComponent or a subclass; otherwise this cast throws
      // ClassCastException.
      WebComponent webView = (WebComponent) rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      return new WebFragmentBinding((LinearLayout) rootView, notchLayer, container,
          webComponentLoadingLayer, webComponentRetryLayout, customLayer, webView);
    }
    // For example, if only web_view is absent, id still holds R.id.web_view and the message names
    // it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
