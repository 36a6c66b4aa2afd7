package com.solnevik.webview;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A layer over a web page that holds one small view for each ad the page shows itself, so that
 * the ad's network can see that ad shown and clicked through that view.
 */
public class ReportViewGroup extends FrameLayout {

    public ReportViewGroup(Context context) {
        super(context);
    }

    public View createReportView(int index) {
        View view = new View(getContext());
        addView(view, new LayoutParams(1, 1));
        return view;
    }
}
