/*
 * Turns intents sent on the channel into screen states published through a StateFlow. One
 * coroutine drains the channel and passes each intent to commentLoading. That function runs
 * intentToState through launchIO and writes the result to uiState on the main dispatcher. The
 * other lambda given to launchIO sets Failed and toasts its argument. The VIP branch also fills
 * singleItemId and singleProductMoney, which callers read after that state arrives.
 * parseAdvertiseList decodes a built-in list instead of fetching one.
 */
package advertise.state

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.http.HttpResponseUtil
import app.pay.AdvertiseHelper
import com.alibaba.fastjson.JSON
import com.lansavik.belroto.CloserApp
import com.lansavik.belroto.bean.AdvertiseBean
import com.lansavik.belroto.bean.AdvertisePosition
import com.lansavik.belroto.util.ToastUtil
import com.lansavik.belroto.util.launchIO
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import adx.AdxUtil

class PersonCenterViewModel : ViewModel()  {
    /**
     * Unlimited capacity, so sending never suspends or fails for lack of space. Intents are taken
     * in arrival order by the single collector started in init.
     */
    val intents = Channel<ChangeTogetherState>(Channel.UNLIMITED)
    /**
     * Starts as Failed before any intent is handled. The error path in commentLoading writes the
     * same value, so observers cannot tell the two apart.
     */
    private val uiState: MutableStateFlow<PersonCenterState> = MutableStateFlow(PersonCenterState.Failed)

    val state: StateFlow<PersonCenterState>
        get() = uiState

    private val repository: AdvertiseRepository = AdvertiseRepository()

    /**
     * Properties declared below this block, such as advertiseJson, are initialized only after it
     * runs.
     */
    init {
        collectIntents()
    }

    /**
     * Written only by the Failed branch of intentToState. It is left empty when the VIP response
     * is null or its id is 0.
     */
    var singleItemId: String = ""
    /**
     * Written only by the Failed branch. It is 0 when the response or its field is null.
     */
    var singleProductMoney :Int= 0

    /**
     * Parses advertiseJson again on every call, so each caller gets a new list.
     */
    fun parseAdvertiseList(): List<AdvertiseBean.ListBean> {
        val ads: List<AdvertiseBean.ListBean> = JSON.parseArray(
            advertiseJson,
            AdvertiseBean.ListBean::class.java
        )
        return ads
    }

    // 在init块中消费所有意图
    private fun collectIntents() {
        viewModelScope.launch {
            // A flow from consumeAsFlow may be collected only once. This collect does not return
            // while the channel stays open, so the coroutine lasts until viewModelScope is
            // cancelled.
            intents.consumeAsFlow().collect { intent ->
                // 统一异常处理
               commentLoading(intent)
            }
        }
    }

    /**
     * Each intent gets its own coroutine, so a slow request does not hold up later intents. When
     * requests overlap, whichever finishes last sets the state.
     */
    private fun commentLoading(intent: ChangeTogetherState) {

        viewModelScope.launchIO({
            uiState.value = PersonCenterState.Failed
            ToastUtil.showToast(it.toString())
        }) {
            // Writes uiState on Main, so the value observers see always comes from the main
            // thread.
            withContext(Dispatchers.Main) {
                uiState.value = intentToState(intent)
            }
        }
    }

