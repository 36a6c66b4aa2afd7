/*
 * Looks up symptom and pain entries by id in locally cached JSON config, and wraps several
 * menstruation-related API calls in coroutines. The two lookup methods parse the app's stored
 * config with Gson and hand each matching entry's image and name to a callback. The network
 * methods start on the main dispatcher, hand the request to launchIO, and route the response
 * through HttpResponseUtil to success or error callbacks. Some of them take an Activity, which
 * gates whether anything happens at all and, for two of them, which loading dialog is shown. The
 * class holds no state, so its methods can be called in any order.
 */
package sysario.helper

import android.app.Activity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lansavik.belroto.CloserApp
import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.bean.SysarioHurtBean
import com.lansavik.belroto.menstruation.model.SysarioChatCareTipsBean
import com.lansavik.belroto.menstruation.model.SysarioMonthRecordBean
import com.lansavik.belroto.menstruation.model.SysarioSickData
import com.lansavik.belroto.menstruation.model.SickInfo
import com.lansavik.belroto.util.ToastUtil
import com.lansavik.belroto.util.launchIO
import app.http.ApiManager
import app.http.HttpResponseUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.dialog.LoadingDialog

class SysarioUpdateHelper {


    /**
     * Calls onFilter once for every entry whose id matches, so it may run zero, one or several
     * times; missing image or name arrive as empty strings.
     */
    fun forEachSickWithId(id: Int, onFilter: (image: String, name: String) -> Unit) {
        val config = CloserApp.getSysarioSickConfig()
        // A missing or empty sick config returns without calling onFilter.
        if (config == null || config.isEmpty()) {
            return
        }
        val jsonArray = config.getJSONArray("sicklist")
        val painList = mutableListOf<SickInfo>()
        // The TypeToken keeps the element type, so Gson builds SysarioSickData objects instead of
        // raw maps.
        val gson = Gson().fromJson<MutableList<SysarioSickData>>(
            jsonArray.toJSONString(),
            object : TypeToken<MutableList<SysarioSickData>>() {}.type
        )
        // Each group carries its own sickinfo list; flattening them lets one id match across
        // groups. For example, groups [{id 3},{id 5}] and [{id 3}] with id 3 call onFilter twice.
        gson.forEach {
            it.sickinfo.forEach { sickInfo ->
                painList.add(sickInfo)
            }
        }
        if (painList.isEmpty()) {
            return
        }
        painList.forEach {
            if (it.id == id) {
                onFilter(it.image ?: "", it.name ?: "")
            }
        }
    }

    /**
     * Same matching rule as forEachSickWithId, but painlist is already a flat list, so no
     * flattening is needed.
     */
    fun forEachPainWithId(id: Int, onFilter: (image: String, name: String) -> Unit) {
        val config = CloserApp.getSysarioPainConfig()
        if (config == null || config.isEmpty()) {
            return
        }
        val jsonArray = config.getJSONArray("painlist")
        val painList = Gson().fromJson<MutableList<SysarioHurtBean>>(
            jsonArray.toJSONString(),
            object : TypeToken<MutableList<SysarioHurtBean>>() {}.type
        )
        painList.forEach {
            if (it.id == id) {
                onFilter(it.image ?: "", it.name ?: "")
            }
        }
    }

    /**
     * 获取关怀tips列表
     */
    fun getChatTipsList(
        activity: Activity?,
        onError: () -> Unit = {},
        onSuccess: (result: ArrayList<SysarioChatCareTipsBean>) -> Unit = {}
    ) {
        // Runs on Main because the dialog is built and shown on the UI thread; GlobalScope is not
        // cancelled with the activity, so callbacks can still run after it has finished.
        GlobalScope.launch(Dispatchers.Main) {
            var dialog: LoadingDialog? = null
            // With a null activity nothing is launched: no request is sent and neither callback
            // runs.
            activity?.let {
                dialog = LoadingDialog(it)
                // The activity must be a BaseActivity, since any other Activity makes this cast
                // throw; the dialog is only shown while the activity is neither finishing nor
                // destroyed.
                if ((it as BaseActivity).isFinishing == false && it.isDestroyed == false) {
                    dialog?.show()
                }
                // The dialog is dismissed both in the first lambda given to launchIO and in each
                // response branch, so it is closed on every path shown.
                GlobalScope.launchIO({
                    dialog?.dismiss()
                }) {
                    val response = ApiManager
                        .getApi()
                        .getSysarioTipsTemplate()
                    HttpResponseUtil.executeResponse(
                        response,
                        successBlock = {
                            dialog?.dismiss()
                            onSuccess(it)
                        },
                        failBlock = {
                            ToastUtil.showToast(it)
                            dialog?.dismiss()
                            onError()
                        })
                }
            }
        }
    }

