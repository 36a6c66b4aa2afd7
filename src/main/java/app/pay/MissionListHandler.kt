/*
 * Handles a loaded task list. It dismisses the request's loading dialog, filters the missions,
 * posts the result to taskV2Data, and saves the unreward flag into the cached main data.
 */
package app.pay

import android.app.Activity
import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.bean.MainBean
import com.lansavik.belroto.bean.TaskBeanV2
import com.lansavik.belroto.util.AppSettings

class MissionListHandler(private val mainBean: MainBean, private val coroutine: LoadTaskInfoRequest) : (TaskBeanV2) -> kotlin.Unit {
  override operator fun invoke(taskBean: TaskBeanV2) {
    coroutine.loading.element?.run {
      if (isShowing) {
        if ((coroutine.context as Activity).isFinishing || (coroutine.context as BaseActivity).isDestroyed) {
        } else {
          dismiss()
        }
      }
    }
    // Ids 19 and 32 are dropped. Missions with a null id are kept, because null != false is true,
    // and a null missions list stays null.
    taskBean.missions =
      taskBean.missions
        ?.filterTo(arrayListOf()) { item -> // 过滤掉 id 为 19 和 32 的任务
          item.id?.run {
            this != 19 && this != 32
          } != false
        }

    // 更新任务列表
    coroutine.taskManager.taskV2Data.postValue(taskBean)

    // 更新主数据
    mainBean.missionUnrewardFlag = taskBean.missionUnrewardFlag
    AppSettings.saveMainData(mainBean)
  }
}
