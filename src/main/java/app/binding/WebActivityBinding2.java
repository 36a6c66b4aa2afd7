/*
 * Binds an activity layout whose LinearLayout root holds an image, a title text and a
 * CatchDollWebView. The layout is inflated from a different R class than the imported one that
 * bind uses for its three ids; bind checks them in order and either builds the binding or throws
 * naming the first missing one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.web.CatchDollWebView;
import com.solnevik.im.R;

/**
 * ViewBinding for {@code activity_zwwweb.xml}.
 */
public final class WebActivityBinding2 implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView titleText;

  /**
   * Custom web view type; the lookup in bind fails with ClassCastException if the view under
   * web_view is not a CatchDollWebView.
   */
  @NonNull
  public final CatchDollWebView webView;

  public WebActivityBinding2(@NonNull LinearLayout rootView, @NonNull ImageView image,
      @NonNull TextView titleText, @NonNull CatchDollWebView webView) {
    this.rootView = rootView;
    this.image = image;
    this.titleText = titleText;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebActivityBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebActivityBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the LinearLayout root that bind casts; parent only
    // supplies layout params unless attachToParent asks for addView.
    View root = inflater.inflate(com.lansavik.belroto.R.layout.activity_zwwweb, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebActivityBinding2 bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.web_view;
      CatchDollWebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      return new WebActivityBinding2((LinearLayout) rootView, image, titleText, webView);
    }
    // If image and title exist but web_view does not, id still holds web_view and the message
    // names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