    /**
     * 上传月经症状数据
     */
    fun updateSysarioSymptomData(
        activity: Activity?,
        map: MutableMap<String, Any>,
        onError: () -> Unit = {},
        onSuccess: (bean: SysarioMonthRecordBean) -> Unit
    ) {
        GlobalScope.launch(Dispatchers.Main) {
            // The activity is used only as a null check here: a null activity skips the upload and
            // both callbacks, and no dialog is shown.
            activity?.let {
                GlobalScope.launchIO({
                    // This lambda also calls onError and shows a fixed toast, so the caller hears
                    // of failure along this path as well as from failBlock.
                    onError()
                    ToastUtil.showToast("保存失败，请稍后重试")
                }) {
                    val response = ApiManager
                        .getApi()
                        .menseSymptomReport(map)
                    HttpResponseUtil.executeResponse(
                        response,
                        successBlock = {
                            onSuccess(it)
                        },
                        failBlock = {
                            ToastUtil.showToast(it)
                            onError()
                        })
                }
            }
        }
    }

    /**
     * 上传月经经期数据
     */
    fun uploadSysarioData(
        map: Map<String, Any>,
        onError: () -> Unit = {},
        onSuccess: (bean: SysarioMonthRecordBean) -> Unit
    ) {
        // Takes no activity, so it shows no dialog and always sends the request.
        GlobalScope.launch(Dispatchers.Main) {
            // Neither the first launchIO lambda nor codeFailBlock shows a toast, so the caller is
            // left to report the failure through onError.
            GlobalScope.launchIO({
                onError()
            }) {
                val response = ApiManager
                    .getApi()
                    .menstruationReport(map)
                // The error callback of executeResponseError receives two values.
                // uploadSysarioBrief shows the second one as toast text.
                HttpResponseUtil.executeResponseError(
                    response,
                    successBlock = {
                        onSuccess(it)
                    },
                    codeFailBlock = { _, _ ->
                        onError()
                    })
            }
        }
    }

    /**
     * 上传月经数据简报
     */
    fun uploadSysarioBrief(
        map: Map<String, Any>,
        onError: () -> Unit = {},
        onSuccess: (bean: SysarioMonthRecordBean) -> Unit
    ) {
        GlobalScope.launch(Dispatchers.Main) {
            // Unlike uploadSysarioData, both failure paths toast before calling onError: a fixed
            // message here and the server's text in codeFailBlock.
            GlobalScope.launchIO({
                ToastUtil.showToast("保存失败，请稍后重试")
                onError()
            }) {
                val response = ApiManager
                    .getApi()
                    .postSysarioReport(map)
                HttpResponseUtil.executeResponseError(
                    response,
                    successBlock = {
                        onSuccess(it)
                    },
                    codeFailBlock = { _, it ->
                        ToastUtil.showToast(it)
                        onError()
                    })
            }
        }
    }

    /**
     * 月经关怀过的tips上传
     */
    fun uploadCareContent(activity: Activity?, content: String) {
        GlobalScope.launch(Dispatchers.Main) {
            var dialog: LoadingDialog? = null
            activity?.let {
                dialog = LoadingDialog(it)
                // The same BaseActivity precondition and visibility check as in getChatTipsList
                // apply here.
                if ((it as BaseActivity).isFinishing == false && it.isDestroyed == false) {
                    dialog?.show()
                }
                GlobalScope.launchIO({
                    dialog?.dismiss()
                }) {
                    val response = ApiManager
                        .getApi()
                        .menseCareReport(content)
                    // On success the only effect is closing the dialog; the response body is not
                    // used.
                    HttpResponseUtil.executeResponse(
                        response,
                        successBlock = {
                            dialog?.dismiss()
                        }, failBlock = {
                            ToastUtil.showToast(it)
                            dialog?.dismiss()
                        })
                }
            }
        }
    }
}
