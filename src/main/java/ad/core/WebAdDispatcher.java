/*
 * Fans out WebView client callbacks to ad handlers collected at construction from each AdModule
 * known to AdCallbacks. Handlers sit in a HashSet, so iteration order is unspecified and handlers
 * equal by equals are kept once. Only onPageFinished catches exceptions thrown by handlers.
 */
package ad.core;

import android.graphics.Bitmap;
import android.webkit.WebView;

import com.solnevik.nad.AdCallbacks;
import com.solnevik.nad.AdModule;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;

/**
 * 将 WebView 回调分发给各广告模块的处理器
 */
public class WebAdDispatcher
{

    public HashSet<WebAdHandler> handlers = new HashSet<>();

    public WebAdDispatcher()
    {
        loadHandlers();
    }

    /**
     * Modules without a strategy are skipped. Calling this again adds already present handlers
     * only once.
     */
    public final void loadHandlers()
    {
        Collection<AdModule> modules = AdCallbacks.getModules();
        if (modules == null || modules.isEmpty())
            return;
        for (AdModule item : modules)
        {
            WebAdHandler handler = item.getAdStrategy();
            if (handler != null)
            {
                handlers.add(handler);
            }
        }
    }

    /**
     * A throwing handler ends the loop, so handlers not yet visited miss this event.
     */
    public void onPageFinished(WebView view) {
        try {
            Iterator i = this.handlers.iterator();

            while(i.hasNext()) {
                WebAdHandler handler = (WebAdHandler)i.next();
                if (handler != null) {
                    handler.onPageFinished(view);
                }
            }
        } catch (Throwable error) {
            return;
        }
    }

    public void onPageStarted(WebView view, String url, Bitmap favicon)
    {
        Iterator i = this.handlers.iterator();

        while(i.hasNext())
        {
            WebAdHandler handler = (WebAdHandler)i.next();
            if (handler != null)
            {
                handler.onPageStarted(view, url, favicon);
            }
        }
    }

    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        Iterator i = this.handlers.iterator();

        while(i.hasNext()) {
            WebAdHandler handler = (WebAdHandler)i.next();
            if (handler != null) {
                handler.onReceivedError(view, errorCode, description, failingUrl);
            }
        }

    }

    /**
     * Stops at the first handler that claims the URL. Returns false when none does or when no
     * handlers were loaded.
     */
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Iterator iterator = this.handlers.iterator();

        while(iterator.hasNext()) {
            WebAdHandler handler = (WebAdHandler)iterator.next();
            if (handler != null && handler.shouldOverrideUrlLoading(view, url)) {
                return true;
            }
        }

        return false;
    }
}