    /**
     * Intents map to work as follows: Idle fetches ads, Loading fetches person-center ads, Failed
     * fetches VIP info, ChangeTogetherTime posts a time, and Success makes no request.
     */
    suspend fun intentToState(intent: ChangeTogetherState): PersonCenterState {
        return when (intent) {
            is ChangeTogetherState.Idle -> {
                val response = repository.fetchAdvertises()
                val map = HttpResponseUtil.executeResponseFlow(response)
                // Only the first element's list is used. A null response, an empty result or a
                // null list all give an empty ArrayList, so CenterLists never receives null.
                val bean = map?.getOrNull(0)?.list ?: ArrayList()
                return PersonCenterState.CenterLists(bean)
            }

            is ChangeTogetherState.Loading -> {
                val pos = AdvertisePosition.PERSON_CENTER.pos
                // Ads already held by AdvertiseHelper for this position win, and the network is
                // used only when that slot holds nothing.
                if (null != AdvertiseHelper.instance.pageAds[pos]) {
                    val map = AdvertiseHelper.instance.pageAds[pos]
                    val bean = map ?: ArrayList()
                    return PersonCenterState.CenterLists(bean)
                } else {
                    // The !! throws NullPointerException when CloserApp has no context.
                    val param = AdxUtil.buildDeviceParams(CloserApp.getContext()!!)
                    val response = repository.fetchPersonCenterAdvertises(param)
                    val map = HttpResponseUtil.executeResponseFlow(response)
                    val bean = map?.getOrNull(0)?.list ?: ArrayList()
                    return PersonCenterState.CenterLists(bean)
                }
            }

            is ChangeTogetherState.Failed -> {
                val response = repository.fetchVipInfo()
                val mVipInfo = HttpResponseUtil.executeResponseFlow(response)

                // For example, an id of 123 gives "123" and an id of 0 gives "". A null response
                // turns into -1, which passes the check, but the second elvis then falls back to
                // "", so the result is still empty.
                val singleItemIdInt = mVipInfo?.single_item_id ?: -1
                singleItemId =
                    if (singleItemIdInt != 0) (mVipInfo?.single_item_id ?: "")
                        .toString() else ""
                singleProductMoney = mVipInfo?.single_product_money ?: 0
                return PersonCenterState.VipInfoState(mVipInfo)
            }

            is ChangeTogetherState.ChangeTogetherTime -> {
                val params = mutableMapOf<String, Any>()
                // These key strings are what the request sends. Renaming them changes the payload.
                params["isnunar"] = intent.isLunar
                params["lovetime"] = intent.time

                val response = repository.postMap(params)
                val isSuccess = HttpResponseUtil.executeResponseFlow(response)
                // Whatever executeResponseFlow returns is wrapped unchecked, including null.
                return PersonCenterState.SuccessState(isSuccess)
            }

            is ChangeTogetherState.Success->{
                // No request is made here. The intent only moves the state to Loading.
                return PersonCenterState.Loading
            }
        }
    }

