package app.mainpage

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView

import app.dialog.LoadingDialog
import app.http.ApiManager
import app.http.HttpResponseUtil
import app.pay.ChatMessageHelper

import com.alibaba.fastjson.JSONObject
import com.lansavik.belroto.R
import com.lansavik.belroto.activity.MainActivity
import com.lansavik.belroto.bean.DressBean
import com.lansavik.belroto.util.ToastUtil
import com.lansavik.belroto.util.UserSession
import com.lansavik.belroto.view.MainDressView

import app.log.Logger
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class HomeViewModel {

    // ── 换装 / 商城结算 ────────────────────────────────────────

    /**
     * 换装 & 购物结算。
     */
     suspend fun payAttireShop(t:JSONObject,u:(Boolean, String)->Unit) {
        val result = withContext(Dispatchers.IO) {
            // No local main data makes the block return null, which takes the same failure
            // callback as a failed request.
            val mainBean = UserSession.shared.getMainBean() ?: return@withContext null
            // Any exception from the settle request becomes null, so the caller always gets a
            // callback instead of a throw.
            runCatching { ApiManager.getApi().settleCoser(t) }.getOrNull()
        }?: run { u(false,"保存失败,请稍后重试"); return }

        if (result.getIntValue("status") == 200) {
            val cmdData = JSONObject()
            if (result.containsKey("data")) {
                val picShop = UserSession.shared
                val mainBean = picShop.getMainBean()
                val data = result.getJSONObject("data")
                // Updated whenever data is present, independent of whether gold follows.
                picShop.setHomeIndexDataTimestamp(data.getLongValue("homeScenesLatestId"))
                // Gold is saved locally only when both the local main data and the response's gold
                // exist.
                if (mainBean != null && data.containsKey("gold")) {
                    mainBean.gold = data.getIntValue("gold")
                    picShop.saveMainData(mainBean)
                    cmdData["gold"] = mainBean.gold
                }
                if (data.containsKey("heat"))       cmdData["heat"]        = data.getIntValue("heat")
                if (data.containsKey("heatPercent")) cmdData["heatPercent"] = data.getIntValue("heatPercent")
            }
            // Sent on every status-200 result, even when no data fields arrived and cmdData is an
            // empty object.
            ChatMessageHelper.getInstanceLazy().sendCmdWithData("coserChange", true, cmdData.toJSONString())
            u(true,result.getString("msg"))
        } else {
            u(false,result.getString("msg"))
        }
    }

    // ── 会员抽奖 ──────────────────────────────────────────────

    /**
     * 领取会员抽奖红包。
     */
     suspend fun receiveRedPacket(context: Context?, onResult:(JSONObject)->Unit) {
        // Failures here are swallowed and onResult is not called.
        runCatching {
            val bean = ApiManager.getApi().getMemberLottery()
            // onResult is skipped once the activity is finishing, so the callback never reaches a
            // closing screen.
            HttpResponseUtil.executeResponse(bean, { obj->
                if (!(context as Activity).isFinishing) onResult(obj)
            }, { msg->
                Logger.e("抽取会员红包","抽取会员红包失败====$msg")
            })
        }
    }

    // ── 新年礼物 ─────────────────────────────────────────────

    /**
     * 领取新年礼物，结果在主线程回调。
     */
    suspend fun getNewYearGifts(dialog: LoadingDialog, onResult: (Int, String) -> Unit) {
        val mainBean = UserSession.shared.getMainBean()
        // The dialog is dismissed on this early exit as well as after the request.
        if (mainBean == null) { dialog.dismiss(); return }
        val bean = ApiManager.getApi().getNewYearGifts()
       dialog.dismiss()
        // The callback is switched to the main thread so callers can update views directly.
        withContext(Dispatchers.Main){onResult(bean.status, bean.msg)}

    }

    // ── VIP 上报 ──────────────────────────────────────────────

    /**
     * 上报会员弹窗展示埋点。
     */
     suspend fun reportVIPPopInfo(type: Int) {
        runCatching {
            val bean = ApiManager.getApi().reportPopInfo(type)
            HttpResponseUtil.executeResponse(bean, {  }, { poptype->
                Logger.e("会员弹窗汇报","会员弹窗汇报失败====poptype$poptype")
            })
        }
    }
    // ── VIP 换装 & 商城结果恢复 ──────────────────────────────
    /**
     * 恢复会员换装。
     */
    suspend fun restoreVIPDressAndShopResult():JSONObject?{
        // Null means either no local main data or a failed request; callers cannot tell which.
        if (UserSession.shared.getMainBean() == null)return null
        return runCatching { ApiManager.getApi().getLayoutRecovery() }.getOrNull()
    }
    class DressListType : TypeToken<ArrayList<DressBean>>()
    /**
     * Implements the function type so it can be passed wherever an (Exception) -> Unit handler is
     * expected.
     */
    class ReceiveFailureHandler(private val dialog: LoadingDialog) : (Exception) -> Unit {
         fun onClaimFailed(it: Exception) {
            dialog.dismiss()
            ToastUtil.shared.showToast("领取失败")
        }

        override fun invoke(it: Exception) {
            onClaimFailed(it)
        }
    }
    class AvatarBitmapTarget(
        private val view: View,
        private val viewModel: HomeViewModel,
        private val activity: MainActivity,
        private val onReady: (Bitmap,Bitmap) -> Unit
    ) : SimpleTarget<Bitmap>() {
        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            viewModel.forwardSetCameraReady(true)
            view.findViewById<ImageView>(R.id.main_head_self).setImageBitmap(resource)
            val c = activity.findViewById<MainDressView>(R.id.bg_view)
            viewModel.forwardDressFrame(view, c) {
                val createBitmap = viewModel.forwardShareBitmap(activity, it)
                onReady(it,createBitmap)
            }
        }
    }
}
