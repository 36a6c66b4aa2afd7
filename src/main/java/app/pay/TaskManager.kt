/*
 * Keeps the task and check-in state of the current pair in LiveData and runs the network calls
 * that change it. Most public methods launch a coroutine on GlobalScope, call ApiManager.getApi(),
 * and pass the result to HttpResponseUtil.executeResponse with three callbacks, the first of which
 * receives the response data and posts it or reloads tasks. Check-in and completion paths end in
 * reloadTasks, which refills the private taskData that isTaskDone reads. So isTaskDone answers
 * from the last list that reached the main thread. Reward dialogs and the shrinking stamp
 * animation are attached to the calling activity.
 */
package app.pay

import android.app.Activity
import com.lansavik.belroto.util.CoroutineScopeKtx
import android.app.Dialog
import android.content.Context
import android.view.View
import androidx.collection.ArrayMap
import app.http.ApiManager
import app.dialog.LoadingDialog
import app.dialog.SignInSuccessDialog
import shop.ShopDataHelper
import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.bean.BaseBean
import com.lansavik.belroto.bean.CheckBean
import com.lansavik.belroto.util.AppSettings
import com.lansavik.belroto.util.RefreshDataUtil
import com.lansavik.belroto.util.ToastUtil
import com.lansavik.belroto.util.VipNavigator
import com.lansavik.belroto.util.launchIO
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.withContext
import android.view.animation.AccelerateInterpolator
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.lifecycle.MutableLiveData
import app.dialog.SignInRewardDialog
import app.http.HttpResponseUtil
import com.alibaba.fastjson.JSONObject
import com.lansavik.belroto.R
import com.lansavik.belroto.bean.CompleteTaskBean
import com.lansavik.belroto.bean.HeartGoldChangeBean
import com.lansavik.belroto.bean.TaskBean
import com.lansavik.belroto.bean.TaskBeanV2
import com.lansavik.belroto.bean.TaskInfoBean
import com.lansavik.belroto.bean.TaskNewBean
import com.lansavik.belroto.util.AppUtil
import com.lansavik.belroto.util.DimenUtil
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

/**
 * Process-wide singleton holding the LiveData for the task list, completed tasks, new tasks and
 * the V2 list. Values are posted with postValue, so the requests below may finish
 * on any thread.
 *
 * Every public method here casts the context to BaseActivity, so callers must pass one; any other
 * Context throws.
 */
class TaskManager {
    /**
     * Written only by loadDemoTasks and reloadTasks and read only by isTaskDone, while the other
     * LiveData fields are observed from outside.
     */
    private val taskData = MutableLiveData<TaskBean>()
    val completeTaskLiveData = MutableLiveData<CompleteTaskBean>()
    val taskNewLiveData = MutableLiveData<TaskNewBean>()
    val taskV2Data = MutableLiveData<TaskBeanV2>()
    var heartGoldChange: HeartGoldChangeBean? = null
    var signedLiveData = MutableLiveData<Boolean>()

    companion object {
        // lazy is synchronized by default, so the first access from any thread builds the one
        // shared instance that loadTaskV2 posts into.
        val instance: TaskManager by lazy { TaskManager() }
    }

    /**
     * Read on every call, so each request uses the current main data; if mainBean or its pairId is
     * null, Kotlin's nullable toString sends the text "null".
     */
    private fun pairId() = AppSettings.mainBean?.pairId.toString()

    /**
     * Fills the task list with local placeholder data.
     */
    fun loadDemoTasks() {
        val taskBean = TaskBean()
        val checkInTasks = mutableListOf<TaskInfoBean>()
        // Both demo lists get seven entries, so the non-empty check in isTaskDone passes on demo
        // data.
        repeat(7) {
            checkInTasks.add(TaskInfoBean(10, 1))
        }
        taskBean.checkIn = checkInTasks

        val activityTasks = mutableListOf<TaskInfoBean>()
        repeat(7) {
            activityTasks.add(TaskInfoBean("first_decorate", "装扮小家", "装扮小家", 20, 2))
        }
        taskBean.activities = activityTasks
        // postValue applies the value later on the main thread, so taskData.value read right after
        // this call may still hold the old list.
        taskData.postValue(taskBean)
    }

