/*
 * Fetches one day's phone-usage record from the API, turns its self and other figures into four
 * titled UsageStat rows with styled text, and keeps three in-memory option lists for the limit
 * settings. Each option list is an array of JSONObjects with isSelect flags: the select functions
 * rewrite the flags, and the getSelected functions read the flagged entry back. getDayData passes
 * the server's setting values to the three select functions, so after a successful load the lists
 * show the saved settings. setHealthUse sends one changed setting to the server and reports only
 * success or failure.
 */
package app.healthtime.ui

import androidx.lifecycle.ViewModel
import com.lansavik.belroto.util.CoroutineScopeKtx
import androidx.lifecycle.viewModelScope
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.lansavik.belroto.util.ToastUtil
import com.lansavik.belroto.util.launchIO
import app.http.ApiManager
import app.http.HttpResponseUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.log.Logger
import app.text.spans.SpanBuilder

class HealthUseViewModel : ViewModel() {

    /**
     * These hold the last option values read from the server's setting object in getDayData.
     */
    private var useDurationOption = 0
    private var pickTimesOption = 0
    private var continueUseOption = 0

    /**
     * These are parsed per ViewModel instance from the companion strings, so each instance owns
     * mutable JSONObjects whose isSelect flags the select functions change in place.
     */
    private val useDurationOptions = JSON.parseArray(useDurationJson)
    private val pickTimesOptions = JSON.parseArray(pickTimesJson)
    private val continueUseOptions = JSON.parseArray(continueUseJson)

    /**
     * On a 200 response whose data holds self, other and setting, onResult gets four rows in fixed
     * order (total minutes, pick count, longest continuous minutes, average minutes) plus the
     * setting object. The lambda before the block receives an error value; it shows a toast, logs
     * the error and reports failure with all nulls.
     */
    fun getDayData(
        day: String,
        onResult: (
            isSuccess: Boolean,
            dataList: ArrayList<UsageStat>?,
            setting: JSONObject?,
            errorCode: Int?
        ) -> Unit,
    ) = CoroutineScopeKtx.launchIO(viewModelScope, {
        ToastUtil.showToast("获取数据失败，请稍后再试")
        Logger.error("HealthUse", "获取数据失败:$it")
        onResult(false, null, null, null)
    }) {
        val result = ApiManager.getApi().getPhoneUseRecord(day)

        // The spans, the option flags and onResult are all handled on the main dispatcher.
        withContext(Dispatchers.Main) {
            if (result?.status == 200 && result.data != null) {
                val data = result.data
                if (data.containsKey("self") && data.containsKey("other") && data.containsKey("setting")) {
                    val myData = data.getJSONObject("self")
                    val otherData = data.getJSONObject("other")
                    val dataList = ArrayList<UsageStat>()

                    // Duration rows go through buildDurationText, so these values are treated as
                    // minutes; getIntValue reads a missing key as 0.
                    val usageTimeData = UsageStat()
                    usageTimeData.selfValue = myData.getIntValue("total_use_min")
                    usageTimeData.selfText = buildDurationText(usageTimeData.selfValue)
                    usageTimeData.otherValue = otherData.getIntValue("total_use_min")
                    usageTimeData.otherText = buildDurationText(usageTimeData.otherValue)
                    usageTimeData.title = "用手机时长"

                    // The count row is formatted inline with the same size tags as
                    // buildDurationText: a bold number at 12 and the unit at 9.
                    val usageCountData = UsageStat()
                    usageCountData.selfValue = myData.getIntValue("total_use_times")
                    usageCountData.selfText =
                        SpanBuilder().append(usageCountData.selfValue.toString(), sizeTag = 12, isBold = true)
                            .append("次", sizeTag = 9)
                    usageCountData.otherValue = otherData.getIntValue("total_use_times")
                    usageCountData.otherText =
                        SpanBuilder().append(usageCountData.otherValue.toString(), sizeTag = 12, isBold = true)
                            .append("次", sizeTag = 9)
                    usageCountData.title = "拿手机次数"

                    val usageMaxData = UsageStat()
                    usageMaxData.selfValue = myData.getIntValue("max_continue_use_min")
                    usageMaxData.selfText = buildDurationText(usageMaxData.selfValue)
                    usageMaxData.otherValue = otherData.getIntValue("max_continue_use_min")
                    usageMaxData.otherText = buildDurationText(usageMaxData.otherValue)
                    usageMaxData.title = "最长连续使用"

                    val usageAvgData = UsageStat()
                    usageAvgData.selfValue = myData.getIntValue("avg_time_use_min")
                    usageAvgData.selfText = buildDurationText(usageAvgData.selfValue)
                    usageAvgData.otherValue = otherData.getIntValue("avg_time_use_min")
                    usageAvgData.otherText = buildDurationText(usageAvgData.otherValue)
                    usageAvgData.title = "平均使用时长"

                    dataList.add(usageTimeData)
                    dataList.add(usageCountData)
                    dataList.add(usageMaxData)
                    dataList.add(usageAvgData)

                    // Syncing the lists here makes later getSelected calls return the saved
                    // values. A saved value that matches no option selects the list's first entry
                    // instead.
                    val settingData = data.getJSONObject("setting")
                    useDurationOption = settingData.getIntValue("total_duration_option")
                    selectUseDuration(useDurationOption)
                    pickTimesOption = settingData.getIntValue("total_times_option")
                    selectPickTimes(pickTimesOption)
                    continueUseOption = settingData.getIntValue("continue_use_option")
                    selectContinueUse(continueUseOption)

                    onResult(true, dataList, data.getJSONObject("setting"), null)
                }
            } else {
                // A null result, a null data field or a non-200 status ends up here. Status 20270
                // skips the toast but still goes to onResult as errorCode; a null result gives a
                // null errorCode and an empty toast message.
                if (result?.status != 20270)
                    ToastUtil.showToast(result?.msg ?: "")
                onResult(false, null, null, result?.status)
            }
        }
    }

