/* Stand-in for com.app.hubert.guide.model.GuidePage (NewbieGuide): one page of a guide, its highlighted views and its layout. */
package com.app.hubert.guide.model;

import android.view.View;

import com.app.hubert.guide.listener.OnLayoutInflatedListener;

import java.util.ArrayList;
import java.util.List;

public class GuidePage {

    public final List<View> highlights = new ArrayList<>();
    public final List<HighlightOptions> highlightOptions = new ArrayList<>();
    public int layoutRes;
    public boolean everywhereCancelable = true;
    public OnLayoutInflatedListener onLayoutInflatedListener;

    public static GuidePage newInstance() {
        return new GuidePage();
    }

    public GuidePage addHighLight(View view) {
        return addHighLightWithOptions(view, null);
    }

    public GuidePage addHighLightWithOptions(View view, HighlightOptions options) {
        if (view != null) {
            highlights.add(view);
            highlightOptions.add(options);
        }
        return this;
    }

    public GuidePage setLayoutRes(int layoutRes) {
        this.layoutRes = layoutRes;
        return this;
    }

    public GuidePage setEverywhereCancelable(boolean cancelable) {
        everywhereCancelable = cancelable;
        return this;
    }

    public GuidePage setOnLayoutInflatedListener(OnLayoutInflatedListener listener) {
        onLayoutInflatedListener = listener;
        return this;
    }
}
