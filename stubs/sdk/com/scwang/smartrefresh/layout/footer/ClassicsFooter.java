/* Stand-in for com.scwang.smartrefresh.layout.footer.ClassicsFooter (SmartRefreshLayout 1.x): the pull-up footer; its texts are static, shared by every footer. */
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.internal.InternalClassics;

public class ClassicsFooter extends InternalClassics implements RefreshFooter {

    public static String REFRESH_FOOTER_PULLING = "上拉加载更多";
    public static String REFRESH_FOOTER_RELEASE = "释放立即加载";
    public static String REFRESH_FOOTER_LOADING = "正在加载...";
    public static String REFRESH_FOOTER_FINISH = "加载完成";
    public static String REFRESH_FOOTER_NOTHING = "没有更多数据了";

    public ClassicsFooter(Context context) {
        this(context, null);
    }

    public ClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        onStateChanged(STATE_NONE);
    }

    @Override
    protected String textFor(int state) {
        switch (state) {
            case STATE_RELEASE: return REFRESH_FOOTER_RELEASE;
            case STATE_WORKING: return REFRESH_FOOTER_LOADING;
            case STATE_FINISHED: return REFRESH_FOOTER_FINISH;
            case STATE_NO_MORE: return REFRESH_FOOTER_NOTHING;
            default: return REFRESH_FOOTER_PULLING;
        }
    }
}