    fun achievementReward(context: Context?, achievementId: Int, onRewardSuccess: () -> Unit) {
        // Runs on the main thread so the LoadingDialog can be built and shown; with a null context
        // no dialog exists and the holder stays null.
        GlobalScope.launch(Dispatchers.Main) {
            val loadingDialog = Ref.ObjectRef<LoadingDialog?>()
            if (context != null) {
                loadingDialog.element = LoadingDialog(context).apply { show() }
            }
            // The same Ref.ObjectRef goes to both the error handler and the reward coroutine, so
            // both see the one dialog created above.
            launchIO(DismissOnError(context, loadingDialog)) {
                AchievementRewardCoroutine(context, achievementId, onRewardSuccess, loadingDialog).invoke()
            }
        }
    }

    fun missionReward(context: Context?, missionId: String, rewardKey: String, onSuccess: () -> Unit) {
        // Without a context nothing is requested and onSuccess is never called.
        if (context == null) return
        // 添加Loading
        val loadingDialog = Ref.ObjectRef<LoadingDialog?>()
        loadingDialog.element = LoadingDialog(context)
        // The cast throws ClassCastException for a context that is not a BaseActivity; the dialog
        // is created either way but shown only while the activity is alive.
        if (!(context as BaseActivity).isFinishing && !context.isDestroyed) {
            loadingDialog.element?.show()
        }
        // A failed request only dismisses the loading dialog.
        val job = MissionRewardJob(missionId, rewardKey, onSuccess)
        CoroutineScopeKtx.launchIO(GlobalScope, MissionRewardFailLambda(context, job, loadingDialog)) {
            missionRewardCoroutine(context, job, loadingDialog)
        }
    }

    fun checkIn(dayIndex: Int, context: Context?, checkBean: CheckBean, view: View? = null) {
        GlobalScope.launch(Dispatchers.Main) {
            // bean may be null, so each toast below falls back to an empty message.
            val bean = ApiManager.getApi().checkIn(dayIndex)
            HttpResponseUtil.executeResponse(bean, {
                // the gold and the mission list follow the sign-in, the list after the gold it saves again
                RefreshDataUtil.refreshMainDataOnly { loadTaskInfoCoroutine(context, false) }
                // showCheckReward requests the task list again, with a loading dialog, either
                // directly or from the reward dialog's callback.
                showCheckReward(context, checkBean, view)
            }, {
                ToastUtil.showToast(bean?.msg ?: "")
            }, {
                ToastUtil.showToast(bean?.msg ?: "")
            })
        }
    }

    /**
     * Sends the gold change of a mission to the chat partner.
     */
    fun notifyGoldUpdate(name: String, goldAdd: Int) {
        val jsonData = JSONObject()
        jsonData.put("goldAdd", goldAdd)
        jsonData.put("name", name)
        ChatMessageHelper.instance.sendCmdWithData("missionUpdateGold", true, jsonData.toJSONString())
    }

    private fun showCheckReward(context: Context?, checkBean: CheckBean?, view: View?) {
        // VIP users get a reward dialog; everyone else gets a task reload, the stamp animation
        // when a view is given, and at most a gold toast.
        if (AppUtil.isVipValid()) {
            if (context != null) {
                var rewardNum = 0
                var rewardName = "金币"
                // With a null checkBean the VIP branch shows nothing and does not reload tasks.
                if (checkBean != null) {
                    rewardNum = checkBean.reward_real_num
                    val name = checkBean.reward_name
                    if (!name.isNullOrEmpty()) {
                        rewardName = name
                    }
                    // The dialog gets half the real reward by integer division, so a
                    // reward_real_num of 31 shows 15, while the gold toast in its callback reports
                    // the full 31; rewardName keeps its default when reward_name is null or empty.
                    val dialog: Dialog = SignInRewardDialog(
                        context,
                        rewardNum / 2,
                        rewardName,
                        rewardId = checkBean.id,
                        rewardUrl = checkBean.check_icon,
                        rewardType = checkBean.reward_type,
                        svgaUrl = checkBean.select_icon ?: ""
                    ) {
                        reloadTasks(context)
                        if (checkBean.reward_type == 1) {
                            ToastUtil.showGoldChangeToast(rewardName, 0, rewardNum)
                        }
                    }
                    // For a context that is not a BaseActivity, or one that is finishing, the
                    // dialog is never shown, so its callback never reloads tasks.
                    if (context is BaseActivity && !context.isFinishing) {
                        dialog.show()
                    }
                }
            }
        } else {
            reloadTasks(context)
            if (view != null) {
                // A non-null view with a null context makes !! throw NullPointerException after
                // reloadTasks has already been launched.
                showSignedAnimation(context!!, view)
            }
            if (checkBean != null && checkBean.reward_type == 1) {
                ToastUtil.showGoldChangeToast("金币", 0, checkBean.reward_real_num)
            }
        }
    }