    /**
     * A fixed JSON array of nine entries, read by parseAdvertiseList as AdvertiseBean.ListBean
     * objects whose fields map by name. Entries with ids 59, 78, 114 and 60 have group_id 1, and
     * the remaining five have group_id 2.
     */
    private val advertiseJson =
        "[{\"id\":59,\"main_title\":\"登录记录\",\"sub_title\":\"登录记录\",\"target_type\":2,\"target\":\"yldear://loginRecord\",\"corner_icon\":\"https://img.example/1642473333.png\",\"image\":\"https://img.example/1652770424.png\",\"begtime\":1630647962,\"endtime\":0,\"rule_id\":0,\"belong_group\":0,\"poster_type\":0,\"notice_icon\":\"\",\"notice_type\":0,\"direction\":0,\"income_type_id\":0,\"group_id\":1,\"state\":0,\"ad_type\":0,\"adx\":null,\"extra\":null},{\"id\":78,\"main_title\":\"桌面传图\",\"sub_title\":\"桌面传图\",\"target_type\":1,\"target\":\"yldear://desktop\",\"corner_icon\":\"\",\"image\":\"https://img.example/1652770829.png\",\"begtime\":1630647962,\"endtime\":0,\"rule_id\":25,\"belong_group\":0,\"poster_type\":0,\"notice_icon\":\"\",\"notice_type\":0,\"direction\":0,\"income_type_id\":0,\"group_id\":1,\"state\":0,\"ad_type\":0,\"adx\":null,\"extra\":null},{\"id\":114,\"main_title\":\"个性化首页\",\"sub_title\":\"个性化首页\",\"target_type\":2,\"target\":\"yldear://mainPageChange\",\"corner_icon\":\"\",\"image\":\"https://img.example/1652789173.png\",\"begtime\":1630647962,\"endtime\":0,\"rule_id\":29,\"belong_group\":0,\"poster_type\":0,\"notice_icon\":\"\",\"notice_type\":0,\"direction\":0,\"income_type_id\":0,\"group_id\":1,\"state\":0,\"ad_type\":0,\"adx\":null,\"extra\":null},{\"id\":60,\"main_title\":\"定制开屏\",\"sub_title\":\"定制开屏\",\"target_type\":2,\"target\":\"yldear://customizeSplashScreen\",\"corner_icon\":\"https://img.example/1642473333.png\",\"image\":\"https://img.example/1652789234.png\",\"begtime\":1630647962,\"endtime\":0,\"rule_id\":0,\"belong_group\":0,\"poster_type\":0,\"notice_icon\":\"\",\"notice_type\":0,\"direction\":0,\"income_type_id\":0,\"group_id\":1,\"state\":0,\"ad_type\":0,\"adx\":null,\"extra\":null},{\"id\":140,\"main_title\":\"小组件\",\"sub_title\":\"小组件\",\"target_type\":2,\"target\":\"yldear://widget\",\"corner_icon\":\"\",\"image\":\"https://img.example/1657251499.png\",\"begtime\":1630647962,\"endtime\":0,\"rule_id\":37,\"belong_group\":0,\"poster_type\":0,\"notice_icon\":\"\",\"notice_type\":0,\"direction\":0,\"income_type_id\":0,\"group_id\":2,\"state\":0,\"ad_type\":0,\"adx\":null,\"extra\":null},{\"id\":141,\"main_title\":\"用户反馈\",\"sub_title\":\"用户反馈\",\"target_type\":2,\"target\":\"yldear://feedback\",\"corner_icon\":\"\",\"image\":\"https://img.example/1657251569.png\",\"begtime\":1630647962,\"endtime\":0,\"rule_id\":37,\"belong_group\":0,\"poster_type\":0,\"notice_icon\":\"\",\"notice_type\":0,\"direction\":0,\"income_type_id\":0,\"group_id\":2,\"state\":0,\"ad_type\":0,\"adx\":null,\"extra\":null},{\"id\":142,\"main_title\":\"分享安利\",\"sub_title\":\"分享安利\",\"target_type\":2,\"target\":\"yldear://shareOther\",\"corner_icon\":\"\",\"image\":\"https://img.example/1657251618.png\",\"begtime\":1630647962,\"endtime\":0,\"rule_id\":37,\"belong_group\":0,\"poster_type\":0,\"notice_icon\":\"\",\"notice_type\":0,\"direction\":0,\"income_type_id\":0,\"group_id\":2,\"state\":0,\"ad_type\":0,\"adx\":null,\"extra\":null},{\"id\":143,\"main_title\":\"好评保护\",\"sub_title\":\"好评保护\",\"target_type\":2,\"target\":\"yldear://comment\",\"corner_icon\":\"\",\"image\":\"https://img.example/1657251668.png\",\"begtime\":1630647962,\"endtime\":0,\"rule_id\":37,\"belong_group\":0,\"poster_type\":0,\"notice_icon\":\"\",\"notice_type\":0,\"direction\":0,\"income_type_id\":0,\"group_id\":2,\"state\":0,\"ad_type\":0,\"adx\":null,\"extra\":null},{\"id\":144,\"main_title\":\"关于我们\",\"sub_title\":\"关于我们\",\"target_type\":2,\"target\":\"yldear://aboutUs\",\"corner_icon\":\"\",\"image\":\"https://img.example/1657251748.png\",\"begtime\":1630647962,\"endtime\":0,\"rule_id\":37,\"belong_group\":0,\"poster_type\":0,\"notice_icon\":\"\",\"notice_type\":0,\"direction\":0,\"income_type_id\":0,\"group_id\":2,\"state\":0,\"ad_type\":0,\"adx\":null,\"extra\":null}]"
}
