/*
 * Shows the user's saved house design plans in a list and lets them add, rename, delete, apply or
 * open each plan through server calls. Each row's clicks go back to the hosting activity by
 * casting the row's context, and only after checking that the activity is not finishing or
 * destroyed. Most private actions share one pattern: show a loading dialog, call the API off the
 * main thread, dismiss the dialog, then either edit adapter.listData at a given index or finish
 * the screen. Opening a plan's detail and pressing back both post to the "open_house_shop" bus
 * channel. Detail posts the response, and back posts null.
 */
package com.lansavik.belroto.activity

import android.util.ArrayMap
import com.lansavik.belroto.util.CoroutineScopeKtx
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lansavik.belroto.R
import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.bean.ShopDesignListBean
import com.lansavik.belroto.util.AppSettings
import com.lansavik.belroto.util.DensityUtil2
import com.lansavik.belroto.util.DialogManager
import com.lansavik.belroto.util.DimenUtil
import com.lansavik.belroto.util.HiDataBus
import com.lansavik.belroto.util.PopupSource
import com.lansavik.belroto.util.ToastUtil
import com.lansavik.belroto.util.VipNavigator
import com.lansavik.belroto.util.launchIOWithErrorText
import com.lansavik.belroto.util.loadImageWithFlagsDefaults
import com.lansavik.belroto.util.gone
import com.lansavik.belroto.util.singleClick
import com.lansavik.belroto.util.visible
import app.log.Logger
import app.dialog.EditHouseNameDialog
import app.http.ApiManager
import app.http.HttpResponseUtil
import app.mainpage.HomeViewModel
import app.pager.BaseItemAdapter
import app.pager.CommonAdapter
import app.pager.ViewHolder
import app.pay.ChatMessageHelper
import decoration.SpaceItemDecoration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import plan365.ActionCode
import plan365.MissionManager
import shop.ShopDataHelper

class ShopDesignActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_shop_design
    }

    /**
     * Holds the one shared list. addPlan inserts at index 0, while delete and rename change items
     * by index, so any position passed in must match this list's order.
     */
    private val adapter = CommonAdapter().register(PlanAdapter::class.java)

    /**
     * This is a nested class, not an inner one, so it reaches the activity only through the cast
     * holder.mContext. It therefore works only when the views are built with a ShopDesignActivity
     * context.
     */
    class PlanAdapter : BaseItemAdapter<ShopDesignListBean>() {
        override fun getLayoutId(viewType: Int): Int {
            return R.layout.item_shop_design
        }

        override fun convert(holder: ViewHolder, data: ShopDesignListBean) {
            holder.itemView.apply {
                val mTvName = findViewById<TextView>(R.id.tv_design_name)
                // The 14dp corner radius is converted to pixels with the holder's context, so it
                // scales with screen density.
                findViewById<ImageView>(R.id.bg_img).loadImageWithFlagsDefaults(data.img, R.drawable.plan_original_img, roundSize = DensityUtil2.dp2px(holder.mContext, 14f), roundCorner = true, cropTopOnly = true)
                mTvName.text = data.name
                // A value of 1 marks the plan in use: the "using" label is shown and the use
                // button hidden. Any other value does the reverse. Both views are set in each
                // branch because recycled holders keep their last state.
                if (data.is_use == 1) {
                    findViewById<TextView>(R.id.tv_using).visible()
                    findViewById<TextView>(R.id.tv_to_use).gone()
                } else {
                    findViewById<TextView>(R.id.tv_to_use).visible()
                    findViewById<TextView>(R.id.tv_using).gone()
                }
                // The position is read from bindingAdapterPosition when the dialog callback runs,
                // not when the row was bound. This way earlier inserts or removals are taken into
                // account.
                findViewById<ImageView>(R.id.iv_delete).singleClick {
                    DialogManager.createDialog(
                        holder.mContext,
                        "注意", "是否移除该方案(不可恢复)？", "取消", "移除",
                        cancelClick = to@{
                            // The dialog can outlive the activity, so the callback returns early
                            // instead of starting a request from a closing screen.
                            if ((holder.mContext as ShopDesignActivity).isDestroyed
                                || (holder.mContext as ShopDesignActivity).isFinishing) return@to
                            (holder.mContext as ShopDesignActivity).deletePlan(data.id, holder.bindingAdapterPosition)
                        }
                    ).show()
                }
                findViewById<ImageView>(R.id.bg_name).singleClick {
                    // Takes the name shown on screen, which modifyPlanName keeps in step with
                    // data.name after a successful rename.
                    val houseName = mTvName.text.toString()
                    EditHouseNameDialog(holder.mContext, houseName) {
                        if ((holder.mContext as ShopDesignActivity).isDestroyed
                            || (holder.mContext as ShopDesignActivity).isFinishing) return@EditHouseNameDialog
                        (holder.mContext as ShopDesignActivity).modifyPlanName(data.id, it, holder.bindingAdapterPosition)
                    }.show()
                }
                findViewById<TextView>(R.id.tv_to_use).singleClick {
                    if ((holder.mContext as ShopDesignActivity).isDestroyed
                        || (holder.mContext as ShopDesignActivity).isFinishing) return@singleClick
                    (holder.mContext as ShopDesignActivity).applyPlan(data.id)
                }
                findViewById<TextView>(R.id.tv_remodel).singleClick {
                    if ((holder.mContext as ShopDesignActivity).isDestroyed
                        || (holder.mContext as ShopDesignActivity).isFinishing) return@singleClick
                    (holder.mContext as ShopDesignActivity).checkPlanDetail(data.id)
                }
            }
        }

    }

    override fun initData() {
        loadData()
    }

    override fun initView() {
        // Vertical list with 7dp gaps between items, backed by the activity's shared adapter.
        findViewById<RecyclerView>(R.id.rv_data).apply {
            layoutManager = LinearLayoutManager(this@ShopDesignActivity)
            addItemDecoration(SpaceItemDecoration(DimenUtil.dpToPxInt(7)))
            adapter = this@ShopDesignActivity.adapter
        }

        findViewById<ImageView>(R.id.iv_back).singleClick {
            onBackPressed()
        }

        findViewById<TextView>(R.id.tv_add_plan).singleClick {
            addPlan()
        }
    }

    /**
     * Posts null on the same channel that checkPlanDetail uses for plan data. Listeners therefore
     * get a signal on plain exit too, just with no payload.
     */
    override fun onBackPressed() {
        HiDataBus.with<Any?>("open_house_shop").postValue(null)
        super.onBackPressed()
    }

    /**
     * Asks the server for a new plan for this user and pair. On success the returned item is put
     * at the top of the list and the whole list is redrawn.
     */
    private fun addPlan() {
        showDefaultLoading()
        // The first block only closes the loading dialog, so the spinner does not stay up on that
        // path.
        CoroutineScopeKtx.launchIOWithErrorText(lifecycleScope, {
            dismissLoadingDialog()
        }) {
            val settings = AppSettings
            val params = ArrayMap<String, Any>()
            params["user_id"] = settings.userId
            params["pair_id"] = settings.getPairId()
            val response = ApiManager.getApi().getHousePlans(params)
            HttpResponseUtil.executeResponse(
                response,
                successBlock = {
                    dismissLoadingDialog()
                    adapter.listData.add(0, it)
                    adapter.notifyDataSetChanged()
                },
                codeFailBlock = { code, msg ->
                    dismissLoadingDialog()
                    // 403: the limit of custom plans is reached, offer the VIP upgrade
                    if (code == 403) {
                        DialogManager.createDialogWithCorner(
                            this@ShopDesignActivity,
                            title = "提示",
                            content = "自定义方案超出上限，是否解锁更多\n自定义套装？",
                            okText = "成为会员",
                            cancelText = "取消",
                            imgRes = R.drawable.img_vip,
                            okClick = {
                                VipNavigator.openVip(this@ShopDesignActivity, PopupSource.SHOP_PLAN)
                            },

                            ).show()
                    } else {
                        // Any other failure code shows the server message as is.
                        ToastUtil.showToast(msg)
                    }
                }
            )
        }
    }

    /**
     * Sends the plan and pair IDs to apply the plan. The loading dialog is closed before any
     * branch, so every outcome below clears it.
     */
    private fun applyPlan(planId: Int) {
        showDefaultLoading()
        lifecycleScope.launch(Dispatchers.Main) {
            val finalResponse = withContext(Dispatchers.IO) {
                val settings = AppSettings
                val params = ArrayMap<String, Any>()
                params["plan_id"] = planId
                params["pair_id"] = settings.getPairId()
                // Any thrown exception becomes null, so network errors and parse errors end in the
                // same failure toast.
                runCatching {
                    ApiManager.getApi().applyHousePlans(params)
                }.getOrNull()
            }

            dismissLoadingDialog()
            if (finalResponse == null) {
                ToastUtil.showToast("使用失败")
                return@launch
            }

            // 403: the plan contains furniture that has not been bought yet
            if (finalResponse.getIntValue("status") == 403) {
                DialogManager.createDialog(
                    this@ShopDesignActivity,
                    "提示",
                    "方案中含有未购买的家具（会员免费用），无法直接使用，是否去编辑该方案？",
                    "去编辑",
                    "取消",
                    imgRes = R.drawable.tc_sscx_cat_img,
                    okClick = {
                        checkPlanDetail(planId)
                    }
                ).show()
                return@launch
            }
            // Only status 200 goes on. Other codes show the server's msg, or an empty toast when
            // msg is null.
            if (finalResponse.getIntValue("status") != 200) {
                val msg = finalResponse.getString("msg")
                ToastUtil.showToast(msg ?: "")
                return@launch
            }

            // On success the layout update command is sent, the response is stored as the home
            // screen's dress data, and the mission is reported. Only after these steps does the
            // screen close.
            ChatMessageHelper.instance.sendCmdWithData("updateLayout", true, "")
            HomeViewModel.instance.setDressData(finalResponse)
            Logger.info("Mission365", "complete mission change_furniture")
            MissionManager.instance.reportMission(this@ShopDesignActivity, ActionCode.HOUSE_CHANGE.code)
            finish()
        }
    }

    /**
     * Fetches the plan's purchased-item data. This is used both from the row's remodel button and
     * from the 403 branch of applyPlan.
     */
    private fun checkPlanDetail(planId: Int) {
        showDefaultLoading()
        lifecycleScope.launch(Dispatchers.Main) {
            val finalResponse = withContext(Dispatchers.IO) {
                runCatching {
                    ApiManager.getApi().getHousePlansPurchased(AppSettings.getPairId(), planId)
                }.getOrNull()
            }
            dismissLoadingDialog()
            if (finalResponse == null) {
                ToastUtil.showToast("网络请求失败，请重试")
                return@launch
            }

            if (finalResponse.getIntValue("status") != 200) {
                val msg = finalResponse.getString("msg")
                ToastUtil.showToast(msg ?: "")
                return@launch
            }

            // pendingId is set before the post, so it already holds planId when the response is
            // delivered on the bus.
            ShopDataHelper.instance.pendingId = planId
            HiDataBus.with<Any?>("open_house_shop").postValue(finalResponse)
            finish()
        }
    }

    /**
     * pos must still be a valid index into listData when the response arrives. Both the success
     * and empty results remove that row with an item-removed notification rather than a full
     * refresh.
     */
    private fun deletePlan(id: Int, pos: Int) {
        showDefaultLoading()
        CoroutineScopeKtx.launchIOWithErrorText(lifecycleScope, {
            dismissLoadingDialog()
        }) {
            val params = ArrayMap<String, Any>()
            params["plan_id"] = id
            params["pair_id"] = AppSettings.getPairId()
            val response = ApiManager.getApi().removeHousePlans(params)
            HttpResponseUtil.executeResponse(
                response,
                successBlock = {
                    dismissLoadingDialog()
                    adapter.listData.removeAt(pos)
                    adapter.notifyItemRemoved(pos)
                },
                failBlock = { msg ->
                    dismissLoadingDialog()
                    ToastUtil.showToast(msg)
                },
                emptyBlock = {
                    dismissLoadingDialog()
                    adapter.listData.removeAt(pos)
                    adapter.notifyItemRemoved(pos)
                }
            )
        }
    }

    /**
     * Renames on the server, then changes the bean in place at pos and refreshes only that row.
     * The cast assumes every list item is a ShopDesignListBean.
     */
    private fun modifyPlanName(id: Int, name: String, pos: Int) {
        showDefaultLoading()
        CoroutineScopeKtx.launchIOWithErrorText(lifecycleScope, {
            dismissLoadingDialog()
        }) {
            val params = ArrayMap<String, Any>()
            params["plan_id"] = id
            params["pair_id"] = AppSettings.getPairId()
            params["name"] = name
            val response = ApiManager.getApi().updateHousePlansName(params)
            HttpResponseUtil.executeResponse(
                response,
                successBlock = {
                    dismissLoadingDialog()
                    (adapter.listData[pos] as ShopDesignListBean).name = name
                    adapter.notifyItemChanged(pos)
                },
                failBlock = { msg ->
                    dismissLoadingDialog()
                    ToastUtil.showToast(msg)
                },
                emptyBlock = {
                    dismissLoadingDialog()
                    (adapter.listData[pos] as ShopDesignListBean).name = name
                    adapter.notifyItemChanged(pos)
                }
            )
        }
    }

    /**
     * Fills the list once at start. setData replaces whatever the adapter held, and no loading
     * dialog is shown. The first block shows a generic network failure toast.
     */
    private fun loadData() {
        CoroutineScopeKtx.launchIOWithErrorText(lifecycleScope, {
            ToastUtil.showToast("网络请求失败，请重试")
        }) {
            val response = ApiManager.getApi().getHousePlanList()
            HttpResponseUtil.executeResponse(
                response,
                successBlock = {
                    adapter.setData(it)
                    adapter.notifyDataSetChanged()
                },
                failBlock = { msg ->
                    ToastUtil.showToast(msg)
                }
            )
        }
    }
}
