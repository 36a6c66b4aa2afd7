// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk), which no registry here serves: no ad is ever served.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.view.View;

/** No instance is ever handed out: the stand-in serves no ad. */
public interface TTNativeExpressAd {
    interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    View getExpressAdView();

    int getInteractionType();

    void setExpressInteractionListener(ExpressAdInteractionListener listener);

    void setDislikeDialog(TTDislikeDialogAbstract dialog);

    void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback);

    void render();

    void destroy();
}
