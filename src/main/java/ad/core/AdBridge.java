/*
 * Contract for an ad backend: requesting ads by ID and position with a callback, binding an ad
 * item to a view, reporting events, exposing state values and creating web components.
 */
package ad.core;

import android.content.Context;
import android.view.View;

import com.solnevik.webview.WebComponent;

public interface AdBridge {
    void requestAd(String adID, String adPosId, kotlin.jvm.functions.Function1<Integer, String> callback);
    void bindView(AdItem item, View view);
    void reportEvent(String category, String key, String[] params);
    boolean isReady();
    int getAdCount();
    String getChannelId();
    void setVisible(boolean visible);
    void setTitle(String s);
    String getValue(String key);
    WebComponent createWebComponent(Context cxt);
}