    /**
     * Adds a 200dp stamp image over itemView inside the activity's animation_group, shrinks it,
     * and removes it when the animation ends.
     */
    fun showSignedAnimation(context: Context, itemView: View) {
        val imageView = ImageView(context)
        imageView.setImageResource(R.drawable.ic_has_signed)
        val location = IntArray(2)
        itemView.getLocationOnScreen(location)
        val params = FrameLayout.LayoutParams(DimenUtil.dpToPxInt(200), DimenUtil.dpToPxInt(200))
        // Half the image size is subtracted so the centres meet: with 100dp = 200px, an item at x
        // = 300 that is 200px wide gives 300 - 200 + 100 = 200, so the image spans 200 to 600 and
        // is centred on 400, as the item is.
        params.leftMargin = (location[0] - DimenUtil.dpToPxInt(100) + itemView.width / 2).toFloat().toInt()
        params.topMargin = (location[1] - DimenUtil.dpToPxInt(100) + itemView.height / 2).toFloat().toInt()
        (context as BaseActivity).findViewById<FrameLayout>(R.id.animation_group).addView(imageView, params)
        // Scales from full size to 30% about the image's own centre over 500 ms with acceleration;
        // fillAfter holds the shrunk frame until the listener removes the view.
        val animation = ScaleAnimation(
            1.0f, 0.3f, 1.0f, 0.3f,
            Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f
        )
        animation.duration = 500L
        animation.interpolator = AccelerateInterpolator()
        animation.fillAfter = true
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}

            // Removing the image here keeps repeated sign-ins from leaving stamps stacked in
            // animation_group.
            override fun onAnimationEnd(animation: Animation?) {
                context.findViewById<FrameLayout>(R.id.animation_group).removeView(imageView)
            }

