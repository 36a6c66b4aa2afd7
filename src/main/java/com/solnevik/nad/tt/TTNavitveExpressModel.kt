/*
 * Wraps a TTNativeExpressAd as an AdItem whose reference is the ad's express view. The constructor
 * keeps the ad and reads its title and description by reflection. bindView clears touch listeners
 * and sets an interaction listener. When the container's context is an Activity, it also registers
 * an observer that destroys the ad on ON_DESTROY and sets a dislike dialog and callback. Last, it
 * renders the ad and reports exposure. Clicks become state 3 and the dislike dialog's show becomes
 * state 0.
 */
package com.solnevik.nad.tt

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import androidx.core.app.ComponentActivity
import androidx.lifecycle.GenericLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.bytedance.sdk.openadsdk.TTAdDislike
import com.bytedance.sdk.openadsdk.TTDislikeDialogAbstract
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import ad.core.AdItem

class TTNavitveExpressModel : AdItem<View> {

    /**
     * Set in the constructor, before isDownloadAd, bindView or the lifecycle observer can use it.
     */
    private lateinit var nativeAd: TTNativeExpressAd

    @JvmField var title = ""
    @JvmField var description = ""

    override fun adView(activity: Activity?, view: View?): View {
        return _ref
    }

    override fun getImageUrl(): String {
        return ""
    }

    override fun isDownloadAd(): Boolean {
        // Only interaction type 4 counts as a download ad.
        return nativeAd.interactionType == 4
    }

    /**
     * Unlike the splash models, this returns true when _ref is present.
     */
    override fun checkRef(): Boolean {
        return _ref != null
    }

    override fun reportExposure(view: View?): Any? {
        val result = super.reportExposure(view)
        // The flag is set only after the base exposure report has run.
        isAppCollectImp = true
        return result
    }

    override fun getDescription(): String {
        return this.description
    }

    override fun getTitle(): String {
        return this.title
    }

    override fun getIconUrl(): String {
        return ""
    }

    /**
     * super receives ref.expressAdView, so _ref is the view; the field reads run after super, so
     * _ref is already set.
     */
    constructor(reportTag: String, ref: TTNativeExpressAd) : super("JRTTTP", true, reportTag, ref.expressAdView) {
        nativeAd = ref
        // Title comes from held field "i" and description from "j", each "" when the read fails.
        title = readField("i")
        description = readField("j")
    }

    @SuppressLint("RestrictedApi")
    override fun bindView(container: View?, listener: View.OnClickListener?) {
        // Touch listeners are cleared from container and from its view tagged ad_click before the
        // ad is rebound.
        container?.setOnTouchListener(null);
        container?.let {
            val tv = it.findViewWithTag<View>("ad_click")
            tv?.setOnTouchListener(null)
        }

        // Only clicks and render success do anything: a click sends state 3, and a rendered view
        // gets a white background.
        nativeAd.setExpressInteractionListener(object : TTNativeExpressAd.ExpressAdInteractionListener {
            override fun onAdClicked(p0: View?, p1: Int) {
                notifyState(3)
            }

            override fun onAdShow(p0: View?, p1: Int) {

            }

            override fun onRenderFail(p0: View?, p1: String?, p2: Int) {

            }

            override fun onRenderSuccess(p0: View?, p1: Float, p2: Float) {
                p0?.setBackgroundColor(Color.WHITE)
            }
        })
        if (container != null) {
            var act = container.context
            if (act is Activity) {
                // lifeObserver is one lazy instance, so removing it before adding keeps repeated
                // bindView calls from registering it twice.
                if (act is ComponentActivity) {
                    act.lifecycle.removeObserver(lifeObserver)
                    act.lifecycle.addObserver(lifeObserver)
                }
                nativeAd.setDislikeDialog(TTDislikeDialog(act,act, this))
                nativeAd.setDislikeCallback(act,DislikeCallback())
            }
        }

        // Listeners are set before render so that render callbacks reach them; exposure is
        // reported on every bindView call, even with a null container.
        nativeAd.render();
        reportExposure(container)
    }

    // Destroys the native ad when the hosting activity is destroyed
    val lifeObserver: GenericLifecycleObserver by lazy {
        object : GenericLifecycleObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    // Any exception from destroy is swallowed, so the lifecycle dispatch
                    // continues.
                    kotlin.runCatching {
                        nativeAd.destroy()
                    }
                }
            }
        }
    }

    // Reads a string field of the object held in the ad view's "k" field; "" on any failure
    fun readField(fieldName: String): String {
        // Any Throwable, such as a missing field, a null held object or a value that is not a
        // String, yields "".
        return try {
            val cls = _ref.javaClass
            val f = cls.getDeclaredField("k")
            f.isAccessible = true
            val held = f.get(_ref)
            val heldCls = held.javaClass
            val heldField = heldCls.getDeclaredField(fieldName)
            heldField.isAccessible = true
            heldField.get(held) as String
        } catch (e: Throwable) {
            ""
        }
    }

    /**
     * All three dislike callbacks are empty, so dislike choices cause no change here.
     */
    class DislikeCallback : TTAdDislike.DislikeInteractionCallback {
        override fun onShow() {

        }

        override fun onSelected(p0: Int, p1: String?, p2: Boolean) {

        }

        override fun onCancel() {

        }

    }

    /**
     * The dialog has layout id 0, no list view ids and match-parent layout params.
     */
    class TTDislikeDialog(val hostContext: Context, context2: Context,val model:TTNavitveExpressModel) : TTDislikeDialogAbstract(context2) {
        override fun getLayoutId(): Int {
            return 0
        }

        override fun getTTDislikeListViewIds(): IntArray {
            return IntArray(0)
        }

        override fun getLayoutParams(): ViewGroup.LayoutParams {
            return ViewGroup.LayoutParams(-1, -1)
        }

        /**
         * Overriding show means the dialog itself is never displayed here; the model only receives
         * state 0.
         */
        override fun show() {
            model.notifyState(0)
        }

    }


}
