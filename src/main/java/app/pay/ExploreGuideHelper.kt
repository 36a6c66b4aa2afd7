/*
 * Computes screen positions for a guide bubble and pointing hand, clamping them so they stay on
 * screen, and runs the guide flow. getExploreTaskList fetches the guide list and picks a guide.
 * explore then loads that guide, publishes the returned item to HomeViewModel and an event bus,
 * and opens MainActivity with the item's geometry as extras. Callers reach everything through the
 * lazily created singleton instance. getPairSvgaName maps the pair role id from settings to an
 * animation file name.
 */
package app.pay

import android.app.Activity
import com.lansavik.belroto.util.CoroutineScopeKtx
import android.content.Context
import android.content.Intent
import app.dialog.LoadingDialog
import app.http.ApiManager
import app.http.HttpResponseUtil
import app.mainpage.HomeViewModel
import com.lansavik.belroto.activity.MainActivity
import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.bean.TaskNewBean
import com.lansavik.belroto.util.AppSettings
import com.lansavik.belroto.util.AppUtil
import com.lansavik.belroto.util.HiDataBus
import com.lansavik.belroto.util.ToastUtil
import com.lansavik.belroto.util.launchIO
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * The private constructor means callers must go through the companion's instance.
 */
class ExploreGuideHelper private constructor() {
    fun computeBubbleTop(
        highLightTop: Float,
        bubbleHeight: Int,
        headerHeight: Int,
    ): Float {
        // Example: highLightTop 500, bubbleHeight 120 and headerHeight 80 give 500 - 120 - 80 + 35
        // = 335.
        return highLightTop - bubbleHeight - headerHeight + 35f
    }

    fun scaleToScreenWidth(highLightTop: Float, context: Context): Float {
        // Rescales a canvas-height coordinate onto screen width: top 300, canvasHeight 600 and
        // screen width 1080 give 540.
        return highLightTop * 1f / HomeViewModel.instance.canvasHeight * AppUtil.getScreenWidth(context)
    }

    fun computeScaledOffset(highLightTop: Float, context: Context): Float {
        val ratioValue = 1 * highLightTop / HomeViewModel.instance.canvasHeight
        // The check uses the raw highLightTop, not the ratio: with screen height 2000, a top of
        // 2100 returns 1800, while a top of 400 on an 800 canvas returns 1000.
        if (highLightTop >= AppUtil.getScreenHeight(context)) {
            return AppUtil.getScreenHeight(context) - 200f
        }
        return AppUtil.getScreenHeight(context) * ratioValue
    }

    fun computeHandLeft(
        contentLeft: Float,
        contentWidth: Int,
        handWidth: Int,
        screenWidth: Int,
    ): Float {
        // contentWidth / 4 is integer division, so a width of 10 adds 2. With contentLeft 100 and
        // width 400 the result is 200. With contentLeft 1000, a 150 hand and a 1080 screen, 1100 +
        // 150 >= 1080, so the result is 930.
        val addValue = contentLeft + contentWidth / 4
        return if (addValue + handWidth >= screenWidth) {
            screenWidth.toFloat() - handWidth
        } else {
            addValue
        }
    }

    fun computeHandTop(
        contentTop: Float,
        contentHeight: Int,
        handHeight: Int,
        screenHeight: Int,
    ): Float {
        // This clamps only at the bottom edge: top 1900, hand height 200 and screen 2000 give
        // 1800, while top 500 stays 500.
        return if (contentTop + handHeight >= screenHeight) {
            (screenHeight - handHeight).toFloat()
        } else {
            contentTop
        }
    }

    fun clampHandLeftToScreen(
        contentLeft: Float,
        contentWidth: Int,
        handWidth: Int,
        screenWidth: Int,
    ): Float {
        val rawLeft = contentLeft
        // Same right-edge clamp as computeHandLeft, but with no quarter-width offset.
        return if (rawLeft + handWidth >= screenWidth) {
            screenWidth.toFloat() - handWidth
        } else {
            rawLeft
        }
    }

    fun clampHandTopToScreen(
        contentTop: Float,
        contentHeight: Int,
        handHeight: Int,
        screenHeight: Int,
    ): Float {
        // Same bottom-edge clamp as computeHandTop.
        return if (contentTop + handHeight >= screenHeight) {
            (screenHeight - handHeight).toFloat()
        } else {
            contentTop
        }
    }

