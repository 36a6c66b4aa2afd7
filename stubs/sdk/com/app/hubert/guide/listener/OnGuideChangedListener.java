/* Stand-in for com.app.hubert.guide.listener.OnGuideChangedListener (NewbieGuide): told when the guide shows and when it goes. */
package com.app.hubert.guide.listener;

import com.app.hubert.guide.core.Controller;

public interface OnGuideChangedListener {
    void onShowed(Controller controller);

    void onRemoved(Controller controller);
}
