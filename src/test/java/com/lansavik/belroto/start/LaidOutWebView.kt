package com.lansavik.belroto.start

import android.view.View
import android.webkit.WebView
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowWebView
import org.robolectric.util.reflector.Direct
import org.robolectric.util.reflector.ForType
import org.robolectric.util.reflector.Reflector.reflector

/**
 * A WebView takes the frame its parent lays it out in, as Chromium's view delegate gives it; Robolectric's
 * delegate drops it, so every page lay at (0, 0) 0x0 and the on-screen check could not see it (robolectric.properties).
 */
@Implements(WebView::class)
class LaidOutWebView : ShadowWebView() {
    @Implementation
    protected fun setFrame(left: Int, top: Int, right: Int, bottom: Int): Boolean =
        reflector(ViewFrame::class.java, realView).setFrame(left, top, right, bottom)

    @ForType(View::class)
    interface ViewFrame {
        @Direct
        fun setFrame(left: Int, top: Int, right: Int, bottom: Int): Boolean
    }
}
