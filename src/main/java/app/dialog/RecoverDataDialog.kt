/*
 * Shows what a past binding would restore and offers a paid or a member recovery. `onCreate` wires
 * the two recovery buttons and the close icon, then calls `bindData`. That method reads the counts
 * from the `bindHistory` JSON and chooses the payment text from `vip_status`. It hides every
 * category whose value is zero and fills the rest. The two groups of three counts drive progress
 * bars scaled to the largest count in each group. `onStart` sizes the window to a fixed share of
 * the screen width and makes it impossible to dismiss by back or outside touch.
 */
package app.dialog

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.Gravity
import android.view.WindowManager
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import app.dialog2.BaseDialog
import com.alibaba.fastjson.JSONObject
import com.lansavik.belroto.R
import com.lansavik.belroto.util.RollTextUtil
import com.lansavik.belroto.view.MainHeartView
import com.lansavik.belroto.view.pet.PetFriendlinessView

/**
 * `bindHistory` supplies every shown value; `price` is only interpolated into the non-member text;
 * `pairSex` is passed through to the friendliness view.
 */
class RecoverDataDialog(
    val ctx: Context,
    val bindHistory: JSONObject,
    val price: Int? = 0,
    val pairSex: Int,
    val onPayRecover: () -> Unit,
    val onVipRecover: (isVip: Boolean) -> Unit,
    val onCancel: () -> Unit
) : BaseDialog(
    ctx,
) {
    /**
     * Set by `bindData` from `vip_status` and later handed to `onVipRecover`, so it holds a
     * meaningful value only after `onCreate` has run.
     */
    var vip = false

    /**
     * 比较三个数字中的最大数字。
     */
    fun maxOfThree(firstNum: Int, secondNum: Int, thirdNum: Int): Int {
        // 检查是否所有值都是零
        if (firstNum == 0 && secondNum == 0 && thirdNum == 0) {
            // The all-zero shortcut returns the same 0 the comparisons below would; callers treat
            // 0 as "nothing to scale against".
            return 0
        }

        // 比较三个数字并返回最大的数字
        val maxOfFirstTwo = if (firstNum > secondNum) firstNum else secondNum

        // Example: (3, 7, 5) gives maxOfFirstTwo = 7, and 7 > 5, so 7 is returned; with ties,
        // either equal value is the result.
        return if (maxOfFirstTwo > thirdNum) maxOfFirstTwo else thirdNum
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.layout_dialog_recover_data_pay)

        // Each recovery button fires its callback before dismissing.
        findViewById<TextView>(R.id.tv_normal_recover).setOnClickListener {
            onPayRecover.invoke()
            dismiss()
        }

        findViewById<TextView>(R.id.tv_vip_recover).setOnClickListener {
            onVipRecover.invoke(vip)
            dismiss()
        }
        // The close icon dismisses first and then calls `onCancel`, the reverse of the recovery
        // buttons.
        findViewById<ImageView>(R.id.iv_cancel).setOnClickListener {
            dismiss()
            onCancel()
        }

        // Must follow `setContentView`, because `bindData` looks up views that exist only once the
        // layout is inflated.
        bindData()

    }

    override fun onStart() {
        super.onStart()
        window?.run {
            val params = attributes
            // Multiplying before the integer division keeps precision; on a 1080 px-wide display,
            // 320 × 1080 / 375 = 921 px.
            params.width = 320 * (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.width / 375
            params.height = WindowManager.LayoutParams.WRAP_CONTENT
            params.gravity = Gravity.CENTER
            params.dimAmount = 0.6f
            // With no back-key or outside-touch dismissal, the dialog closes only through its
            // three buttons.
            setCancelable(false)
            setCanceledOnTouchOutside(false)
        }

    }

    // 一些品类如果是0 应该隐藏
    // 是否显示 当前心动值
    
    fun bindData() {
        // The avatar URLs are captured here for the delayed friendliness-view setup below.
        val headSelf = bindHistory.getString("avatar_self")
        val headPair = bindHistory.getString("avatar_other")
        bindHistory.getString("love_time")
        bindHistory.getString("start_time")
        bindHistory.getString("end_time")
        // fastjson's `getIntValue` yields 0 for a missing key, so absent fields behave like zero
        // counts and their rows are hidden.
        val heat: Int = bindHistory.getIntValue("heat")
        val gold: Int = bindHistory.getIntValue("gold")
        val favorSelf: Int = bindHistory.getIntValue("favor_self")
        val favorOther: Int = bindHistory.getIntValue("favor_other")
        val messageNum: Int = bindHistory.getIntValue("message_num")
        val clothNum: Int = bindHistory.getIntValue("cloth_num")
        val furnitureNum: Int = bindHistory.getIntValue("furniture_num")
        val petUseNum: Int = bindHistory.getIntValue("pet_use_num")
        val diaryNum: Int = bindHistory.getIntValue("diary_num")
        val questionNum: Int = bindHistory.getIntValue("question_num")
        val memoNum: Int = bindHistory.getIntValue("memo_num")
        // 是否显示常规恢复
        // 是否vip
        if (bindHistory.getBooleanValue("vip_status")) {
            // Members see a free-recovery message and lose the paid option; only the member button
            // remains.
            findViewById<TextView>(R.id.tv_pay).setText("你们的亲亲日常会员暂未过期，本次可免费恢复数据~")
            RollTextUtil.setGone(findViewById<TextView>(R.id.tv_normal_recover))
            vip = true
        } else {
            // Non-members keep both buttons, and the text quotes `price`.
            findViewById<TextView>(R.id.tv_pay).setText("恢复数据需要支付${price}元，支付后所有相关数据会恢复。是否恢复？")
            vip = false
        }


        // Each set of three bars is scaled to its own largest count. With clothes 4, furniture 8
        // and pets 2, the max is 8, so the bars read 50, 100 and 25.
        val dMax = maxOfThree(clothNum, furnitureNum, petUseNum)
        val dMaxtwo = maxOfThree(diaryNum, questionNum, memoNum)
        // When all three counts are zero, the division is skipped and the bars keep whatever
        // progress the layout gives them.
        if (dMax != 0) {
            findViewById<ProgressBar>(R.id.pb_dress).setProgress(((clothNum / dMax.toFloat()) * 100).toInt())
            findViewById<ProgressBar>(R.id.pb_furniture).setProgress(((furnitureNum / dMax.toFloat()) * 100).toInt())
            findViewById<ProgressBar>(R.id.pb_pet).setProgress(((petUseNum / dMax.toFloat()) * 100).toInt())
        }
        if (dMaxtwo != 0) {
            findViewById<ProgressBar>(R.id.pb_diary).setProgress(((diaryNum / dMaxtwo.toFloat()) * 100).toInt())
            findViewById<ProgressBar>(R.id.pb_question).setProgress(((questionNum / dMaxtwo.toFloat()) * 100).toInt())
            findViewById<ProgressBar>(R.id.pb_sticky).setProgress(((memoNum / dMaxtwo.toFloat()) * 100).toInt())
        }


        // 如果是 0 应该隐藏该项
        if (heat == 0) {
            // Each group is set visible or gone explicitly in both branches, so its state never
            // depends on the layout default.
            RollTextUtil.setGone(findViewById<Group>(R.id.group_heat))
        } else {
            RollTextUtil.setVisible(findViewById<Group>(R.id.group_heat))
            // heat
            findViewById<MainHeartView>(R.id.heart_view).hideAddIcon()
            findViewById<MainHeartView>(R.id.heart_view).setHeartValue(heat)
        }

        // gold
        if (gold == 0) {
            RollTextUtil.setGone(findViewById<Group>(R.id.group_coin))
        } else {
            RollTextUtil.setVisible(findViewById<Group>(R.id.group_coin))
            findViewById<TextView>(R.id.tv_coin_num).text = gold.toString()
        }
        // favor_self favor_other
        if (favorSelf == 0 && favorOther == 0) {
            // The favour row is hidden only when both sides are zero; one non-zero side shows the
            // row with both scores.
            RollTextUtil.setGone(findViewById<Group>(R.id.group_favor))
        } else {
            RollTextUtil.setVisible(findViewById<Group>(R.id.group_favor))
            // `Handler()` binds to the looper of the thread running `bindData`, here the main
            // thread from `onCreate`, and the avatars and scores are applied 500 ms later.
            Handler().postDelayed(
                object : Runnable {
                    override fun run() {
                        findViewById<PetFriendlinessView>(R.id.plv_friend).loadAvatars(
                            headSelf,
                            headPair,
                            pairSex
                        )
                        // Scores are passed with the other side's favour first and this side's
                        // second.
                        findViewById<PetFriendlinessView>(R.id.plv_friend).updateScores(
                            favorOther,
                            favorSelf
                        )
                    }
                },
                500
            )

        }

        // message_num
        if (messageNum == 0) {
            // The remaining rows follow the same rule: a zero count hides the group, and any other
            // count shows it with the number as text.
            RollTextUtil.setGone(findViewById<Group>(R.id.group_msg))
        } else {
            RollTextUtil.setVisible(findViewById<Group>(R.id.group_msg))
            findViewById<TextView>(R.id.tv_msg_num).text = messageNum.toString()
        }

        // cloth_num
        if (clothNum == 0) {
            RollTextUtil.setGone(findViewById<Group>(R.id.group_dress))
        } else {
            RollTextUtil.setVisible(findViewById<Group>(R.id.group_dress))
            findViewById<TextView>(R.id.tv_dress_num).text = clothNum.toString()
        }
        // furniture_num
        if (furnitureNum == 0) {
            RollTextUtil.setGone(findViewById<Group>(R.id.group_furniture))
        } else {
            RollTextUtil.setVisible(findViewById<Group>(R.id.group_furniture))
            findViewById<TextView>(R.id.tv_furniture_num).text = furnitureNum.toString()
        }
        // pet_use_num
        if (petUseNum == 0) {
            RollTextUtil.setGone(findViewById<Group>(R.id.group_pet))
        } else {
            RollTextUtil.setVisible(findViewById<Group>(R.id.group_pet))
            findViewById<TextView>(R.id.tv_pet_num).text = "$petUseNum"
        }

        // diary_num
        if (diaryNum == 0) {
            RollTextUtil.setGone(findViewById<Group>(R.id.group_diary))
        } else {
            RollTextUtil.setVisible(findViewById<Group>(R.id.group_diary))
            findViewById<TextView>(R.id.tv_diary_num).text = "$diaryNum"
        }

        // question_num
        if (questionNum == 0) {
            RollTextUtil.setGone(findViewById<Group>(R.id.group_question))
        } else {
            RollTextUtil.setVisible(findViewById<Group>(R.id.group_question))
            findViewById<TextView>(R.id.tv_question_num).text = "$questionNum"
        }

        // memo_num
        if (memoNum == 0) {
            // Memo counts use the "sticky" views, the same ones whose progress bar was scaled as
            // the third value of the second group.
            RollTextUtil.setGone(findViewById<Group>(R.id.group_sticky))
        } else {
            RollTextUtil.setVisible(findViewById<Group>(R.id.group_sticky))
            findViewById<TextView>(R.id.tv_sticky_num).text = "$memoNum"
        }


    }
}
