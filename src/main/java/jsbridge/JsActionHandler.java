package jsbridge;

import com.alibaba.fastjson.JSONObject;
import com.solnevik.webview.CommonWebView;

import java.util.HashSet;
import java.util.Set;

/**
 * Answers the page-script actions it registers (names compared without case): each call comes
 * with the web view, the action, its arguments and the reserved part of the call.
 */
public abstract class JsActionHandler {

    public final Set<String> actions = new HashSet<>();

    public final void registerAction(String action) {
        actions.add(action.toLowerCase());
    }

    public abstract Object handleJsCall(CommonWebView webView, String action, JSONObject data, JSONObject reserved);
}
