/*
 * Loads native express ads from the GDT SDK as the GDTPL module. createAd builds a NativeExpressAD
 * whose listener forwards results through static helpers into reportLoaded or reportLoadFailure,
 * and showAd starts loading the requested count. Each loaded view is rendered and tagged with its
 * GDTPLNativeModel under tagDataKey. Later SDK events on a view find the model through that tag in
 * dispatchAdEvent, so events on untagged views are ignored.
 */
package com.solnevik.nad.gdt;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.qq.e.comm.util.AdError;
import com.lansavik.belroto.R;
import com.solnevik.nad.AdModule;

import ad.core.AdBridge;
import ad.core.AdConverter;
import ad.core.AdItem;
import ad.core.AdRequestCallback;

import java.util.List;

public class GDTPLNativeAdModule extends AdModule<NativeExpressAD> {
    public static final String TAG = "GDTPLNativeAdModule";
    /**
     * View tag key under which each loaded view stores its model; dispatchAdEvent reads it back.
     */
    public static int tagDataKey = R.id.TAG_DATA;

    public GDTPLNativeAdModule() {
        super("GDTPL");
    }

    @Override
    public void showAd(NativeExpressAD ad, int count, JSONObject remoteCfg) {
        ad.loadAD(count);
    }

    @Override
    public NativeExpressAD createAd(Activity activity, String source, final String pid, final int count, String cid, final AdRequestCallback callback) {
        // Width fills the parent and height wraps the content.
        return new NativeExpressAD(activity, new ADSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT), pid,
                new NativeExpressAD.NativeExpressADListener() {
                    @Override
                    public void onADLoaded(List<NativeExpressADView> list) {
                        onAdsLoaded(GDTPLNativeAdModule.this, list, pid, callback);
                    }

                    @Override
                    public void onRenderFail(NativeExpressADView adView) {
                        // Render failure and no-ad both take the error path, with renderFail or
                        // noad as the reason.
                        onLoadFailed(GDTPLNativeAdModule.this, callback, pid, count, "renderFail");
                    }

                    @Override
                    public void onRenderSuccess(NativeExpressADView adView) {
                        // Event codes sent to dispatchAdEvent: 1 on render success, 3 on click, 0
                        // on close; exposure and leaving the app forward nothing.
                        onAdEvent(GDTPLNativeAdModule.this, 1, adView);
                    }

                    @Override
                    public void onADExposure(NativeExpressADView adView) {
                    }

                    @Override
                    public void onADClicked(NativeExpressADView adView) {
                        onAdEvent(GDTPLNativeAdModule.this, 3, adView);
                    }

                    @Override
                    public void onADClosed(NativeExpressADView adView) {
                        onAdEvent(GDTPLNativeAdModule.this, 0, adView);
                    }

                    @Override
                    public void onADLeftApplication(NativeExpressADView adView) {

                    }

                    @Override
                    public void onNoAD(AdError adError) {
                        onLoadFailed(GDTPLNativeAdModule.this, callback, pid, count, "noad");
                    }
                });
    }

    public final void reportLoadFailure(AdRequestCallback callback, String pid, int count, String reason) {
        if (callback == null) {
            return;
        }
        // The error carries the module source, the count, and the reason appended to load ad
        // failed:, e.g. load ad failed:noad.
        callback.notifyError(this.source, count, new RuntimeException("load ad failed:" + reason));
    }

    public final void reportLoaded(List<NativeExpressADView> list, final String pid, AdRequestCallback callback) {
        if (callback == null) {
            return;
        }
        callback.notifyLoaded(this.source, AdConverter.convert(list, new AdConverter.AdMapper<NativeExpressADView, AdItem>() {
            @Override
            public AdItem map(NativeExpressADView nativeExpressADView) {
                // Each view is rendered as it is converted, and its model is attached as a tag so
                // later listener events can find it.
                nativeExpressADView.render();
                GDTPLNativeModel mModel = new GDTPLNativeModel(GDTPLNativeAdModule.this.source, pid, nativeExpressADView);
                nativeExpressADView.setTag(tagDataKey, mModel);
                return mModel;
            }
        }), null);

    }

    @Override
    public void initSdk(Context context, AdBridge adBridge) {
        super.initSdk(context, adBridge);
        try {
            // Personalized state is 0 when the bridge is ready and 1 otherwise; any throwable,
            // including one from isReady, is caught and printed rather than thrown.
            if (adBridge.isReady()) {
                //通过设置全局开关
                GlobalSetting.setPersonalizedState(0);
            } else {
                GlobalSetting.setPersonalizedState(1);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Static entry used by the anonymous listener to reach the instance method.
     */
    public static void onAdEvent(GDTPLNativeAdModule that, int event, NativeExpressADView adView) {
        that.dispatchAdEvent(event,adView);
    }

    // 3：点击，2：标记已绑定，其余事件直接转给广告模型
    public final void dispatchAdEvent(int event, NativeExpressADView adView) {
        // Views without a model tag are ignored, as are tags of other types.
        if (adView == null || adView.getTag(tagDataKey) == null) {
            return;
        }
        Object tag = adView.getTag(tagDataKey);
        if (tag instanceof GDTPLNativeModel) {
            if (event == 3) {
                ((GDTPLNativeModel) tag).onClicked(adView);
            } else if (event == 2) {
                ((GDTPLNativeModel) tag).reportExposure(adView);
            } else {
                ((GDTPLNativeModel) tag).notifyState(event);
            }
        }
    }

    public static void onAdsLoaded(GDTPLNativeAdModule that, List data, String pid, AdRequestCallback callback) {
        that.reportLoaded(data, pid, callback);
    }

    /**
     * The value passed in as source is the placement id from createAd.
     */
    public static void onLoadFailed(GDTPLNativeAdModule that, AdRequestCallback callback, String source, int count, String msg) {
        that.reportLoadFailure(callback, source, count, msg);
    }

    public static String getSource(GDTPLNativeAdModule that) {
        return that.source;
    }
}