    /**
     * Returns the live array, not a copy, so a caller that changes an isSelect flag also changes
     * what getSelectedContinueUseTime returns.
     */
    fun getContinueUseList(): JSONArray {
        return continueUseOptions
    }

    /**
     * Scans the entries in order and returns the time of the first one flagged isSelect, as a
     * Long. Entries missing either key are skipped, and null means none is selected.
     */
    fun getSelectedContinueUseTime(): Long? {
        val list = getContinueUseList()
        for (e in list) {
            if (e is JSONObject) {
                if (e.containsKey("isSelect") && e.containsKey("time")) {
                    if (e.getBooleanValue("isSelect")) {
                        return e.getLong("time")
                    }
                }
            }
        }
        return null
    }

    fun getPickTimesList(): JSONArray {
        return pickTimesOptions
    }

    /**
     * Same scan, returning an Int; with the default flags it yields 20.
     */
    fun getSelectedPickTimes(): Int? {
        val list = getPickTimesList()
        for (e in list) {
            if (e is JSONObject) {
                if (e.containsKey("isSelect") && e.containsKey("time")) {
                    if (e.getBooleanValue("isSelect")) {
                        return e.getIntValue("time")
                    }
                }
            }
        }
        return null
    }

    fun getUseDurationList(): JSONArray {
        return useDurationOptions
    }

    /**
     * Same scan over the duration options, whose default times run from 2 to 10.
     */
    fun getSelectedUseDuration(): Int? {
        val list = getUseDurationList()
        for (e in list) {
            if (e is JSONObject) {
                if (e.containsKey("isSelect") && e.containsKey("time")) {
                    if (e.getBooleanValue("isSelect")) {
                        return e.getIntValue("time")
                    }
                }
            }
        }
        return null
    }

    /**
     * Formats a count of minutes. Values up to and including 60 show minutes only (60 gives 60分钟),
     * while 135 gives 2小时15分钟.
     */
    fun buildDurationText(time: Int): SpanBuilder {
        if (time <= 60) {
            return SpanBuilder().append(time.toString(), sizeTag = 12, isBold = true).append("分钟", sizeTag = 9)
        }
        // time - (time / 60 * 60) is the remainder after whole hours; the minute part is kept even
        // when it is zero, so 120 gives 2小时0分钟.
        return SpanBuilder().append((time / 60).toString(), sizeTag = 12, isBold = true).append("小时", sizeTag = 9)
            .append((time - (time / 60 * 60)).toString(), sizeTag = 12, isBold = true).append("分钟", sizeTag = 9)
    }

    /**
     * Sends map as the setting of the given type. executeResponse's two callbacks become
     * onResult(true) or a toast followed by onResult(false). There is no switch to the main
     * dispatcher here, and the local option lists are left unchanged.
     */
    fun setHealthUse(
        type: Int,
        map: MutableMap<String, Any>,
        onResult: (isSuccess: Boolean) -> Unit
    ) {
        CoroutineScopeKtx.launchIO(viewModelScope, {
            onResult(false)
        }) {
            val result = ApiManager.getApi().setMonitorSetting(type, map)
            HttpResponseUtil.executeResponse(result, {
                onResult(true)
            }, {
                ToastUtil.showToast(it)
                onResult(false)
            })
        }
    }

