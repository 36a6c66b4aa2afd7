package com.lansavik.belroto.ad;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.lansavik.belroto.util.AppUtil;

/**
 * Web view for ad content. It uses the page controller that SingleWebComponent sets up.
 */
public class AdWebView extends SingleWebComponent {

    public AdWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The interceptor is only created for Activity contexts
        if (webInterceptor != null) {
            // This runs after the super call because the controller is created in that
            // constructor.
            webInterceptor.setHttpOpenExternal(true);
        }
    }

    // Touches are not consumed here and pass on to the parent
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    // Visibility changes are ignored while AppUtil.isVipValid() is true (a VIP sees no ads)
    @Override
    public void setVisibility(int visibility) {
        if (AppUtil.isVipValid()) {
            return;
        }
        super.setVisibility(visibility);
    }
}
