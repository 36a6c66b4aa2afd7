package ad.core;

import android.graphics.Bitmap;
import android.webkit.WebView;

/** A module's part in the pages of a web view that shows its ads (WebAdDispatcher hands them on). */
public interface WebAdHandler {
    void onPageFinished(WebView view);

    void onPageStarted(WebView view, String url, Bitmap favicon);

    void onReceivedError(WebView view, int errorCode, String description, String failingUrl);

    boolean shouldOverrideUrlLoading(WebView view, String url);
}