    /**
     * Selects every entry whose time equals time and clears every other entry that has both keys,
     * so selectContinueUse(30) selects the second entry. With 45 nothing matches: all entries are
     * cleared and entry 0 (15) is then selected.
     */
    fun selectContinueUse(time: Int) {
        var hasDefault = false
        getContinueUseList().forEach {
            if (it is JSONObject) {
                if (it.containsKey("isSelect") && it.containsKey("time")) {
                    if (it.getIntValue("time") == time) {
                        it["isSelect"] = true
                        hasDefault = true
                    } else {
                        it["isSelect"] = false
                    }
                }
            }
        }
        // no option matched: select the first one
        val continueTemp = getContinueUseList()[0]
        // Indexing [0] needs a non-empty list; the default list has three entries.
        if (!hasDefault && continueTemp is JSONObject) {
            continueTemp["isSelect"] = true
        }
    }

    /**
     * Same rule over the pick-count options: selectPickTimes(70) matches nothing, so 20 ends up
     * selected.
     */
    fun selectPickTimes(time: Int) {
        var hasDefault = false
        getPickTimesList().forEach {
            if (it is JSONObject) {
                if (it.containsKey("isSelect") && it.containsKey("time")) {
                    if (it.getIntValue("time") == time) {
                        it["isSelect"] = true
                        hasDefault = true
                    } else {
                        it["isSelect"] = false
                    }
                }
            }
        }
        // no option matched: select the first one
        val continueTemp = getPickTimesList()[0]
        if (!hasDefault && continueTemp is JSONObject) {
            continueTemp["isSelect"] = true
        }
    }

    /**
     * Same rule over the durations 2, 4, 6, 8 and 10: selectUseDuration(4) selects the second
     * entry.
     */
    fun selectUseDuration(time: Int) {
        var hasDefault = false
        getUseDurationList().forEach {
            if (it is JSONObject) {
                if (it.containsKey("isSelect") && it.containsKey("time")) {
                    if (it.getIntValue("time") == time) {
                        it["isSelect"] = true
                        hasDefault = true
                    } else {
                        it["isSelect"] = false
                    }
                }
            }
        }
        // no option matched: select the first one
        val continueTemp = getUseDurationList()[0]
        if (!hasDefault && continueTemp is JSONObject) {
            continueTemp["isSelect"] = true
        }
    }

    /**
     * These are the default option lists as JSON text. Each entry has isSelect, a display title
     * and the numeric time that the select functions compare, and the first entry starts out
     * selected.
     */
    companion object {
        private val useDurationJson = "[\n" +
                "    {\n" +
                "        \"isSelect\": true,\n" +
                "        \"title\": \"2小时\",\n" +
                "        \"time\": 2\n" +
                "    },\n" +
                "    {\n" +
                "        \"isSelect\": false,\n" +
                "        \"title\": \"4小时\",\n" +
                "        \"time\": 4\n" +
                "    },\n" +
                "    {\n" +
                "        \"isSelect\": false,\n" +
                "        \"title\": \"6小时\",\n" +
                "        \"time\": 6\n" +
                "    },\n" +
                "    {\n" +
                "        \"isSelect\": false,\n" +
                "        \"title\": \"8小时\",\n" +
                "        \"time\": 8\n" +
                "    },\n" +
                "    {\n" +
                "        \"isSelect\": false,\n" +
                "        \"title\": \"10小时\",\n" +
                "        \"time\": 10\n" +
                "    }\n" +
                "]"

        private val pickTimesJson = "[\n" +
                "    {\n" +
                "        \"isSelect\": true,\n" +
                "        \"title\": \"20次\",\n" +
                "        \"time\": 20\n" +
                "    },\n" +
                "    {\n" +
                "        \"isSelect\": false,\n" +
                "        \"title\": \"50次\",\n" +
                "        \"time\": 50\n" +
                "    },\n" +
                "    {\n" +
                "        \"isSelect\": false,\n" +
                "        \"title\": \"80次\",\n" +
                "        \"time\": 80\n" +
                "    },\n" +
                "    {\n" +
                "        \"isSelect\": false,\n" +
                "        \"title\": \"100次\",\n" +
                "        \"time\": 100\n" +
                "    },\n" +
                "    {\n" +
                "        \"isSelect\": false,\n" +
                "        \"title\": \"200次\",\n" +
                "        \"time\": 200\n" +
                "    }\n" +
                "]"

        /**
         * This list has only three choices, 15, 30 and 60, while the other two lists have five.
         */
        private val continueUseJson = "[\n" +
                "    {\n" +
                "        \"isSelect\": true,\n" +
                "        \"title\": \"15分钟\",\n" +
                "        \"time\": 15\n" +
                "    },\n" +
                "    {\n" +
                "        \"isSelect\": false,\n" +
                "        \"title\": \"30分钟\",\n" +
                "        \"time\": 30\n" +
                "    },\n" +
                "    {\n" +
                "        \"isSelect\": false,\n" +
                "        \"title\": \"60分钟\",\n" +
                "        \"time\": 60\n" +
                "    }\n" +
                "]"
    }
}
