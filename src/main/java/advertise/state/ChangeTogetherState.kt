/*
 * Closed set of outcomes for a change-together flow: idle, loading, success, failed, or a time
 * with a lunar flag.
 */
package advertise.state

sealed class ChangeTogetherState {
    object Success:ChangeTogetherState()
    object Idle : ChangeTogetherState() // 初始空闲
    object Loading : ChangeTogetherState() // 加载中
    data class ChangeTogetherTime(
        val isLunar:Boolean, val time:String
    ):ChangeTogetherState()

    object Failed : ChangeTogetherState() // 加载失败
}
