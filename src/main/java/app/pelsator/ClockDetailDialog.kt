/*
 * Shows a bottom-anchored dialog with one date's couple-mission record: the date, a label for
 * which side broke the streak, four completion flags drawn by completeStageView, and both mission
 * descriptions. onCreate inflates the binding, wires the close and reissue-card buttons, fills the
 * content and only then sets the content view. onStart styles the window each time the dialog is
 * shown. Whether user A or user B fills the man's slots depends on data.isUserABoy(), so every
 * field is read from the opposite user in the two branches.
 */
package app.pelsator

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup

import app.binding.DialogPlan365ClockDetailBinding
import app.dialog2.BaseDialog

import com.lansavik.belroto.bean.Plan365CalendarBean
import com.lansavik.belroto.util.AppUtil
import com.lansavik.belroto.util.DeviceBrand
import com.lansavik.belroto.util.UrlConfig
import com.lansavik.belroto.util.VipNavigator
import com.lansavik.belroto.util.dpToPxInt
import com.solnevik.im.R

//任务执行详情弹窗
class ClockDetailDialog(
    val ctx: Context,
    val data: Plan365CalendarBean,
    val date: String
) : BaseDialog(ctx, cancelable = false) {

    /**
     * Assigned in onCreate before any use; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mBinding: DialogPlan365ClockDetailBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = DialogPlan365ClockDetailBinding.inflate(layoutInflater)
        mBinding.closeButton.setOnClickListener { dismiss() }
        // Opens the reissue-card page through VipNavigator, then closes this dialog.
        mBinding.reissueCardIcon.setOnClickListener {
            VipNavigator.navigate(
                ctx, UrlConfig.REISSUE_CARD.url
            )
            dismiss()
        }
        // Runs before setContentView, which works because the views already exist once the binding
        // is inflated.
        updateContent()
        setContentView(mBinding.root)
    }

    private fun updateContent() {
        mBinding.clockDetailTitle1.text = date
        // When A is the man, A's data fills the man's slots. For example, A status true and B
        // status false gives "女方断签", while the same flags with A as the woman give "男方断签". Every
        // other combination gets "双方断签".
        if (data.isUserABoy()) {
            if (data.getUser_a_mission_status() && !data.getUser_b_mission_status()) {
                mBinding.clockDetailTitle2.text = "女方断签"
            } else if (!data.getUser_a_mission_status() && data.getUser_b_mission_status()) {
                mBinding.clockDetailTitle2.text = "男方断签"
            } else {
                mBinding.clockDetailTitle2.text = "双方断签"
            }
            // The mission_a flags go to the "2" slots and the mission_b flags to the plain slots,
            // while the descriptions use only mission_b.
            mBinding.completeStageView.boy2Complete = data.getUser_a_mission_a_status()
            mBinding.completeStageView.boyComplete = data.getUser_a_mission_b_status()
            mBinding.completeStageView.girlComplete = data.getUser_b_mission_b_status()
            mBinding.completeStageView.girl2Complete = data.getUser_b_mission_a_status()
            mBinding.missionContentBoy.text = "男方任务：" + data.getUser_a_mission_b_desc()
            mBinding.missionContentGirl.text = "女方任务：" + data.getUser_b_mission_b_desc()
        } else {
            if (data.getUser_a_mission_status() && !data.getUser_b_mission_status()) {
                mBinding.clockDetailTitle2.text = "男方断签"
            } else if (!data.getUser_a_mission_status() && data.getUser_b_mission_status()) {
                mBinding.clockDetailTitle2.text = "女方断签"
            } else {
                mBinding.clockDetailTitle2.text = "双方断签"
            }
            mBinding.completeStageView.boy2Complete = data.getUser_b_mission_a_status()
            mBinding.completeStageView.boyComplete = data.getUser_b_mission_b_status()
            mBinding.completeStageView.girlComplete = data.getUser_a_mission_b_status()
            mBinding.completeStageView.girl2Complete = data.getUser_a_mission_a_status()
            mBinding.missionContentBoy.text = "男方任务：" + data.getUser_b_mission_b_desc()
            mBinding.missionContentGirl.text = "女方任务：" + data.getUser_a_mission_b_desc()
        }
        // Called after all four flags are set so the view redraws with the new values.
        mBinding.completeStageView.refresh()
    }

    override fun onStart() {
        super.onStart()
        window?.let { win ->
            win.setBackgroundDrawableResource(R.color.transparent)
            win.setWindowAnimations(com.lansavik.belroto.R.style.AnimationBottomDialog)
            val params = win.attributes
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            // A fixed 290dp height applies only on Huawei phones that also show a navigation
            // bar. Everything else wraps its content.
            if (DeviceBrand.isHuawei() && AppUtil.hasNavigationBar(ctx)) {
                params.height = 290.dpToPxInt()
            } else {
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
            params.gravity = Gravity.BOTTOM
            params.dimAmount = 0.6f
            // Android's `setCanceledOnTouchOutside(true)` also turns cancelable back on, so the
            // Back key is ignored in onBackPressed instead.
            setCancelable(false)
            setCanceledOnTouchOutside(true)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // The Back key does not close this dialog.
    }
}
