/*
 * Presents a bottom-sheet dialog that lists symptoms by group from the app-wide symptom config,
 * preselects the given ids and summarises the current choice as a count plus a name list joined by
 * a separator. onCreate and reload both run setupViews before bindSickList. The first seeds the
 * working sickIds/sickNames lists from the preselected ids and creates the adapter, and the second
 * fills that adapter. Adapter callbacks then add or remove entries in those two lists and refresh
 * the summary. Confirming sends the current sickIds with a date through the shared
 * MenstruationModel, shows a loading indicator only if the call runs past a second, and on the
 * result callback hands the ids to onUpdateSuccess and dismisses.
 */
package app.sysario.care

import adapter.SickListAdapter
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.DialogSysarioSickBinding
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.TimeUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lansavik.belroto.CloserApp
import com.lansavik.belroto.R
import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.menstruation.model.SysarioSickData
import com.lansavik.belroto.menstruation.model.MenstruationModel
import com.lansavik.belroto.menstruation.model.SickInfo
import com.lansavik.belroto.util.Reporter
import com.lansavik.belroto.util.UserSession

class SymptomDialog(
    private val activity: BaseActivity,
    private var selectedIds: List<Int>,
    private var isSelf: Boolean?,
    private var onUpdateSuccess: (List<Int>) -> Unit,
) : Dialog(activity) {
    /**
     * Working selection kept as two parallel lists, names for the detail text and ids for the
     * count and the upload; they are cleared only by reload.
     */
    private var sickNames: MutableList<String> = mutableListOf()
    private var sickIds: MutableList<Int> = mutableListOf()

    // shared with the activity that is on top when the dialog is created
    private val menstruationModel: MenstruationModel by (ActivityUtils.getTopActivity() as BaseActivity).viewModels()

    private var sickDataList: List<SysarioSickData> = listOf()

    private val binding by lazy {
        DialogSysarioSickBinding.inflate(layoutInflater)
    }

    /**
     * Set from selectedIds.size and used only for the initial count label; later labels read
     * sickIds.size instead.
     */
    private var selectedCount: Int = 0
    private lateinit var sickAdapter: SickListAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setupViews()
        bindSickList()
    }

    // shows the loading indicator when the update takes longer than the delay
    private val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                1001 -> {
                    if (this@SymptomDialog.isShowing)
                        activity.showDefaultLoading()
                }
            }
        }
    }

    /**
     * Sizes the window to full width and a fixed fraction of display height, truncated by integer
     * division: a 1624 px display gives 1624 * 619 / 812 = 1238 px.
     */
    override fun onStart() {
        super.onStart()
        window?.apply {
            setBackgroundDrawableResource(com.solnevik.im.R.color.transparent)
            setWindowAnimations(R.style.AnimationBottomDialog)
            val manager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val point = manager.defaultDisplay.height
            attributes.apply {
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = point * 619 / 812
                gravity = Gravity.BOTTOM
            }
            setCanceledOnTouchOutside(true)
            setCancelable(true)
        }
    }

    /**
     * Every event is consumed. A DOWN outside the cl_root bounds, widened by 10 px left, top and
     * right and 20 px at the bottom, dismisses the dialog. With a 1080 px wide root, x = 1085
     * keeps it open and x = 1090 closes it.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            // touches inside the content area (with a small margin) keep the dialog open
            if (!(event.x < -10 || event.y < -10 || event.x >= findViewById<RelativeLayout>(R.id.cl_root).width + 10 || event.y >= findViewById<RelativeLayout>(R.id.cl_root).height + 20)) {
                return true
            }
            dismiss()
            Reporter.trackEvent("Menstruation.Symptom.CK", "pt", "关闭")
            return true
        }
        return true
    }

    /**
     * Resets the working selection and then rebuilds everything, so a new adapter replaces the old
     * one and its selection state is discarded.
     */
    fun reload(isSelf: Boolean?, selectSickIds: List<Int>, onUpdateSuccess: (List<Int>) -> Unit) {
        this.isSelf = isSelf
        this.selectedIds = selectSickIds
        this.onUpdateSuccess = onUpdateSuccess
        sickNames.clear()
        sickIds.clear()
        selectedCount = 0
        setupViews()
        bindSickList()
    }

    /**
     * Needs setupViews to have run first, because sickAdapter is a lateinit assigned there. If the
     * config is null or empty it returns before touching the adapter, and the list keeps its old
     * data.
     */
    private fun bindSickList() {
        val data = CloserApp.getSysarioSickConfig()
        if (data.isNullOrEmpty()) return
        val sickListJsonArray = data.getJSONArray("sicklist")
        sickDataList = Gson().fromJson(sickListJsonArray.toJSONString(), object : TypeToken<List<SysarioSickData>>() {}.type)
        val sickListData: MutableList<SysarioSickData> = mutableListOf()
        // Builds fresh SysarioSickData/SickInfo copies instead of reusing the parsed objects, so
        // isSelect is set only from selectedIds. Every item starts deselected and is marked only
        // when its id appears there.
        sickDataList.forEach {
            val sysarioSickData = SysarioSickData()
            val sickinfo = it.sickinfo
            sysarioSickData.id = it.id
            sysarioSickData.name = it.name
            val temps = arrayListOf<SickInfo>()
            sickinfo.forEach { info ->
                val sickInfo = SickInfo()
                sickInfo.id = info.id
                sickInfo.name = info.name
                sickInfo.image = info.image
                sickInfo.isSelect = false
                selectedIds.forEach { id ->
                    if (id == info.id) sickInfo.isSelect = true
                }
                temps.add(sickInfo)
            }
            sysarioSickData.sickinfo = temps
            sickListData.add(sysarioSickData)
        }
        sickAdapter.setData(sickListData)
    }

    private fun setupViews() {
        // A null isSelf counts as false here and for the adapter, so the confirm button is hidden.
        findViewById<TextView>(R.id.tv_sick_confirm).visibility = if (isSelf == true) View.VISIBLE else View.GONE
        selectedCount = selectedIds.size
        findViewById<TextView>(R.id.tv_sick_confirm).setOnClickListener {
            Reporter.trackEvent("Menstruation.Symptom.CK", "pt", "确定")
            submitUpdate()
        }
        findViewById<TextView>(R.id.tv_sick_num).text = "你现在的症状（${selectedCount}项）"
        var sickName = ""
        // appendSickName also pushes each matching id and name into sickIds/sickNames, so later
        // adapter toggles start from the preselected set. For ids [3, 7] named A and B, the text
        // builds as "；A；B" and drop(1) leaves "A；B".
        if (selectedIds.isNotEmpty()) {
            selectedIds.forEach {
                appendSickName(it) { name -> sickName += "；$name" }
            }
            if (sickName.isNotEmpty()) {
                findViewById<TextView>(R.id.tv_sick_detail).text = sickName.drop(1)
            }
        } else findViewById<TextView>(R.id.tv_sick_detail).text = "记录下你的身体状况吧"
        findViewById<RecyclerView>(R.id.rv_sick).apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            sickAdapter = SickListAdapter(isSelf == true)
            sickAdapter.setOnSickItemListener(object : SickListAdapter.SickItemListener {
                override fun onSickSelected(sickId: Int, sickName: String) {
                    sickNames.add(sickName)
                    sickIds.add(sickId)
                    updateSummaryText()
                }

                override fun onSickDeselected(sickId: Int, sickName: String) {
                    // Removes only the first equal name and the first equal id, so the two lists
                    // stay parallel as long as each select is matched by one deselect.
                    if ((sickNames.isNotEmpty()) && (sickNames.contains(sickName))) sickNames.remove(sickName)
                    if ((sickIds.isNotEmpty()) && (sickIds.contains(sickId))) sickIds.remove(sickId)
                    updateSummaryText()
                }
            })
            adapter = sickAdapter
        }
    }

    /**
     * The count comes from sickIds and the detail text from sickNames. An empty name list resets
     * both labels to the zero-count prompt.
     */
    private fun updateSummaryText() {
        if (sickNames.isNotEmpty()) {
            findViewById<TextView>(R.id.tv_sick_num).text = "你现在的症状（${sickIds.size}项）"
            var sickName = ""
            sickNames.forEach {
                sickName += "；$it"
            }
            if (sickName.isNotEmpty()) {
                findViewById<TextView>(R.id.tv_sick_detail).text = sickName.drop(1)
            }
        } else {
            findViewById<TextView>(R.id.tv_sick_num).text = "你现在的症状（0项）"
            findViewById<TextView>(R.id.tv_sick_detail).text = "记录下你的身体状况吧"
        }
    }

    /**
     * Re-parses the whole config for each call and flattens every group into one list. onFilter
     * runs once for each config entry whose id matches, with a null name passed as an empty
     * string.
     */
    private fun appendSickName(sickId: Int, onFilter: (String) -> Unit) {
        val data = CloserApp.getSysarioSickConfig()
        if (data.isNullOrEmpty()) return
        val jSONArray = data.getJSONArray("sicklist")
        val sysarioSickData = Gson().fromJson<List<SysarioSickData>>(jSONArray.toJSONString(), object : TypeToken<List<SysarioSickData>>() {}.type)
        val listData: MutableList<SickInfo> = mutableListOf()
        sysarioSickData.forEach {
            val sickinfo = it.sickinfo
            sickinfo.forEach { info ->
                listData.add(info)
            }
        }
        if (listData.isNotEmpty()) {
            listData.forEach { info ->
                if (sickId == info.id) {
                    sickIds.add(sickId)
                    sickNames.add(info.name ?: "")
                    onFilter(info.name ?: "")
                }
            }
        }
    }

    private fun submitUpdate() {
        // Posts a delayed message so the loading indicator appears only if neither callback
        // removes it within 1000 ms.
        handler.sendEmptyMessageDelayed(1001, 1000)
        val mainBean = UserSession.mainBean ?: return
        // Uses the selected calendar day if one is set, otherwise today, formatted as yyyy-MM-dd.
        val dateStr = if (menstruationModel.selectDayCalendar == null) TimeUtils.millis2String(System.currentTimeMillis(), "yyyy-MM-dd") else menstruationModel.selectDayCalendar?.let { TimeUtils.millis2String(it.timeInMillis, "yyyy-MM-dd") } ?: ""
        val params = mutableMapOf<String, Any>(
            "date" to dateStr,
            "user_id" to mainBean.userId,
            "symptom_ids" to sickIds,
        )
        // The ViewModel behind menstruationModel is resolved on this first access. The first
        // callback only cancels the pending loading message and hides the loading. The second one
        // also stores the tip and class lists, using empty lists for nulls, before it reports and
        // dismisses.
        menstruationModel.sysarioUpdateHelper.updateSysarioSymptomData(activity, params, {
            handler.removeMessages(1001)
            activity.dismissLoadingDialog()
        }, {
            menstruationModel.setTipClassList(it.tip_list ?: arrayListOf(), it.class_list ?: arrayListOf())
            handler.removeMessages(1001)
            activity.dismissLoadingDialog()
            onUpdateSuccess(sickIds)
            dismiss()
        })
    }

    /**
     * Dropping the pending message here, together with the isShowing check in the handler, stops
     * the loading indicator from appearing after the dialog has closed.
     */
    override fun dismiss() {
        super.dismiss()
        handler.removeMessages(1001)
    }
}
