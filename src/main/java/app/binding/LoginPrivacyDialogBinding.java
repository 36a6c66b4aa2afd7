/*
 * Inflates dialog_login_privacy and binds its ConstraintLayout root to a button row, confirm,
 * cancel, caption and title texts, a frame container and two WebViews. inflate hands the new root
 * to bind. bind resolves the eight children in a fixed order, throwing NullPointerException for
 * the first one absent, and otherwise returns the populated binding. Some public fields are named
 * differently from the constructor parameters that fill them, for example tvConfirm is filled from
 * confirmText.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;

public final class LoginPrivacyDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout buttonLayout;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final FrameLayout adContainer;

  /**
   * contentWebView and webview are separate views, found under the ids webView and webview, which
   * differ only in letter case.
   */
  @NonNull
  public final WebView contentWebView;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final WebView webview;

  /**
   * The parameters confirmText and titleText are stored in the fields tvConfirm and tvTitle; the
   * constructor adds no checks.
   */
  public LoginPrivacyDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout buttonLayout, @NonNull TextView confirmText,
      @NonNull TextView messageText, @NonNull TextView titleText,
      @NonNull FrameLayout adContainer, @NonNull WebView contentWebView,
      @NonNull TextView tvCancel, @NonNull WebView webview) {
    this.rootView = rootView;
    this.buttonLayout = buttonLayout;
    this.tvConfirm = confirmText;
    this.messageText = messageText;
    this.tvTitle = titleText;
    this.adContainer = adContainer;
    this.contentWebView = contentWebView;
    this.tvCancel = tvCancel;
    this.webview = webview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginPrivacyDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginPrivacyDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view as the layout root for bind, while a
    // non-null parent still supplies its layout parameters.
    View root = inflater.inflate(R.layout.dialog_login_privacy, parent, false);
    // A true flag with a null parent throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginPrivacyDialogBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.ll_btn;
      LinearLayout buttonLayout = rootView.findViewById(id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView confirmText = rootView.findViewById(id);
      if (confirmText == null) {
        break missingId;
      }

      // messageText is found under the id tv_caption.
      id = R.id.tv_caption;
      TextView messageText = rootView.findViewById(id);
      if (messageText == null) {
        break missingId;
      }

      // tv_title is taken from the fully qualified R class rather than the imported one, unlike
      // the ids around it.
      id = com.solnevik.im.R.id.tv_title;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.ad_container;
      FrameLayout adContainer = rootView.findViewById(id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView contentWebView = rootView.findViewById(id);
      if (contentWebView == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.webview;
      WebView webview = rootView.findViewById(id);
      if (webview == null) {
        break missingId;
      }

      // If the root is not a ConstraintLayout, this cast throws ClassCastException instead of the
      // missing-view error.
      return new LoginPrivacyDialogBinding((ConstraintLayout) rootView, buttonLayout, confirmText,
          messageText, titleText, adContainer, contentWebView,
          tvCancel, webview);
    }
    // id is the last lookup tried; a missing ad_container gives a message ending in
    // id/ad_container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
