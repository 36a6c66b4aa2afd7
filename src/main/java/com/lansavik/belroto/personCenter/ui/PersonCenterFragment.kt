/*
 * Builds the personal-center screen: two function lists filled from advertisement data, the VIP
 * card, the "together" date editor and buying VIP for the other person. initLogic runs initData,
 * initView and initListener in that order, so the adapters exist before initView attaches them to
 * the RecyclerViews. initData sends a start intent to the activity-scoped PersonCenterViewModel
 * and handles each state it emits, and it also observes LiveData and a bus event. Fields such as
 * loveTime, pickerView, singleItemId, singleProductMoney and otherMemberGoods carry values from
 * the picker and state callbacks into later state handling and the purchase flow.
 */
package com.lansavik.belroto.personCenter.ui

import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.binding.PersonCenterFragmentBinding
import app.dialog.BuyVipDialog
import app.dialog.PayDialog
import app.mainpage.HomeViewModel
import app.pay.AdvertiseHelper
import app.pay.ChatMessageHelper
import app.pay.PayManager
import advertise.state.ChangeTogetherState
import advertise.state.PersonCenterState
import advertise.state.PersonCenterViewModel
import com.bigkoo.pickerview.view.BasePickerView
import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.base.BaseFragmentVB
import com.lansavik.belroto.bean.AdvertiseBean
import com.lansavik.belroto.bean.LiveDataBean
import com.lansavik.belroto.bean.VipGoodsBean
import com.lansavik.belroto.bean.VipInfoBean
import com.lansavik.belroto.util.AppUtil
import com.lansavik.belroto.util.DimenUtil
import com.lansavik.belroto.util.HiDataBus
import com.lansavik.belroto.util.LoginHelper
import com.lansavik.belroto.util.Reporter
import com.lansavik.belroto.util.RollTextUtil
import com.lansavik.belroto.util.ToastUtil
import com.lansavik.belroto.util.UserSession
import com.lansavik.belroto.util.WidgetHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class PersonCenterFragment : BaseFragmentVB() {

    companion object {
        const val OPERATION_KEY = "OPERATION"
        const val OPEN_SHARE_KEY = "OPEN_SHARE"
    }

    /**
     * Inflates the binding, keeps it in the field that the rest of the fragment reads through safe
     * calls, and returns the same instance.
     */
    override fun getBinding(): ViewBinding {
        binding = PersonCenterFragmentBinding.inflate(layoutInflater)
        return binding!!
    }

    override fun initLogic() {
        initData()
        initView()
        initListener()
    }

    /**
     * Adds 20dp below every item, including the last row, so grid rows are spaced apart.
     */
    class BottomSpaceDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, itemPosition: Int, parent: RecyclerView) {
            outRect.bottom = DimenUtil.dpToPxInt(20)
        }
    }

    /**
     * Obtained from the activity's ViewModelProvider, so the instance lives as long as the host
     * activity rather than this fragment.
     */
    private lateinit var mViewModel: PersonCenterViewModel

    private var binding: PersonCenterFragmentBinding? = null

    private var pickerView: BasePickerView? = null

    /**
     * Written by the date picker callback before the change intent is sent, then read when
     * SuccessState arrives.
     */
    private var loveTime = ""

    /**
     * Empty when the server sends a single_item_id of 0.
     */
    private var singleItemId = ""

    /**
     * Passed to showPayOptionsOf as the price, which divides it by 100 with integer division.
     */
    private var singleProductMoney = 0

    /**
     * When this list is non-empty, the purchase click shows a goods dialog instead of using the
     * single item.
     */
    private var otherMemberGoods: MutableList<VipGoodsBean>? = null

    private var gridAdapter: FunctionGridAdapter? = null // 网络功能（网格）
    private var linearAdapter: FunctionLinearAdapter? = null  // 本地功能（列表）

    private var goodsDialog: BuyVipDialog? = null

    fun initData() {
        // The guard lets initData run more than once while reusing the same ViewModel.
        if (!::mViewModel.isInitialized) {
            mViewModel = ViewModelProvider(requireActivity()).get(PersonCenterViewModel::class.java)
        }

        // Adapters are created only when the context is non-null; otherwise initView attaches null
        // adapters and the lists stay empty.
        context?.let {
            gridAdapter = FunctionGridAdapter(it)
            linearAdapter = FunctionLinearAdapter(it)
        }
        // 读取缓存的VIP信息并显示
        UserSession.vipInfo?.let { cached ->
            updateVipInfo(cached)
        }

        // The start intent depends on device support: Idle for supported devices, Loading
        // otherwise. The collect below suspends for as long as the flow stays active, so every
        // state is handled inside this coroutine.
        lifecycleScope.launch(Dispatchers.Main) {
            if (AppUtil.isSupportedDevice()) {
                mViewModel.intents.send(ChangeTogetherState.Idle)
            } else {
                mViewModel.intents.send(ChangeTogetherState.Loading)
            }
            mViewModel.state.collect { state ->
                when (state) {
                    is PersonCenterState.Idle -> {
                        refreshIfActivityAlive()
                    }
                    is PersonCenterState.Failed,
                    PersonCenterState.Loading -> {
                        dispatchIfActivityAlive()
                    }
                    is PersonCenterState.CenterLists -> {
                        // Group 1 items go to the grid and all other items go to the list; the
                        // Failed intent is sent afterwards.
                        updateAdvertises(state.listValue)
                        mViewModel.intents.send(ChangeTogetherState.Failed)
                    }
                    is PersonCenterState.SuccessState -> {
                        // Comparing with true treats a null successValue like false. In both cases
                        // the Success intent is still sent afterwards.
                        if (state.successValue == true) {
                            UserSession.mainBean?.apply {
                                // Inside apply, a bare loveTime refers to the bean's property, so
                                // the fragment's field needs the qualified this.
                                loveTime = this@PersonCenterFragment.loveTime
                                UserSession.saveMainData(this)
                                binding?.viewInfo?.setTogetherText(this)
                                ToastUtil.showToast("修改成功")
                                WidgetHelper.Companion.instance.refreshWidget(requireContext(), this)
                            }
                            // Appends midnight and a +08:00 offset to the picked date string
                            // before sending it.
                            ChatMessageHelper.instance.sendPairInfoChange(loveTime + "T00:00:00+08:00")
                            // The picker is only dismissed on success, so after a failed change it
                            // stays open.
                            pickerView?.dismiss()
                            pickerView = null
                        }
                        mViewModel.intents.send(ChangeTogetherState.Success)
                    }
                    is PersonCenterState.VipInfoState -> {
                        state.infoValue?.let {
                            UserSession.vipInfo = it
                            // Maps 0 to an empty string, which then becomes the default item id in
                            // showPayOptionsOf.
                            singleItemId = if (it.single_item_id == 0) "" else "${it.single_item_id}"
                            singleProductMoney = it.single_product_money
                            otherMemberGoods = it.other_member_goods
                            // The session and purchase fields are updated even when the fragment
                            // is not added; only the view update is skipped.
                            if (isAdded) {
                                updateVipInfo(it)
                            }
                            // Success is only sent when infoValue is non-null.
                            mViewModel.intents.send(ChangeTogetherState.Success)
                        }
                    }
                }
            }
        }
        // 监听main数据变化，及时更新UI显示
        LiveDataBean.mainData.observe(this) { mainBean ->
            if (mainBean != null && isAdded) {
                binding?.viewInfo?.setTogetherText(mainBean)
                binding?.viewInfo?.updateUserInfo(mainBean)
            }
        }
        // 监听自己头像挂件更新
        HomeViewModel.instance.frameUpdated.observe(this) { updated ->
            if (updated) {
                binding?.viewInfo?.updateSelfAvatarFrame()
            }
        }
        // 监听气泡更新
        HomeViewModel.instance.bubbleUpdatedLiveData.observe(this) { updated ->
            if (updated) {
                binding?.viewInfo?.updateVipIconVisibility()
            }
        }
        // 监听购买成功，延迟刷新 VIP 相关数据
        HiDataBus.with<Boolean>("VIP_PAY_SUCCESS").observe(this) { success ->
            if (success) {
                // 延迟1.5秒后刷新
                Handler(Looper.getMainLooper()).postDelayed({
                    // The Handler is not tied to the lifecycle, so isAdded is checked again once
                    // the 1.5 second delay has passed. The same start intent as in initData is
                    // then sent again.
                    if (isAdded) {
                        // VIP信息
                        lifecycleScope.launch {
                            if (AppUtil.isSupportedDevice()) {
                                mViewModel.intents.send(ChangeTogetherState.Idle)
                            } else {
                                mViewModel.intents.send(ChangeTogetherState.Loading)
                            }
                        }
                    }
                }, 1500)
            }
        }

    }

    fun initListener() {
        binding?.viewInfo?.setOnClickListener(object : PersonCenterInfoView.ActionListener {
            override fun onTogetherClick() {
                if (!isAdded) return
                // Ignores rapid repeated taps so the picker is not opened twice.
                if (AppUtil.isRapidRepeat()) return
                if (AppUtil.isSupportedDevice()) {
                    Reporter.trackEvent("SimplePersonCenter.CK", "pt", "时间")
                }
                // The callback's picker and date are stored before the intent is sent, so
                // SuccessState handling can dismiss the picker and save the date.
                LoginHelper.showLoveTimePicker(requireActivity()) { result, lovetime, picker ->
                    lifecycleScope.launch(Dispatchers.Main) {
                        pickerView = picker
                        loveTime = lovetime
                        mViewModel.intents.send(ChangeTogetherState.ChangeTogetherTime(result, lovetime))
                    }
                }
            }
        })
    }

    fun initView() {
        // If the fragment is not added, the RecyclerViews get no adapters or layout managers.
        if (!isAdded) return
        binding?.let {
            // 网络功能项（网格）
            it.rvNetFunList.apply {
                adapter = gridAdapter
                // Four columns.
                layoutManager = GridLayoutManager(this@PersonCenterFragment.context, 4)
                addItemDecoration(BottomSpaceDecoration())
            }
            // 本地功能项（列表）
            it.rvLocalFunList.apply {
                adapter = linearAdapter
                layoutManager = LinearLayoutManager(this@PersonCenterFragment.context)
            }
            it.viewInfo.setEventCallback {
                if (!isAdded) return@setEventCallback
                Reporter.trackUiClick("个人中心-为对方开通")
                // With selectable goods, each chosen item's sale_price and id feed the pay dialog.
                // Otherwise the single-item defaults are used, which can be an empty id and a
                // price of 0.
                otherMemberGoods?.let { data ->
                    if (data.isNotEmpty()) {
                        // 有可选商品时弹出dialog选择
                        goodsDialog = BuyVipDialog(
                            requireActivity(),
                            data,
                            onClick = { item: VipGoodsBean ->
                                showPayOptionsOf(item.sale_price, item.id.toString())
                            },
                        )
                        goodsDialog?.show()
                        return@setEventCallback
                    }
                }
                // 使用默认的itemId和价格
                showPayOptionsOf(singleProductMoney, singleItemId)
            }
        }
    }

    private fun updateAdvertises(list: List<AdvertiseBean.ListBean>) {
        // 网络功能
        val netData = list.filter {
            it.group_id == 1
        }
        // Hides the whole grid section when no group 1 items exist.
        if (netData.isEmpty()) {
            binding?.viewNetFuncList?.let {
                RollTextUtil.setGone(it)
            }
        } else {
            binding?.viewNetFuncList?.let {
                RollTextUtil.setVisible(it)
            }
        }
        // Clearing and then adding replaces the entire contents, and notifyDataSetChanged redraws
        // every row.
        gridAdapter?.items?.clear()
        gridAdapter?.items?.addAll(netData)
        gridAdapter?.notifyDataSetChanged()

        // 本地功能
        val linearData = list.filter { it.group_id != 1 }
        linearAdapter?.items?.clear()
        linearAdapter?.items?.addAll(linearData)
        linearAdapter?.notifyDataSetChanged()

        // For each ad_type 2 item that has Android extras, reports a third-party ad event. Missing
        // fields are passed as empty strings.
        list.forEach { bean ->
            if (bean.ad_type == 2 && bean.extra?.android != null) {
                val parameter = bean.extra?.android
                AdvertiseHelper.instance.reportThirdAdEvent(
                    requireContext(), parameter?.appKey ?: "", parameter?.placeId ?: "",
                    parameter?.placeMaterialId ?: "", parameter?.materialId ?: "",
                    false,
                )
            }
        }
    }

    private fun updateVipInfo(vipInfoBean: VipInfoBean) {
        binding?.viewInfo?.updateVipCard(vipInfoBean)
        // initAdapter is called again after every card update, including the cached update in
        // initData.
        binding?.viewInfo?.initAdapter()
    }

    private fun showPayOptionsOf(price: Int, itemId: String) {
        // Integer division reports whole units, so a price of 1990 is tracked as "19".
        Reporter.trackEvent("BuyForOther.CK", "money", "${price / 100}", "type", "个人中心")
        // The two actions differ only in the second argument, 1 versus 2. Each dismisses
        // goodsDialog first, which is null on the default path, so nothing is dismissed there.
        val payOneAction = {
            goodsDialog?.dismiss()
            PayManager.getInstance().buyVipProduct(
                this.activity as BaseActivity,
                1,
                itemId,
                false,
                0,
                0,
                1,
                1,
                price / 100,
                45,
            )
        }
        val payTwoAction = {
            goodsDialog?.dismiss()
            PayManager.getInstance().buyVipProduct(
                this.activity as BaseActivity,
                2,
                itemId,
                false,
                0,
                0,
                1,
                1,
                price / 100,
                45,
            )
        }
        PayDialog(activity as BaseActivity, payOneAction, payTwoAction).show()
    }

    fun onVipInfo(vipInfoBean: VipInfoBean) {

    }

    override fun onDestroy() {
        super.onDestroy()
        // markDetached is called before the binding is cleared, while viewInfo is still
        // reachable.
        binding?.viewInfo?.markDetached()
        // After this, every binding access in callbacks and collectors becomes a no-op.
        binding = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // The event name depends on device support, and trackEventOnce is called on every resume.
        val event = if (AppUtil.isSupportedDevice()) "SimplePersonCenter.IM" else "PersonalCenter.IM"
        Reporter.trackEventOnce(event)
        Reporter.trackUiLaunch("个人中心")
    }
}
