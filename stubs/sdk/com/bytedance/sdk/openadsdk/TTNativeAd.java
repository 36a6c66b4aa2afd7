// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk), which no registry here serves: no ad is ever served.
package com.bytedance.sdk.openadsdk;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/** No instance is ever handed out: the stand-in serves no ad. */
public interface TTNativeAd {
    interface AdInteractionListener {
        void onAdClicked(View view, TTNativeAd ad);

        void onAdCreativeClick(View view, TTNativeAd ad);

        void onAdShow(TTNativeAd ad);
    }

    String getTitle();

    String getDescription();

    TTImage getIcon();

    List<TTImage> getImageList();

    int getInteractionType();

    int getImageMode();

    void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews, AdInteractionListener listener);
}