    fun explore(context: Activity?, guideId: Int) {
        GlobalScope.launch(Dispatchers.Main) {
            var loadingDialog: LoadingDialog? = null
            if (context != null) {
                loadingDialog = LoadingDialog(
                    context
                )
                // Requires the activity to be a BaseActivity, or the cast throws. The dialog is
                // shown only while the activity is neither finishing nor destroyed.
                if (!(context as BaseActivity).isFinishing && !context.isDestroyed) {
                    loadingDialog?.show()
                }
                // The request runs through launchIO. Its onError dismisses the dialog so a failed
                // call doesn't leave the dialog on screen.
                CoroutineScopeKtx.launchIO(
                    GlobalScope,
                    onError = { loadingDialog?.dismiss() }) {
                    // 需要在IO线程执行的代码
                    val result = ApiManager.getApi().getExplore(guideId)
                    // On success, `it` is the returned item. The two other callbacks both toast
                    // the response message, or an empty string if it is null, and dismiss the
                    // dialog.
                    HttpResponseUtil.executeResponse(result, {
                        loadingDialog?.dismiss()
                        val intent = Intent(context, MainActivity::class.java)
                        intent.putExtra("KEY_MAIN_PAGE_GUIDE_SHOW", true)
                        intent.putExtra("KEY_MAIN_PAGE_GUIDE_TYPE", guideId)
                        intent.putExtra("KEY_MAIN_PAGE_GUIDE_X", it.x) // 坐标X
                        intent.putExtra("KEY_MAIN_PAGE_GUIDE_Y", it.y) // 坐标Y
                        intent.putExtra("KEY_MAIN_PAGE_GUIDE_HEIGHT", it.height) // 高度
                        intent.putExtra("KEY_MAIN_PAGE_GUIDE_WIDTH", it.width) // 宽度
                        intent.putExtra("KEY_MAIN_PAGE_GUIDE_IMG", it.img)
                        // postValue may be called from any thread; observers receive the item on
                        // the main thread.
                        HomeViewModel.instance.selectedDressLiveData.postValue(it)
                        HiDataBus.with<Boolean>("EVENT_HIDE_MISS_VIEW").postValue(true)
                        context.startActivity(intent)
                    }, {
                        ToastUtil.showToast(result?.msg ?: "")
                        loadingDialog?.dismiss()
                    }, {
                        ToastUtil.showToast(result?.msg ?: "")
                        loadingDialog?.dismiss()
                    })
                }
            }
        }
    }

    fun getExploreTaskList(
        context: Activity?,
        onNextTask: (Int) -> Unit = {},
        onAllFinish: () -> Unit = {},
    ) {
        GlobalScope.launch(Dispatchers.Main) {
            if (context != null) {
                // The empty onError means a thrown failure here gives the user no feedback.
                CoroutineScopeKtx.launchIO(GlobalScope, onError = {}) {
                    val response = ApiManager.getApi().getGuideList()
                    // Only status 200 with non-null data continues; anything else toasts the
                    // message.
                    if (response != null && response.status == 200 && response.data != null) {
                        val data: TaskNewBean = response.data!!
                        // When everything is complete, no guide is opened.
                        if (data.complete_status) {
                            onAllFinish()
                            return@launchIO
                        }
                        if (!data.guide_list.isNullOrEmpty()) {
                            // Continue with the first unfinished guide, or the first one if all are done
                            val nextTask = data.guide_list!!.indexOfFirst {
                                !it.guideStatus
                            }
                            val value = data.guide_list!![if (nextTask != -1) nextTask else 0]
                            // explore starts its own main-thread coroutine, so this call returns
                            // at once.
                            explore(context, value.id)
                        }
                    } else {
                        ToastUtil.showToast(response?.msg ?: "")
                    }
                }
            }
        }
    }

    fun getPairSvgaName(): String {
        // A null mainBean, a null role id or any unlisted id, such as 2, falls through to
        // pair_boy.svga.
        val svgaFile = when (AppSettings.mainBean?.pairRoleId) {
            ROLE_GIRL -> "pair_girl.svga"
            ROLE_BLUE_HAIR_MALE -> "pair_male_blue_hair.svga"
            ROLE_YELLOW_HAIR_MALE -> "pair_male_yellow_hair.svga"
            ROLE_BROWN_HAIR_FEMALE -> "pair_female_brown_hair.svga"
            ROLE_YELLOW_HAIR_FEMALE -> "pair_female_yellow_hair.svga"
            else -> "pair_boy.svga"
        }
        return svgaFile
    }

    companion object {
        /**
         * SYNCHRONIZED makes concurrent first accesses share one instance.
         */
        val instance by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { ExploreGuideHelper() }
        const val DELAY_MILLIS: Long = 1000L
        const val ROLE_GIRL: Int = 1
        const val VALUE_2: Int = 2
        const val ROLE_BLUE_HAIR_MALE: Int = 3
        const val ROLE_YELLOW_HAIR_MALE: Int = 4
        const val ROLE_BROWN_HAIR_FEMALE: Int = 5
        const val ROLE_YELLOW_HAIR_FEMALE: Int = 6
        const val VALUE_7: Int = 7
        const val VALUE_8: Int = 8
        const val VALUE_10: Int = 10
        const val VALUE_11: Int = 11
        const val VALUE_12: Int = 12
        const val VALUE_13: Int = 13
        const val VALUE_14: Int = 14
        const val VALUE_15: Int = 15
        const val VALUE_16: Int = 16
        const val VALUE_17: Int = 17
        const val VALUE_18: Int = 18
        const val VALUE_19: Int = 19
    }
}
