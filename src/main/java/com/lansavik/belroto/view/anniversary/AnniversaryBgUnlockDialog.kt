/*
 * Shows a dialog that previews one anniversary background and lets the user spend gold to unlock
 * it. The background comes in through the constructor. onStart sizes the window, onViewCreated
 * loads the preview and builds the price button, and a tap on that button runs unLockBg. That
 * method logs the tap, sends the unlock request for the background's id and shows a toast for the
 * outcome. It closes the dialog after each response it handles. Only a successful unlock reaches
 * unlockListener, so the caller sets it and isAddMode before showing the dialog.
 */
package com.lansavik.belroto.view.anniversary

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import app.http.ApiManager
import app.http.HttpResponseUtil
import app.text.spans.SpanBuilder
import com.bumptech.glide.Glide
import com.lansavik.belroto.CloserApp
import com.lansavik.belroto.R
import com.lansavik.belroto.bean.AnniversaryBgBean
import com.lansavik.belroto.util.Analytics
import com.lansavik.belroto.util.SpannableStringUtils
import com.lansavik.belroto.util.ToastUtil
import com.lansavik.belroto.util.launchIO

class AnniversaryBgUnlockDialog(var bgData: AnniversaryBgBean, val mContext: Context) : DialogFragment() {

    /**
     * Called only when the server reports a successful unlock, and then with true; failures never
     * reach it.
     */
    var unlockListener: UnlockResultCallback? = null
    /**
     * Chooses between the Add and Edit event names for every analytics call here; it does not
     * change the request itself.
     */
    var isAddMode = false

    // The system makes a shown dialog anew through this constructor after a rotation or a process
    // death. The background and the listener are lost then, so that dialog closes in onCreate.
    constructor() : this(AnniversaryBgBean(), CloserApp.getContext()!!)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_anniversary_bgunlock_layout, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    /**
     * Sizes the window each time the dialog starts. The width is three quarters of the screen
     * width and the height is width / 0.56, so on a 1080 px wide screen the window is 810 px wide
     * and about 1446 px tall. A transparent window background lets the layout's own shape show,
     * and a touch outside cancels the dialog.
     */
    override fun onStart() {
        super.onStart()
        if (dialog != null) {
            dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog?.setCanceledOnTouchOutside(true)
        }
        val window = dialog!!.window
        val params = window!!.attributes
        params.width = SpannableStringUtils.getScreenSize(activity).x * 3 / 4
        val ratio = 0.56f
        // An Int divided by a Float gives a Float, which toInt cuts down to whole pixels.
        params.height = (params.width / ratio).toInt()
        dialog!!.window!!.attributes = params
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Glide.with(mContext).load(bgData.image).placeholder(R.mipmap.bg_jnr_default).into(
            requireView().findViewById<NiceImageView>(
                R.id.img_anniversary_bgunlock
            )
        )

        // 解锁按钮
        val unlockBtn = requireView().findViewById<TextView>(R.id.btn_anniversary_unlock)
        // The label is one styled string: the gold cost in one font, followed by the fixed unlock
        // text in a second font.
        unlockBtn.setText(
            SpanBuilder()
                .append(
                    bgData.cost_gold.toString(),
                    typeface = ResourcesCompat.getFont(
                        mContext, R.font.din_alternate_bold
                    )
                )
                .append(text = "金币解锁", typeface = ResourcesCompat.getFont(mContext, R.font.child_typeface))
                .build()
        )

        unlockBtn.setOnClickListener {
            unLockBg()
        }
    }

    /**
     * Logs the tap first, then runs the request in lifecycleScope, so the work is bound to this
     * fragment's lifecycle.
     */
    fun unLockBg() {
        if (isAddMode) {
            Analytics.trackEvent("Anniversary.Add.BgUnlockPopup.Pay.CK", "背景名称", bgData.bgname)
        } else {
            Analytics.trackEvent("Anniversary.Edit.BgUnlockPopup.Pay.CK", "背景名称", bgData.bgname)
        }
        // The first argument to launchIO shows the generic failure toast; unlike the branches
        // below, it leaves the dialog open.
        lifecycleScope.launchIO({ ToastUtil.showToast("解锁背景图片失败~") }) {
            val resp = ApiManager.getApi().anniversaryUnLock(bgData.id)
            // The first callback receives the server's Boolean result; the second handles the
            // response when executeResponse does not pass it to the first.
            HttpResponseUtil.executeResponse(resp, {
                if (it) {
                    ToastUtil.showToast("解锁成功")
                    if (isAddMode) {
                        Analytics.trackEvent("Anniversary.Edit.Toast.IM", "内容", "解锁成功")
                    } else {
                        Analytics.trackEvent("Anniversary.Add.Toast.IM", "内容", "解锁成功")
                    }
                    // The listener is called before the dialog is dismissed.
                    unlockListener?.onUnlockResult(it)
                    dismissAllowingStateLoss()
                } else {
                    // A non-empty server message is shown in place of the generic text, and the
                    // toast event records whichever text was shown.
                    if (!resp?.msg.isNullOrEmpty()) {
                        ToastUtil.showToast(resp?.msg ?: "")
                        if (isAddMode) {
                            Analytics.trackEvent("Anniversary.Edit.Toast.IM", "内容", resp?.msg ?: "")
                        } else {
                            Analytics.trackEvent("Anniversary.Add.Toast.IM", "内容", resp?.msg ?: "")
                        }
                    } else {
                        ToastUtil.showToast("解锁背景图片失败~")
                        if (isAddMode) {
                            Analytics.trackEvent("Anniversary.Edit.Toast.IM", "内容", "解锁背景图片失败~")
                        } else {
                            Analytics.trackEvent("Anniversary.Add.Toast.IM", "内容", "解锁背景图片失败~")
                        }
                    }
                    dismissAllowingStateLoss()
                }
            }, {
                // This branch uses the same choice of message as above, but logs no toast event.
                if (!resp?.msg.isNullOrEmpty()) {
                    ToastUtil.showToast(resp?.msg ?: "")
                } else {
                    ToastUtil.showToast("解锁背景图片失败~")
                }
                dismissAllowingStateLoss()
            })
        }
    }


    /**
     * The caller implements this to learn that a background was unlocked.
     */
    interface UnlockResultCallback {
        fun onUnlockResult(result: Boolean)
    }
}