            override fun onAnimationRepeat(animation: Animation?) {}
        })
        imageView.startAnimation(animation)
    }

    fun requestTaskResult(type: Int, complete: (String) -> Unit) {
        GlobalScope.launchIO {
            val bean = ApiManager.getApi().completeGuide(type)
            HttpResponseUtil.executeResponse(bean, {
                // the house's gold follows the reward
                RefreshDataUtil.refreshMainDataOnly()
                // The caller receives the returned gold as text, so 50 arrives as "50".
                complete.invoke(it.gold.toString())
            }, {
                // Here the second callback's own argument is shown, while the third falls back to
                // the response message.
                ToastUtil.showToast(it)
            }, {
                ToastUtil.showToast(bean?.msg ?: "")
            })
        }
    }

    fun completeTask(code: String, context: Context? = null, view: View? = null) {
        GlobalScope.launch(Dispatchers.Main) {
            // The task code is sent as a single "code" entry in an ArrayMap, together with the
            // pair id read when the request starts.
            val bean = ApiManager.getApi().completeActivity(pairId(), ArrayMap<String, String>().apply { put("code", code) })
            HttpResponseUtil.executeResponse(bean, {
                completeTaskLiveData.postValue(it)
                // Reloads with a loading dialog when a context is given; the stamp animation needs
                // both context and view.
                reloadTasks(context)
                if (context != null && view != null) {
                    showSignedAnimation(context, view)
                }
            }, {
                ToastUtil.showToast(bean?.msg ?: "")
            }, {
                ToastUtil.showToast(bean?.msg ?: "")
            })
        }
    }

    fun loadNewTask(code: String, context: Context?) {
        GlobalScope.launch(Dispatchers.Main) {
            val bean = ApiManager.getApi().getMission(code)
            HttpResponseUtil.executeResponse(bean, {
                taskNewLiveData.postValue(it)
            }, {
                ToastUtil.showToast(bean?.msg ?: "")
            }, {
                ToastUtil.showToast(bean?.msg ?: "")
            })
        }
    }

    /**
     * Marks the check-in items that are due and puts the last due one back into the list.
     */
    fun markCurrentCheck(list: List<CheckBean>?, listResult: (List<CheckBean>) -> Unit) {
        // A null list returns without calling listResult.
        if (list != null) {
            val checkList = ArrayList<CheckBean>()
            var currentIndex = 0
            list.forEachIndexed { index, item ->
                val bean = item.copy()
                // An unchecked item is marked when its window is open now or has already closed;
                // future or checked items stay as they are, and currentIndex ends at the last
                // marked position.
                if (isInTimeRange(bean.begtime, bean.endtime)) {
                    if (!bean.is_check) {
                        bean.currentCheck = true
                        checkList.add(bean)
                        currentIndex = index
                    }
                } else if (System.currentTimeMillis() / 1000 > bean.endtime && !bean.is_check) {
                    bean.currentCheck = true
                    checkList.add(bean)
                    currentIndex = index
                }
            }
            // Only the last marked copy goes back: if items 1 and 3 are unchecked and item 3's
            // window holds now, both copies are marked but only index 3 is replaced, and item 1
            // keeps its original object. With nothing marked, checkList is empty and the list is
            // unchanged. The cast needs a list that is mutable at runtime, or the set throws
            // UnsupportedOperationException.
            if (currentIndex != -1 && currentIndex <= list.size && checkList.isNotEmpty()) {
                (list as MutableList<CheckBean>)[currentIndex] = checkList.last()
            }
            // The caller gets back the same list object, changed in place.
            listResult.invoke(list)
        }
    }

    fun loadTaskV2(context: Context?) {
        GlobalScope.launch(Dispatchers.Main) {
            val bean = ApiManager.getApi().getNewMissionList()
            HttpResponseUtil.executeResponse(bean, {
                // Posts into the shared instance's field, not this object's, even when called on
                // another TaskManager.
                instance.taskV2Data.postValue(it)
            }, {
                ToastUtil.showToast(bean?.msg ?: "")
            }, {
                ToastUtil.showToast(bean?.msg ?: "")
            })
        }
    }

    fun isTaskDone(code: String): Boolean {
        // Reads the value already applied on the main thread, so a pending postValue is not yet
        // seen.
        val taskBean = taskData.value
        if (taskBean != null) {
            // With no data, or with an empty check-in or activity list, every code answers false.
            if (taskBean.checkIn.isNullOrEmpty() ||taskBean.activities.isNullOrEmpty() ) {
                return false
            } else{
                // Check-ins are searched first and the first matching code decides: a check-in
                // needs remainTimes 0 and isCheck, an activity only remainTimes 0, and a code
                // found in neither list gives false.
                taskBean.checkIn?.forEach {
                    if (it.code == code) {
                        return it.remainTimes == 0&&it.isCheck
                    }
                }
                taskBean.activities?.forEach {
                    if (it.code == code) {
                        return it.remainTimes == 0
                    }
                }
            }
        }
        return false
    }

    /**
     * Whether the current time in seconds lies between [begtime] and [endtime].
     */
    fun isInTimeRange(begtime: Int, endtime: Int): Boolean {
        // Both ends are inclusive and counted in seconds: with begtime 100 and endtime 200, now =
        // 200 is in range and now = 201 is not.
        val now = System.currentTimeMillis() / 1000
        return begtime <= now && endtime >= now
    }

    /**
     * 重新加载任务状态
     */
    fun reloadTasks(context: Context?, showLoading: Boolean = true) {
        GlobalScope.launch(Dispatchers.Main) {
            var loadingDialog: LoadingDialog? = null
            if (showLoading && context != null) {
                loadingDialog = LoadingDialog(context)
                loadingDialog.show()
            }
            val bean = ApiManager.getApi().getActivity(pairId())
            // The dialog closes as soon as the request returns, before the response is handled.
            loadingDialog?.dismiss()
            HttpResponseUtil.executeResponse(bean, {
                taskData.postValue(it)
            }, {
                ToastUtil.showToast(bean?.msg ?: "")
            }, {
                ToastUtil.showToast(bean?.msg ?: "")
            })
        }
    }

    /**
     * Signs in through the api's checkIn(signId); when the response has status 200 and a true data
     * flag, it refreshes main and shop data and then picks one follow-up from checkBean.
     */
    fun newSign(context: Context?, signId: Int, checkBean: CheckBean, view: View){
        if (context == null) return
        // The dialog is created for any context but shown only while the BaseActivity is alive; a
        // context that is not a BaseActivity makes the cast throw.
        val loadingDialog: Dialog? = LoadingDialog(context).apply {
            if (!(context as BaseActivity).isFinishing && !context.isDestroyed) {
                    show()
                  }
               }
        // The first lambda takes an Exception and closes the loading dialog only if it is showing
        // and the activity is alive.
        CoroutineScopeKtx.launchIO(GlobalScope, { _: Exception ->
            // ✅ 关闭Loading
            loadingDialog?.takeIf { it.isShowing }?.let {
                if (!(context as Activity).isFinishing && !(context as BaseActivity).isDestroyed) {
                    it.dismiss()
                }
            }
        }) {
            // ✅ 在后台线程完成网络请求
            val result: BaseBean<*>? = withContext(Dispatchers.IO) {
                // Without main data no request is made and result is null, which later skips both
                // the success and the message paths.
                if (AppSettings.mainBean == null) {
                    // ✅ 关闭Loading
                    loadingDialog?.takeIf { it.isShowing }?.let {
                        if (!(context as Activity).isFinishing && !(context as BaseActivity).isDestroyed) {
                            it.dismiss()
                        }
                    }
                    return@withContext null
                }
                // runCatching turns a failed request into a toast of its message on the main
                // thread and a null result, so request errors do not reach the error lambda above.
                runCatching { ApiManager.getApi().checkIn(signId) }.onFailure {
                    withContext(Dispatchers.Main) { ToastUtil.showToast(it.localizedMessage ?: it.toString()) }
                }.getOrNull()
            }

            // ✅ 切换到主线程只做UI更新
            withContext(Dispatchers.Main) {
                        // ✅ 检查Activity状态，防止在已销毁的Activity上更新UI
                        if ((context as BaseActivity).isFinishing || context.isDestroyed) {
                            // A finishing or destroyed activity stops here, before any dismissal,
                            // toast or dialog.
                            return@withContext
                        }
                        // Only status 200 counts as success; a null result falls through to the
                        // final dismissal.
                        if ( result?.let{it.status} == 200 ) {
                           // ✅ 关闭Loading
                           loadingDialog?.takeIf { it.isShowing }?.let {
                               if (!(context as Activity).isFinishing && !context.isDestroyed) {
                                            it.dismiss()
                                        }
                               }
                           // data must be a Boolean or null; a null flag ends here, and any other
                           // type makes the cast throw.
                           var data: Boolean? = (result as? BaseBean<*>)?.data as Boolean?
                                      if (data == null) return@withContext
                                      if (data) {
                                          // ✅ 刷新全局数据
                                          RefreshDataUtil.refreshMainDataOnly()
                                          // ✅ 刷新商城数据
                                          ShopDataHelper.instance.loadData()
                                          // reward_type is checked before check_type, so an item
                                          // with reward_type 2 opens the web page through
                                          // VipNavigator and never shows a check dialog.
                                          if (checkBean.getReward_type() == 2) {
                                              // ✅ 刷新Loading
                                              this@TaskManager.refreshLoading(context)
                                              VipNavigator.navigate(
                                                          context,
                                                          "https://app.example/record/gacha/#/?userid=[UID]&pairid=[PID]&token=[TOKEN]&fullscreen=true&av=[AV]"
                                                      )
                                              return@withContext
                                          }
                                          if (checkBean.getCheck_type() == 2) {
                                              checkDialog(
                                                          context,
                                                          checkBean,
                                                          view
                                                      )
                                              return@withContext
                                          }
                                          // check_type 1 shows SignInSuccessDialog, whose callback
                                          // calls refreshLoading; any other check type ends with
                                          // only the data refresh.
                                          if (checkBean.getCheck_type() == 1) {
                                              val dialog: Dialog = SignInSuccessDialog(
                                                          context,
                                                          checkBean
                                                      ) {
                                                          this@TaskManager.refreshLoading(context)
                                                          Unit
                                                      }
                                              if (context is BaseActivity && !context.isFinishing && !dialog.isShowing) {
                                                  dialog.show()
                                              }
                                          }
                                          return@withContext
                                      }
                                      // A false flag shows the server message instead of a dialog.
                                      ToastUtil.showToast((result as? BaseBean<*>)?.msg ?: "")
                                      this@TaskManager.refreshLoading(context)
                           return@withContext
                        } else if (result != null) {
                                   // A response with any other status shows its message, and the
                                   // dialog is closed below.
                                   ToastUtil.showToast((result as? BaseBean<*>)?.msg ?: "")
                                   this@TaskManager.refreshLoading(context)
                                  }

                            // ✅ 关闭Loading
                            loadingDialog?.takeIf { it.isShowing }?.let {
                                 // Only the null and the other-status results reach this point,
                                 // since the 200 path has already closed the dialog and returned.
                                 if (!(context as Activity).isFinishing && !context.isDestroyed) {
                                                it.dismiss()
                                            }
                                   }

            }
        }
    }

    private fun checkDialog(context: Context, checkBean: CheckBean, view: View) {
    }

    private fun refreshLoading(context: Context?, withLoading: Boolean = false) {
    }
}
