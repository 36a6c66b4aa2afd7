package advertise.state

import com.lansavik.belroto.bean.AdvertiseBean
import com.lansavik.belroto.bean.VipInfoBean

/**
 * 功能：个人中心页面在获取广告推荐时的 UI 状态机定义。
 * 作用：统一封装接口加载过程中的不同阶段，便于页面根据状态动态渲染。
 */
sealed class PersonCenterState {

    /**
     * 功能：初始欢迎/空闲状态，通常在页面展示前出现。
     */
    object Idle : PersonCenterState()

    /**
     * 功能：数据加载中状态，表明正在请求广告数据。
     */
    object Loading : PersonCenterState()

    /**
     * 功能：广告成功加载后的状态。
     * @param list 广告列表
     */
    data class CenterLists(val listValue: List<AdvertiseBean.ListBean>) : PersonCenterState()

    /**
     * successValue is nullable, so null is a third outcome beside true and false.
     */
    data class SuccessState(val successValue: Boolean?) : PersonCenterState()


    /**
     * infoValue may be null; rendering code must handle the missing case.
     */
    data class VipInfoState(val infoValue: VipInfoBean?) : PersonCenterState()

    /**
     * 功能：加载失败状态，用于呈现错误提示，如重试按钮等。
     */
    object Failed : PersonCenterState()
}
