/*
 * Binds one list item that shows the selected calendar day's period record: the state buttons,
 * blood flow and colour, pain, symptoms and a row for moving a period's end date. onBindViewHolder
 * reads the selected day from the shared MenstruationModel and resets every view in
 * initDetailView. It then fills the views from the SysarioRecordItemBean stored as that day's
 * schemeObj and wires the click listeners. A state click runs through onBeginDateClick or
 * onEndDateClick into onStateSelected, which picks addRecord, removeRecord or updateRecord; each
 * of these first changes the local calculator and calendar schemes, then posts a map through
 * postRecordUpdate. Blood, pain and symptom picks edit the schemeObj in place, and of these only
 * blood picks upload; the nested listener classes share isLoading, currentState, the timestamp and
 * the cached dialogs by reaching into the adapter's private fields.
 */
package sysario

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelLazy
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.TimeUtils
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.CalendarView
import com.lansavik.belroto.R
import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.menstruation.model.SysarioRecordDetailBean
import com.lansavik.belroto.menstruation.model.SysarioRecordItemBean
import com.lansavik.belroto.menstruation.model.SysarioStateEnum
import com.lansavik.belroto.menstruation.model.MenstruationModel
import com.lansavik.belroto.menstruation.model.SelectDateStateEnum
import com.lansavik.belroto.menstruation.view.SysarioBloodColorView
import com.lansavik.belroto.menstruation.view.SysarioBloodCountView
import com.lansavik.belroto.util.Analytics
import com.lansavik.belroto.util.DateUtil
import com.lansavik.belroto.util.DialogManager
import com.lansavik.belroto.util.NetworkUtil
import com.lansavik.belroto.util.ToastUtil
import com.lansavik.belroto.util.UserSession
import com.lansavik.belroto.util.loadImage
import com.lansavik.belroto.util.gone
import com.lansavik.belroto.util.visible
import app.binding.ItemMenstesTodayBriefBinding
import app.binding.LayoutItemMenstruationBloodBinding
import app.sysario.care.MenstrualHurtDialog
import app.sysario.care.PairSickDialog
import app.sysario.care.SymptomDialog
import app.pay.ChatMessageHelper
import app.hi.data.HiDataItem
import app.hi.data.HiViewHolder
import kotlin.jvm.internal.Ref
import com.lansavik.belroto.menstruation.ui.SysarioHomeActivity
import com.lansavik.belroto.util.Reporter

/**
 * 今日简报需要的视图
 */
class SysarioTodayBriefAdapter(
    val context: Context,
    private val mCalendarView: CalendarView
) :
    HiDataItem<SysarioRecordDetailBean, SysarioTodayBriefAdapter.SysarioViewHolder>(null) {

    /**
     * The cast runs when the adapter is constructed, so context must be a BaseActivity. The view
     * model itself is fetched only on first read, from the activity's store and factory, so the
     * adapter works on the same MenstruationModel instance the activity holds.
     */
    private val model: MenstruationModel by (context as BaseActivity).let { activity ->
        ViewModelLazy(
            MenstruationModel::class,
            { activity.viewModelStore },
            { activity.defaultViewModelProviderFactory }
        )
    }

    /**
     * Set on every bind from model.selectDayCalendar. The add*Scheme methods, the record methods
     * and the success callback of postRecordUpdate read this field instead of taking a day, so
     * they act on whichever day was bound last. Reading it before any bind with a selected day
     * throws, because it is lateinit.
     */
    private lateinit var selectCalendar: Calendar
    /**
     * Rebuilt on every bind from the current time, formatted to a date string and parsed back by
     * the helper, so it carries only the date. It is the upper end of the begin search and the
     * reference for the distance checks against the selected day.
     */
    private lateinit var todayCalendar: Calendar
    /**
     * State of the selected day's record as last bound. initDetailView resets it to NONE, and
     * onStateSelected overwrites it with the requested state before changing a record.
     */
    private var currentState = SysarioStateEnum.NONE

    /**
     * Period length in days from the settings. It is the cut-off between the two begin listeners,
     * the length given to new records by EndDateSelectListener, and part of that listener's "new
     * period" distance.
     */
    private var sysarioLast = 6

    /**
     * Cycle length in days from the settings. Any span checked against it that reaches this value
     * shows the "period too long" tip and stops the change.
     */
    private var sysarioInterval = 28

    /**
     * Time of the last accepted symptom click, used for the 300 ms gate in SymptomClickListener.
     */
    private var timestamp = 0L

    /**
     * True from the start of an upload in postRecordUpdate until its success or failure callback
     * runs; checkCanUpdate refuses new record changes while it is set. The uploads in
     * reportRecordUpdate neither set nor check it.
     */
    private var isLoading = false

    /**
     * Pain dialog, created on the first pain click and reused on later clicks. A symptom click is
     * ignored while it is showing.
     */
    private var dateListener: MenstrualHurtDialog? = null

    /**
     * Symptom dialog for the user's own record, built anew on every accepted symptom click. A pain
     * click is ignored while it is showing.
     */
    private var dayChangeListener: SymptomDialog? = null

    /**
     * Read-only symptom dialog for the partner view, rebuilt with the current ids whenever it is
     * not showing.
     */
    private var dayDecorator: PairSickDialog? = null

    /**
     * Last blood flow and blood colour picked through the views' listeners in bindBloodCountView
     * and bindBloodColorView.
     */
    private var bloodFlow = 0
    private var bloodColor = 0

    /**
     * Returns before touching any view when the model has no selected day, so the holder keeps its
     * previous content. Otherwise the order matters: the blood pickers get their listeners,
     * initDetailView puts every view in its empty state, and only then is the day's record laid
     * over that state, so the record branch below only has to set what the record actually holds.
     */
    override fun onBindViewHolder(holder: SysarioViewHolder, position: Int) {
        val mContext = holder.itemView.context
        selectCalendar = model.selectDayCalendar ?: return
        // Recomputed on each bind, so a list kept open across midnight picks up the new day at the
        // next bind.
        todayCalendar =
            model.sysarioHelper.parseCalendar(DateUtil.formatDate(System.currentTimeMillis()))
        // The blood listeners receive the day bound now as their calendar argument;
        // reportRecordUpdate uploads for that day even if another day is bound later.
        bindBloodCountView(holder.binding.layoutDetail.viewBloodCount, holder.binding.layoutDetail.tvBloodDes, selectCalendar)
        bindBloodColorView(holder.binding.layoutDetail.viewBloodColor, holder.binding.layoutDetail.tvBloodColorDes, selectCalendar)
        initDetailView(mContext, holder, selectCalendar)

        // When settings2 is null, nothing below runs, including the click listeners. sysarioLast
        // and sysarioInterval then keep their defaults of 6 and 28.
        model.sysarioHelper.settings?.let {
            // Copied on every bind, so a changed period or cycle length takes effect at the next
            // bind.
            sysarioLast = it.sysario_last
            sysarioInterval = it.sysario_interval
            // The schemeObj of a day is expected to be a SysarioRecordItemBean; an object of any
            // other type throws here. A day with no schemeObj only gets the symptom row decided,
            // in the else branch below.
            if (selectCalendar.schemeObj != null) {
                (selectCalendar.schemeObj as SysarioRecordItemBean?)?.let { item ->
                    currentState = item.sysario_state_enum
                    // Only a true self flag gets the tappable state buttons; false and null both
                    // show the partner's read-only state text.
                    if (model.sysarioHelper.self == true) {
                        setStateButtons(holder, currentState)
                    } else {
                        holder.binding.layoutPairState.tvState.text = getStateText(currentState)
                    }
                    // Called again with the record's real state. For a BEGIN, CONTINUE or END day
                    // this shows the detail panel that the NONE pass in initDetailView hid.
                    bindModifyEndState(selectCalendar, currentState, holder)
                    item.sysario_record?.let { detailBean ->
                        if (model.sysarioHelper.self == false) {
                            holder.binding.layoutDetail.run {
                                viewBloodCount.setVisibility(if (detailBean.blood_flow == 0) View.GONE else View.VISIBLE)
                                viewBloodColor.setVisibility(if (detailBean.blood_color == 0) View.GONE else View.VISIBLE)
                                ivPain.setVisibility(if (detailBean.sysario_pain == 0) View.GONE else View.VISIBLE)
                                ivArrow.gone()
                            }
                        } else {
                            holder.binding.layoutDetail.run {
                                ivArrow.visible()
                                viewBloodCount.visible()
                                viewBloodColor.visible()
                                ivPain.visible()
                            }
                        }
                        // The texts are filled the same way for both views; the label helpers
                        // choose between the "未记录" text and an empty string from the self flag.
                        holder.binding.layoutDetail.run {
                            bindBloodCountText(viewBloodCount, detailBean.blood_flow, tvBloodDes)
                            bindBloodColorText(viewBloodColor, tvBloodColorDes, detailBean.blood_color)
                            bindPainView(tvPainDes, tvPainNoData, ivPain, detailBean.sysario_pain)
                        }
                    } ?: run {
                        //显示无数据
                        holder.binding.layoutSymptom.apply { if (model.sysarioHelper.self == false) root.gone() else root.visible() }
                        // Here a null self flag is handled like the own view, showing the empty,
                        // editable items; only a false flag shows the partner's no-data label.
                        if (model.sysarioHelper.self != false) {
                            holder.binding.layoutDetail.run {
                                ivArrow.visible()
                                viewBloodCount.visible()
                                viewBloodColor.visible()
                                ivPain.visible()
                                tvPainDes.visible()
                                tvPainNoData.gone()
                            }
                        } else {
                            holder.binding.layoutDetail.run {
                                ivArrow.gone()
                                viewBloodCount.gone()
                                viewBloodColor.gone()
                                ivPain.gone()
                                tvPainDes.gone()
                                tvPainNoData.visible()
                            }
                        }
                        /**
                         * 此处绑定一下无数据的状态图片
                         */
                        bindPainView(holder.binding.layoutDetail.tvPainDes,holder.binding.layoutDetail.tvPainNoData,
                            holder.binding.layoutDetail.ivPain,0)
                    }
                    // Runs for records with or without a detail record. This visibility choice
                    // replaces the one made in the no-detail branch above: the partner view hides
                    // the row only when no symptom ids are stored.
                    bindSymptomText(item.symptom_ids, holder.binding.layoutSymptom.tvSick)
                    if (model.sysarioHelper.self == false && item.symptom_ids.isEmpty()) {
                        holder.binding.layoutSymptom.root.gone()
                    } else {
                        holder.binding.layoutSymptom.root.visible()
                    }
                }
            } else {
                //没有记录数据
                holder.binding.layoutSymptom.apply { if (model.sysarioHelper.self == false) root.gone() else root.visible() }
            }
            // A new listener object is attached on every bind, holding the holder bound now.
            holder.binding.layoutSymptom.root.setOnClickListener(SymptomClickListener(this, holder))
            //0-无、1-没感觉、2有点痛、3非常痛、4痛死啦
            val lastPain = Ref.IntRef()
            lastPain.element = 0
            // This cast is non-null, so a schemeObj of another type throws here as well.
            if (selectCalendar.schemeObj != null) {
                (selectCalendar.schemeObj as SysarioRecordItemBean).sysario_record?.let { record ->
                    lastPain.element = record.sysario_pain
                }
            }
            holder.binding.layoutDetail.rlHurt.setOnClickListener(PainClickListener(lastPain, this, holder))

            // Each state button checks the network before starting its flow, so nothing changes
            // locally while offline; checkCanUpdate checks again before a record is written.
            holder.binding.layoutState.tvCome.setOnClickListener {
                //埋点
                Analytics.trackEvent("Menstruation.CK", "pt", "经期")
                if (NetworkUtil.isNetworkConnected(context))
                    onBeginDateClick(selectCalendar, holder)
                else ToastUtil.showToast("网络暂时不可用，请稍后再试")
            }
            // "没来" or "走了" button; it starts the end flow for the selected day.
            holder.binding.layoutState.tvNoCome.setOnClickListener {
                //埋点
                Analytics.trackEvent("Menstruation.CK", "pt", "经期")
                if (NetworkUtil.isNetworkConnected(context))
                    onEndDateClick(selectCalendar, holder)
                else ToastUtil.showToast("网络暂时不可用，请稍后再试")
            }

            //修改月经结束时间
            holder.binding.layoutModifyEnd.tvConfirm.setOnClickListener {
                if (selectCalendar == null) return@setOnClickListener
                //0找到最近的上一个经期起始点
                val lastBeginDate = model.sysarioHelper.findPrevPeriodBegin(mCalendarView, selectCalendar)
                // Rejects the new end if the selected day lies sysarioInterval or more days after
                // the previous period's begin. With an interval of 28 and a begin on the 1st,
                // choosing the 29th gives 28 and shows the tip.
                if (selectCalendar.differ(lastBeginDate) >= sysarioInterval) {
                    showTipDialog(
                        context as Activity,
                        "经期长度这么长是不是记错了？建议根据实际情况修改您的月经时间和周期哦~"
                    )
                    return@setOnClickListener
                }
                //1找到最近下一个经期起始点
                val nextBeginDate = model.sysarioHelper.findNextPeriodBegin(mCalendarView, selectCalendar)
                // The next period's begin must be more than 4 days after the selected day. With
                // the selected day on the 10th and the next begin on the 14th the difference is 4,
                // so the tip shows; on the 15th it is 5 and the confirm dialog opens, whose OK
                // calls onStateSelected with END and true for the selected day.
                if (nextBeginDate != null && nextBeginDate.differ(selectCalendar) <= 4) {
                    showTipDialog(
                        context as Activity,
                        "月经来得这么频繁是不是记错了？如果要记录当日月经，请修改临近的经期哦~"
                    )
                    return@setOnClickListener
                }
                //2可以修改经期结束时间
                DialogManager.createDialog(
                    context,
                    "修改提示",
                    "确定要将月经结束日期延后至${TimeUtils.millis2String(selectCalendar.timeInMillis, "M月d日")}？",
                    "确认",
                    "取消",
                    okClick = {
                        onStateSelected(selectCalendar, SysarioStateEnum.END, true, holder)
                    }
                ).show()
            }
        }
    }

    /**
     * 展示modifyEnd模块的两种布局
     */
    private fun bindModifyEndState(
        selectCalendar: Calendar,
        currentState: SysarioStateEnum,
        holder: SysarioViewHolder
    ) {
        // A day holding an event, BEGIN, CONTINUE or END, shows only the detail panel. Any other
        // day hides it, shows the state buttons for the own user, and then decides on the
        // modify-end row from the distance to the nearest end day before the selected one.
        if (currentState == SysarioStateEnum.BEGIN ||
            currentState == SysarioStateEnum.CONTINUE ||
            currentState == SysarioStateEnum.END
        ) {
            //事件发生的这天，展示经期详情即可
            holder.binding.layoutDetail.rootDetail.visible()
        } else {
            //不是事件发生的这天,需要展示为区分本人和伴侣
            holder.binding.layoutDetail.rootDetail.gone()
            if (model.sysarioHelper.self == true) {
                holder.binding.layoutState.rootState.visible()
            }
            if (mCalendarView == null) return
            //如果有离选中日期最近的末端要进行进一步区分
            val nearestEndDay = model.sysarioHelper.findLastEndBefore(selectCalendar, mCalendarView)
            // With no earlier end day, the modify-end row stays hidden and the state buttons keep
            // the visibility set above.
            if (nearestEndDay == null) {
                //此前不存在这种月经事件
                holder.binding.layoutModifyEnd.rootModifyEnd.gone()
            } else {
                // Days from that end to the selected day. With an end on the 10th, selecting the
                // 13th gives 3, so the own user sees "设置13号为月经结束日期"; selecting the 15th gives 5
                // and the row stays hidden.
                val gap = selectCalendar.differ(nearestEndDay)
                if (gap > 4) {
                    //超出四天范围
                    holder.binding.layoutModifyEnd.rootModifyEnd.gone()
                } else {
                    if (model.sysarioHelper.self == true) {
                        //本人展示为设置xx号为月经结束日期
                        holder.binding.layoutModifyEnd.tvModify.text =
                            "设置${selectCalendar.day}号为月经结束日期"
                        holder.binding.layoutModifyEnd.rootModifyEnd.visible()
                    }
                    // Within 4 days of an end the state buttons are hidden for both views, so the
                    // own user sees only the modify-end row and the partner sees neither.
                    holder.binding.layoutState.rootState.gone()
                }
            }
        }
    }

    /**
     * 绑定显示血量信息
     */
    fun bindBloodCountText(layout: SysarioBloodCountView, type: Int, bloodDes: TextView) {
        // The icon view is updated with the raw value, including 0 and values outside 1 to 3. Any
        // value other than 1, 2 or 3 shows "未记录" in the partner view and an empty text in the own
        // view.
        layout.updateBloodIcons(type)
        bloodDes.text = when (type) {
            1 -> "少"
            2 -> "正常"
            3 -> "多"
            else -> {
                //同步时没有数据显示为未记录
                if (model.sysarioHelper.self == false) "未记录" else ""
            }
        }

        // The colour is chosen by comparing the text just set, so only the partner's "未记录" label
        // gets the first colour; every recorded value and the own view's empty text get the
        // second.
        if ("未记录" == bloodDes.text) {
            bloodDes.setTextColor(Color.parseColor("#C19F90"))
        } else {
            bloodDes.setTextColor(Color.parseColor("#9E7360"))
        }
    }

    /**
     * 绑定血量颜色
     */
    private fun bindBloodColorText(colorLayout: SysarioBloodColorView, bloodDes: TextView, type: Int) {
        // Same scheme as the blood-count label, with four colour values, 1 to 4; anything else is
        // treated as unrecorded.
        colorLayout.showSelection(type)
        bloodDes.text = when (type) {
            1 -> "浅红"
            2 -> "粉红"
            3 -> "红"
            4 -> "深红"
            else -> {
                //同步时没有数据显示为未记录
                if (model.sysarioHelper.self == false) "未记录" else ""
            }
        }
        if ("未记录" == bloodDes.text) {
            bloodDes.setTextColor(Color.parseColor("#C19F90"))
        } else {
            bloodDes.setTextColor(Color.parseColor("#9E7360"))
        }
    }

    /**
     * 绑定显示痛经/体征描述
     */
    private fun bindPainView(
        painTV: TextView,
        noDataTV: TextView,
        painImg: ImageView,
        lastPain: Int
    ) {
        // The icon shows only for levels 1 to 4; 0 and any other value hide it.
        painImg.visibility =
            if (lastPain == 1 || lastPain == 2 || lastPain == 3 || lastPain == 4) View.VISIBLE else View.GONE
        // The own view always shows the description text, empty for a level outside 1 to 4, and
        // never the no-data label. The partner view swaps the description for the no-data label
        // only when the level is exactly 0.
        if (model.sysarioHelper.self == true) {
            //自己的情况下
            painTV.visible()
            painTV.text = when (lastPain) {
                1 -> "没感觉"
                2 -> "有点痛"
                3 -> "非常痛"
                4 -> "痛死啦"
                else -> ""
            }
            noDataTV.gone()
        } else {
            if (lastPain == 0) {
                //无数据
                painTV.gone()
                noDataTV.visible()
            } else {
                painTV.visible()
                painTV.text = when (lastPain) {
                    1 -> "没感觉"
                    2 -> "有点痛"
                    3 -> "非常痛"
                    4 -> "痛死了"
                    else -> ""
                }
                noDataTV.gone()
            }
        }

        // The icon image is looked up by pain id through the update helper; ImageLoadCallback
        // loads the first string it is given into the icon. Level 0 skips the lookup, leaving the
        // hidden icon's old image in place.
        if (lastPain != 0) {
            model.sysarioUpdateHelper.forEachPainWithId(lastPain, ImageLoadCallback(painImg))
        }
    }

    //症状名称容器
    private fun bindSymptomText(symptoms: List<Int>, tvSick: TextView) {
        // Each id is resolved to a name through forEachSickWithId, and every name is appended
        // after a full-width comma. For ids resolving to A and B the text is built as "，A，B" and
        // the first character is dropped, giving "A，B". If no id resolves, the text is left as it
        // was.
        if (symptoms.isNotEmpty()) {
            var painName = ""
            symptoms.forEach { painId ->
                model.sysarioUpdateHelper.forEachSickWithId(painId, { _, name ->
                    painName += "，$name"
                })
            }
            if (painName.isNotEmpty()) {
                //去掉开头的分隔符
                tvSick.text = painName.drop(1)
            }
        } else {
            tvSick.text = ""
        }
    }

    /**
     * 点击“来了”后根据所选日期的状态处理
     */
    fun onBeginDateClick(selectCalendar: Calendar?, holder: SysarioViewHolder) {
        // Decides what "来了" does from the style the calculator gives the selected day. A null
        // calculator yields null, which goes to the else branch.
        if (selectCalendar == null) return
        //看是开始还是或结束
        var relativeState = SysarioStateEnum.BEGIN
        when (model.sysarioHelper.calculator?.styleAtDate(selectCalendar)) {
            SelectDateStateEnum.BEGIN,
            SelectDateStateEnum.END, SelectDateStateEnum.EXCLUDE_BEGIN -> {
                // On a day already marked as a begin, an end or a day inside a period, the click
                // does something only when the bound state is END; for other states nothing
                // happens.
                if (currentState == SysarioStateEnum.END) {
                    // For an ended day other than today a hint dialog appears and no record
                    // changes. For today the period is continued: updateRecord runs with length 0
                    // from the previous begin, as an end change.
                    if (selectCalendar != todayCalendar) {
                        //如果需要修改结束日期，请点击“ 真实的结束日期” 切换经期状态~
                        DialogManager.createDialog(
                            context,
                            "修改提示",
                            "如果需要修改结束日期，请点击真实的结束日期切换经期状态~",
                            "知道了"
                        ).show()
                    } else {
                        relativeState = SysarioStateEnum.CONTINUE
                        val lastBeginDate =
                            model.sysarioHelper.findPrevPeriodBegin(mCalendarView, selectCalendar)
                        lastBeginDate?.let {
                            updateRecord(0, it, relativeState, holder, true)
                        }
                    }
                }
            }
            else -> {
                // Both branches search for a begin between the selected day and today with
                // relativeState = BEGIN. They differ only in the listener type. With sysarioLast 6,
                // a day 5 days before today uses StartDateSelectListener, and 6 or more days uses
                // EndDateSelectListener.
                if (todayCalendar.differ(selectCalendar) < sysarioLast) {
                    //今天与选中日期相差小于经期天数
                    model.sysarioHelper.findFirstBeginInRange(
                        mCalendarView, selectCalendar, todayCalendar,
                        StartDateSelectListener(
                            this,
                            Ref.ObjectRef<SysarioStateEnum>().apply {
                                element = relativeState
                            },
                            holder, selectCalendar
                        )
                    )
                } else {
                    model.sysarioHelper.findFirstBeginInRange(
                        mCalendarView, selectCalendar, todayCalendar,
                        EndDateSelectListener(
                            this,
                            Ref.ObjectRef<SysarioStateEnum>().apply {
                                element = relativeState
                            },
                            holder, selectCalendar
                        )
                    )
                }
            }
        }
    }

    /**
     * Decides what "没来"/"走了" does from the style the calculator gives the selected day. The BEGIN,
     * EXCLUDE_BEGIN and LATER_FOUR_DAYS cases return on their own; every other style, including a
     * null calculator, reaches onStateSelected at the end with END and a true flag.
     */
    fun onEndDateClick(selectCalendar: Calendar?, holder: SysarioViewHolder) {
        if (selectCalendar == null) return
        //最终经期状态
        var relativeState = SysarioStateEnum.END
        var needShowDialog = true
        //当前选中日期状态
        when (model.sysarioHelper.calculator?.styleAtDate(selectCalendar)) {
            // The day already ends a period, so the click has no effect.
            SelectDateStateEnum.END -> return
            // Turning a begin day into "没来" removes the whole period after the user confirms;
            // onStateSelected sees the BEGIN style and calls removeRecord.
            SelectDateStateEnum.BEGIN -> {
                //如果原来是月经开始，希望修改为结束
                DialogManager.createDialog(
                    context,
                    "修改提示",
                    "确定要修改月经状态为”没来“吗？确定后将移除这段经期记录~",
                    "确定",
                    "取消",
                    okClick = {
                        onStateSelected(selectCalendar, SysarioStateEnum.END, false, holder)
                    }
                ).show()
                return
            }
            // A day inside a period but not its begin. A confirmation appears unless the selected
            // day is today and today's record is CONTINUE, in which case the end is set at once.
            SelectDateStateEnum.EXCLUDE_BEGIN -> {
                //今天与选中日期相差小于经期天数时，检查今天是否仍在经期中
                val ifSeType =
                    todayCalendar.differ(selectCalendar) < sysarioLast
                // Only checked when the selected day is fewer than sysarioLast days before today.
                // With sysarioLast 6 and today selected the difference is 0, so today's record is
                // looked up.
                if (ifSeType) {
                    var todayItemBean: SysarioRecordItemBean? = null
                    // Today's record is looked for only among the calendar's current-month days.
                    // If today is not among them, todayItemBean stays null and the confirmation is
                    // shown.
                    mCalendarView.currentMonthCalendars.forEach {
                        if (it == todayCalendar) {
                            todayItemBean = it.schemeObj as SysarioRecordItemBean?
                        }
                    }
                    if (todayItemBean?.sysario_state_enum == SysarioStateEnum.CONTINUE &&
                        selectCalendar.year == todayCalendar.year &&
                        selectCalendar.month == todayCalendar.month &&
                        selectCalendar.day == todayCalendar.day
                    ) {
                        needShowDialog = false
                    }
                }
                if (needShowDialog) {
                    DialogManager.createDialog(
                        context,
                        "修改提示",
                        "确定要修改月经状态为”走了“吗？确定后经期结束日期将修改为${TimeUtils.millis2String(selectCalendar.timeInMillis, "M月d日")}~",
                        "确定",
                        "取消",
                        okClick = {
                            onStateSelected(selectCalendar, SysarioStateEnum.END, false, holder)
                        }
                    ).show()
                } else {
                    onStateSelected(selectCalendar, SysarioStateEnum.END, false, holder)
                }
                return
            }
            // A day within four days after a period's end. The end is moved only when the bound
            // day has a period state; a day with no state ignores the click.
            SelectDateStateEnum.LATER_FOUR_DAYS -> {
                when (currentState) {
                    SysarioStateEnum.BEGIN, SysarioStateEnum.CONTINUE,
                    SysarioStateEnum.END -> {
                        onStateSelected(selectCalendar, SysarioStateEnum.END, true, holder)
                        return
                    }
                    else -> return
                }
            }
            else -> {

            }
        }
        // Reached only by the styles not handled above, which includes a null calculator.
        onStateSelected(selectCalendar, relativeState, needShowDialog, holder)
    }

    /**
     * Routes a state change by the day's current style. A BEGIN day has its record removed. An
     * EXCLUDE_BEGIN or END day gets the previous period's record rewritten with a length counted
     * from its begin through the selected day, so a begin on the 1st and a selection on the 5th
     * gives 5. Any other style does the same only when needShowDialog is true; this flag decides
     * whether that update runs and shows no dialog here. When no previous begin is found, nothing
     * is written, though currentState has already been changed.
     */
    fun onStateSelected(
        selectCalendar: Calendar,
        state: SysarioStateEnum,
        needShowDialog: Boolean,
        holder: SysarioViewHolder
    ) {
        when (model.sysarioHelper.calculator?.styleAtDate(selectCalendar)) {
            SelectDateStateEnum.BEGIN -> {
                currentState = state
                removeRecord(state, holder)
                return
            }
            SelectDateStateEnum.EXCLUDE_BEGIN, SelectDateStateEnum.END -> {
                currentState = state
                val lastBeginDate =
                    model.sysarioHelper.findPrevPeriodBegin(mCalendarView, selectCalendar)
                lastBeginDate?.let {
                    updateRecord(selectCalendar.differ(it) + 1, it, currentState, holder, true)
                }
                return
            }
            else -> {
            }
        }
        // With a false flag and an unhandled style, the call ends without changing currentState or
        // any record.
        if (!needShowDialog) return
        currentState = state
        //当前日期减开始 + 1
        val lastBeginDate = model.sysarioHelper.findPrevPeriodBegin(mCalendarView, selectCalendar)
        lastBeginDate?.let {
            updateRecord(selectCalendar.differ(lastBeginDate) + 1, it, currentState, holder, true)
        }
    }

    /**
     * checkCanUpdate returns true when the change must be refused. The record is added to the
     * calculator and the calendar schemes are redrawn before the upload, with id 0 and the
     * selected day as begin date. Mode 1 makes the success callback write the server's period id
     * back.
     */
    fun addRecord(boldLength: Int, realState: SysarioStateEnum, holder: SysarioViewHolder) {
        if (checkCanUpdate()) return
        model.sysarioHelper.calculator?.addRecordAtDate(selectCalendar)
        //刷新schamel
        model.sysarioHelper.refreshSchemeStates(mCalendarView, model)
        //添加map
        val postMap = mutableMapOf<String, Any>().apply {
            put("user_id", UserSession.userId)
            put("id", 0)
            put("sysario_beg_date", DateUtil.formatDate(selectCalendar.timeInMillis))
            put("sysario_last_days", boldLength)
        }
        postRecordUpdate(postMap, realState, holder, 1)
    }

    /**
     * The id returned by the calculator is the record to delete, and 0 when there is no
     * calculator. The schemes are redrawn from the calculator before the upload, with mode 3.
     */
    fun removeRecord(realState: SysarioStateEnum, holder: SysarioViewHolder) {
        if (checkCanUpdate()) return
        val removeId = model.sysarioHelper.calculator?.removeRecordAtDate(selectCalendar) ?: 0
        model.sysarioHelper.refreshSchemeStates(mCalendarView, model)
        //添加map
        val postMap = mutableMapOf<String, Any>().apply {
            put("user_id", UserSession.userId)
            put("id", removeId)
            // A removal sends an empty begin date. Mode 3 also suppresses the "sysarioEdit" command
            // after success.
            put("sysario_beg_date", "")
        }
        postRecordUpdate(postMap, realState, holder, 3)
    }

    /**
     * isModifyEnd chooses between moving a period's end and adding a record in the calculator;
     * either way it acts on the selected day, while the uploaded begin date comes from
     * startCalendar. The id returned is sent unchanged, and mode 2 leaves ids alone after success.
     */
    fun updateRecord(
        boldLength: Int,
        startCalendar: Calendar,
        realState: SysarioStateEnum,
        holder: SysarioViewHolder,
        isModifyEnd: Boolean
    ) {
        if (checkCanUpdate()) return
        val id = if (isModifyEnd) {
            model.sysarioHelper.calculator?.modifyEndDateAtDate(selectCalendar) ?: 0
        } else {
            model.sysarioHelper.calculator?.addRecordAtDate(selectCalendar) ?: 0
        }
        //刷新schamel
        model.sysarioHelper.refreshSchemeStates(mCalendarView, model)
        //添加map
        val postMap = mutableMapOf<String, Any>().apply {
            put("user_id", UserSession.userId)
            put("id", id)
            put("sysario_beg_date", DateUtil.formatDate(startCalendar.timeInMillis))
            put("sysario_last_days", boldLength)
        }
        postRecordUpdate(postMap, realState, holder, 2)
    }

    /**
     * isLoading is set before the upload so checkCanUpdate refuses new changes until a callback
     * clears it. The first lambda handles failure and the second success. The mode controls the
     * success work: 1 stores the new period id, 3 skips the "sysarioEdit" command, and 2 does
     * neither.
     */
    private fun postRecordUpdate(
        map: MutableMap<String, Any>,
        realState: SysarioStateEnum,
        holder: SysarioViewHolder,
        mode: Int
    ) {
        isLoading = true
        model.sysarioUpdateHelper.uploadSysarioData(map,
            {
                // On failure the flag is cleared, the calculator refreshes its records and the
                // calendar schemes are redrawn from it, replacing the local change made before the
                // upload.
                ToastUtil.showToast("网络波动，记录失败，请重试~")
                isLoading = false
                model.sysarioHelper.calculator?.refreshRecords()
                model.sysarioHelper.refreshSchemeStates(mCalendarView, model)
            },
            { record ->
                isLoading = false
                // Only an added record has its local id replaced by the period id from the server,
                // both in the calendar's scheme and in the calculator.
                if (mode == 1) {
                    //本地数据刷新id成真实id
                    model.sysarioHelper.markRecordId(mCalendarView, selectCalendar, record.period_id)
                    // mode 为2 不改变id
                    model.sysarioHelper.calculator?.saveIdByDate(selectCalendar, record.period_id)
                }
                //设置课程提示
                model.setTipClassList(record.tip_list ?: arrayListOf(), record.class_list ?: arrayListOf())
                // The whole list is redrawn, since the tip and class lists set just above may
                // change other items.
                getAdapter()?.notifyDataSetChanged()
                //今天发送消息
                if (selectCalendar.isCurrentDay) {
                    var tips = ""
                    var type = 0
                    when (realState) {
                        SysarioStateEnum.BEGIN -> {
                            //我来了消息
                            tips = "亲爱的，今天是我来经期第1天，求关心，求抱抱~~~"
                            type = 2
                        }
                        SysarioStateEnum.END -> {
                            //走了消息
                            tips = "亲爱的，好开心呀！经期终于走了，我们一起去happy吧~"
                            type = 3
                        }
                        else -> {
                        }
                    }
                    if (tips.isNotEmpty())
                        ChatMessageHelper.instance.sendCustomMessageWithType(
                            "sysario",
                            tips, type
                        )
                }
                // 移除记录时不发送编辑命令
                if (mode != 3) {
                    ChatMessageHelper.instance.sendCmdWithData(
                        "sysarioEdit",
                        true,
                        ""
                    )
                }
            })
    }

    /**
     * Both labels are reset first, so a previous CONTINUE or END label does not remain. BEGIN and
     * CONTINUE select the first button, and every other state, NONE and END included, selects the
     * second.
     */
    private fun setStateButtons(holder: SysarioViewHolder, state: SysarioStateEnum) {
        holder.binding.layoutState.tvCome.text = "来了"
        holder.binding.layoutState.tvNoCome.text = "没来"
        if (state == SysarioStateEnum.CONTINUE || state == SysarioStateEnum.END) {
            holder.binding.layoutState.tvNoCome.text = "走了"
        }
        holder.binding.layoutState.tvCome.isSelected = false
        holder.binding.layoutState.tvNoCome.isSelected = false

        when (state) {
            SysarioStateEnum.BEGIN, SysarioStateEnum.CONTINUE -> {
                holder.binding.layoutState.tvCome.isSelected = true
            }
            else -> {
                holder.binding.layoutState.tvNoCome.isSelected = true
            }
        }
    }

    /**
     * Read-only state text for the partner view: BEGIN and CONTINUE read "来了", END "走了", and any
     * other state "没来".
     */
    private fun getStateText(state: SysarioStateEnum): String {
        return when (state) {
            SysarioStateEnum.BEGIN, SysarioStateEnum.CONTINUE -> "来了"
            SysarioStateEnum.END -> "走了"
            else -> "没来"
        }
    }

    /**
     * Puts the item into its empty state before a record is applied. The self flag picks the
     * layout: true shows the editable state buttons and makes the blood, colour and pain items
     * clickable, while false and null show the partner's state text and make them unclickable. The
     * modify-end row is hidden in both cases and shown again only by bindModifyEndState.
     */
    private fun initDetailView(
        mContext: Context,
        holder: SysarioViewHolder,
        selectCalendar: Calendar?
    ) {
        if (model.sysarioHelper.self == true) {
            holder.binding.layoutPairState.layoutRoot.gone()
            holder.binding.layoutState.rootState.visible()
            holder.binding.layoutDetail.viewBloodColor.setItemClickable(true)
            holder.binding.layoutDetail.viewBloodCount.setItemClickable(true)
            holder.binding.layoutDetail.rlHurt.setEnabled(true)
            holder.binding.layoutModifyEnd.rootModifyEnd.gone()
        } else {
            holder.binding.layoutPairState.layoutRoot.visible()
            holder.binding.layoutState.rootState.gone()
            holder.binding.layoutDetail.viewBloodColor.setItemClickable(false)
            holder.binding.layoutDetail.viewBloodCount.setItemClickable(false)
            holder.binding.layoutDetail.rlHurt.setEnabled(false)
            holder.binding.layoutModifyEnd.rootModifyEnd.gone()
        }
        // Cleared here so bindModifyEndState below takes its non-event branch. The real state is
        // set again in onBindViewHolder when the day has a record.
        currentState = SysarioStateEnum.NONE
        /**初始化数据1、状态 */
        setStateButtons(holder, SysarioStateEnum.NONE)
        // Every label is filled with its empty value, so a day without a record shows no text left
        // over from the day bound before.
        holder.binding.layoutPairState.tvState.text = getStateText(SysarioStateEnum.NONE)
        bindBloodCountText(holder.binding.layoutDetail.viewBloodCount, 0,holder.binding.layoutDetail.tvBloodDes)
        bindBloodColorText(holder.binding.layoutDetail.viewBloodColor, holder.binding.layoutDetail.tvBloodColorDes,0)
        bindPainView(holder.binding.layoutDetail.tvPainDes, holder.binding.layoutDetail.tvPainNoData, holder.binding.layoutDetail.ivPain,0)
        /** 症状*/
        bindSymptomText(arrayListOf(), holder.binding.layoutSymptom.tvSick)
        holder.binding.layoutModifyEnd.rootModifyEnd.gone()
        // With the state just reset to NONE, this pass takes the non-event branch and decides the
        // state buttons and modify-end row from the nearest earlier end.
        selectCalendar?.let {
            bindModifyEndState(selectCalendar, currentState, holder)
        }
    }

    //检查是否允许记录
    private fun checkCanUpdate(): Boolean {
        // True means the change is refused after a toast. The network is checked before the
        // pending upload, so offline wins when both apply.
        if (!NetworkUtil.isNetworkConnected(context)) {
            ToastUtil.showToast("网络波动，记录失败，请重试~")
            return true
        }
        if (isLoading) {
            ToastUtil.showToast("记录过于频繁，请稍等下重试")
            return true
        }
        return false
    }

    /**
     * Holds the generated binding so every nested layout of the item can be reached through it.
     */
    class SysarioViewHolder(val binding: ItemMenstesTodayBriefBinding) : HiViewHolder(binding.root)

    /**
     * Creates the binding without attaching it to the parent; the list adds the view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup): SysarioViewHolder {
        val binding = ItemMenstesTodayBriefBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SysarioViewHolder(binding)
    }

    /**
     * A pick records the colour in the field, updates the day's scheme and uploads it, then sets
     * the label. The label has no "未记录" path, so any value outside 1 to 4 shows an empty text.
     */
    fun bindBloodColorView(colorView: SysarioBloodColorView, label: TextView, calendar: Calendar){
        colorView.setOnColorSelectedListener {
            //选中颜色
            bloodColor = it
            reportRecordUpdate("blood_color", it, calendar)
            label.text = when (it) {
                1 -> "浅红"
                2 -> "粉红"
                3 -> "红"
                4 -> "深红"
                else -> ""
            }
        }
    }

    /**
     * A pick redraws the icons and label through bindBloodCountText before the scheme is updated
     * and the value uploaded.
     */
    fun bindBloodCountView(countView: SysarioBloodCountView, label: TextView, calendar: Calendar){
        countView.setBloodCountListener {
            //选中血量
            bloodFlow = it
            bindBloodCountText(countView, it, label)
            reportRecordUpdate("blood_flow", it, calendar)
        }
    }

    /**
     * Row of blood icons backed by one boolean per icon. A click at position p turns on icons 0 to
     * p and turns off the rest, and the listener receives the number of icons now on.
     */
    inner class BloodFlowAdapter : RecyclerView.Adapter<BloodFlowAdapter.BloodIconViewHolder>() {

        private val bloodSelect = arrayListOf<Boolean>()
        private var selectedIndex = 0

        /**
         * One row per stored flag; the row stays empty until setData is called.
         */
        override fun getItemCount(): Int {
            return bloodSelect.size
        }

        private var listener: OnBloodSelectListener? = null

        fun setListener(listener: OnBloodSelectListener) {
            this.listener = listener
        }

        /**
         * Number of icons currently on; the listener receives this value after a click.
         */
        private fun countSelected(): Int {
            bloodSelect.let {
                var count = 0
                it.forEach {
                    if (it) {
                        count++
                    }
                }
                return count
            }
        }

        /**
         * Icons that are on use the red image, others the grey one. The click handler is attached
         * only when the self flag is true, so in the partner view taps do nothing.
         */
        override fun onBindViewHolder(holder: BloodIconViewHolder, position: Int) {
            if (bloodSelect[position]) {
                holder.icon.loadImage(R.drawable.icon_red_blood)
            } else {
                holder.icon.loadImage(R.drawable.icon_gray_blood)
            }
            //判断自己的状态
            if (model.sysarioHelper.self == true) {
                holder.itemView.setOnClickListener {
                    //埋点
                    Analytics.trackEvent("Menstruation.Detail.CK", "pt", "血量")
                    // Number of icons on before this click, used below to limit the rows that are
                    // redrawn.
                    val selectList = bloodSelect.filter { it }.toMutableList()
                    selectedIndex = selectList.size
                    // Tapping the first icon while it is the only one on turns all icons off and
                    // reports 0.
                    if (position == 0 && bloodSelect[position] && countSelected() == 1) {
                        bloodSelect.forEachIndexed { index, _ ->
                            bloodSelect[index] = false
                        }
                        notifyItemRangeChanged(0, bloodSelect.size)
                        listener?.onSelected(0)
                        return@setOnClickListener
                    }
                    var notifyCount = 0
                    // After this loop notifyCount is position + 1, the number of icons now on.
                    bloodSelect.forEachIndexed { index, _ ->
                        if (index <= position) {
                            bloodSelect[index] = true
                            notifyCount = index + 1
                        } else {
                            bloodSelect[index] = false
                        }
                    }
                    // Only the rows whose state can have changed are redrawn. With 2 icons on,
                    // tapping position 4 gives 5 and redraws 3 rows starting at 2; with 3 on,
                    // tapping position 0 gives 1 and redraws 2 rows starting at 1.
                    if (selectedIndex == 0) {
                        notifyItemRangeChanged(0, notifyCount)
                    } else if (notifyCount > selectedIndex) {
                        notifyItemRangeChanged(selectedIndex, notifyCount - selectedIndex)
                    } else if (notifyCount < selectedIndex) {
                        notifyItemRangeChanged(notifyCount, selectedIndex - notifyCount)
                    } else if (notifyCount == selectedIndex) {
                        notifyItemRangeChanged(0, notifyCount)
                    }
                    // Reports the new count, not the tapped position.
                    listener?.onSelected(countSelected())
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BloodIconViewHolder {
            // Inflates with the adapter's context rather than the parent's, without attaching to
            // the parent.
            val binding = LayoutItemMenstruationBloodBinding.inflate(LayoutInflater.from(context), parent, false)
            return BloodIconViewHolder(binding)
        }

        /**
         * Replaces every flag and redraws the whole row.
         */
        fun setData(data: ArrayList<Boolean>) {
            bloodSelect.clear()
            bloodSelect.addAll(data)
            notifyDataSetChanged()
        }

        inner class BloodIconViewHolder(binding: LayoutItemMenstruationBloodBinding) :
            RecyclerView.ViewHolder(binding.root) {
            val icon = binding.ivItemBlood
        }
    }

    /**
     * Receives the number of blood icons that are on after a click, 0 when all were turned off.
     */
    interface OnBloodSelectListener {
        fun onSelected(index: Int)
    }

    /**
     * The scheme change is made on the selected-day field, while the upload uses the day passed
     * in, which is the day bound when the listener was set. Any style word other than "blood_flow"
     * goes to the colour scheme. Only a success callback is passed and isLoading is not touched,
     * so these uploads are not blocked by checkCanUpdate.
     */
    private fun reportRecordUpdate(styleWord: String, styleIndex: Int, selectCalendar: Calendar?) {
        //刷新schamel
        if ("blood_flow" == styleWord)
            addBloodFlowScheme(mCalendarView,styleIndex)
        else
            addBloodColorScheme(mCalendarView,styleIndex)
        // The scheme is already changed by this point, so a null day still updates the calendar
        // but uploads nothing.
        if (selectCalendar == null) return
        //添加map
        val postMap = mutableMapOf<String, Any>().apply {
            put("date", DateUtil.formatDate(selectCalendar.timeInMillis))
            put("user_id", UserSession.userId)
            put(styleWord, styleIndex)
        }
        model.sysarioUpdateHelper.uploadSysarioData(postMap) { record ->
            //设置课程提示
            model.setTipClassList(record.tip_list ?: arrayListOf(), record.class_list ?: arrayListOf())
        }
    }

    /**
     * 1-浅红、2-粉红、3-：红、4-深红
     * 不更新数据库，不上传服务器
     */
    private fun addBloodColorScheme(calendarView: CalendarView,styleIndex: Int) {
        // Creates an item bean with a detail record when the day has none, or keeps the existing
        // bean and detail record and overwrites only the colour. addSchemeDate gives the day back
        // to the calendar so it is drawn again with the new value.
        if (selectCalendar.schemeObj == null) {
            val itemBean = SysarioRecordItemBean().apply {
                val record = SysarioRecordDetailBean().apply {
                    blood_color = styleIndex
                }
                sysario_record = record
            }
            selectCalendar.schemeObj = itemBean
        } else {
            val itemBean = selectCalendar.schemeObj as SysarioRecordItemBean
            val record = itemBean?.sysario_record
            if (record == null) {
                itemBean.sysario_record = SysarioRecordDetailBean().apply {
                    blood_color = styleIndex
                }
            } else {
                record.blood_color = styleIndex
                itemBean.sysario_record = record
            }
            selectCalendar.schemeObj = itemBean
        }
        calendarView.addSchemeDate(selectCalendar)
    }

    /**
     * 1-少、2-正常、3-多
     * 不更新数据库，不上传服务器
     */
    private fun addBloodFlowScheme(calendarView: CalendarView,styleIndex: Int) {
        // Same steps as addBloodColorScheme, for the blood-flow value.
        if (selectCalendar.schemeObj == null) {
            val itemBean = SysarioRecordItemBean().apply {
                val record = SysarioRecordDetailBean().apply {
                    blood_flow = styleIndex
                }
                sysario_record = record
            }
            selectCalendar.schemeObj = itemBean
        } else {
            val itemBean = selectCalendar.schemeObj as SysarioRecordItemBean
            val record = itemBean?.sysario_record
            if (record == null) {
                itemBean.sysario_record = SysarioRecordDetailBean().apply {
                    blood_flow = styleIndex
                }
            } else {
                record.blood_flow = styleIndex
                itemBean.sysario_record = record
            }
            selectCalendar.schemeObj = itemBean
        }
        calendarView.addSchemeDate(selectCalendar)
    }

    /**
     * 0-无、1-没感觉、2有点痛、3非常痛、4痛死啦
     * 不更新数据库，不上传服务器
     */
    fun addPainScheme(styleIndex: Int) {
        // Same steps for the pain level; the calendar is the adapter's own view and nothing is
        // uploaded.
        if (selectCalendar.schemeObj == null) {
            val itemBean = SysarioRecordItemBean().apply {
                val record = SysarioRecordDetailBean().apply {
                    sysario_pain = styleIndex
                }
                sysario_record = record
            }
            selectCalendar.schemeObj = itemBean
        } else {
            val itemBean = selectCalendar.schemeObj as SysarioRecordItemBean
            val record = itemBean?.sysario_record
            if (record == null) {
                itemBean.sysario_record = SysarioRecordDetailBean().apply {
                    sysario_pain = styleIndex
                }
            } else {
                record.sysario_pain = styleIndex
                itemBean.sysario_record = record
            }
            selectCalendar.schemeObj = itemBean
        }
        mCalendarView.addSchemeDate(selectCalendar)
    }

    /**
     * 症状
     * 不更新数据库，不上传服务器
     */
    fun addSymptomScheme(idList: List<Int>) {
        // The symptom ids are replaced as a whole, never merged. A day without a bean gets a new
        // bean with an empty detail record.
        if (selectCalendar.schemeObj == null) {
            val itemBean = SysarioRecordItemBean().apply {
                val record = SysarioRecordDetailBean()
                symptom_ids = idList as MutableList<Int>
                sysario_record = record
            }
            selectCalendar.schemeObj = itemBean
        } else {
            val itemBean = selectCalendar.schemeObj as SysarioRecordItemBean
            var record = itemBean?.sysario_record
            // A bean without a detail record gets an empty one, so sysario_record is never null
            // after this call; an existing detail record is kept as it is.
            if (record == null) {
                record = SysarioRecordDetailBean()
                itemBean.symptom_ids = idList as MutableList<Int>
            } else {
                itemBean.symptom_ids = idList as MutableList<Int>
            }
            itemBean.sysario_record = record
            selectCalendar.schemeObj = itemBean
        }
        mCalendarView.addSchemeDate(selectCalendar)
    }

    /**
     * Shows a one-button tip unless the activity is finishing or destroyed, so the date checks can
     * call it from any state of the screen.
     */
    fun showTipDialog(activity: Activity, content: String) {
        if (activity.isFinishing || activity.isDestroyed) {
            return
        }
        DialogManager.createDialog(
            activity,
            "提示",
            content,
            "知道了"
        ).show()
    }

    /**
     * Callback for the pain lookup in bindPainView: it loads the image string into the icon and
     * does not use the name.
     */
    internal class ImageLoadCallback(private val view: ImageView) :
        Function2<String, String, Unit> {
        override fun invoke(image: String, name: String) {
            view.loadImage(image)
        }
    }

    /**
     * Receives the begin day that findFirstBeginInRange found between the selected day and today,
     * or null. It is used when the selected day is sysarioLast or more days before today. Its
     * checks run in order: no begin, far begin, too long a span, too close a next period; only a
     * day passing all four opens the confirmation that moves the begin earlier to the selected
     * day.
     */
    internal class EndDateSelectListener(
        private val adapter: SysarioTodayBriefAdapter,
        private val state: Ref.ObjectRef<SysarioStateEnum>,
        private val holder: SysarioViewHolder,
        private val date: Calendar
    ) :
        Function1<Calendar?, Unit> {
        override fun invoke(day: Calendar?) {
            // With no day picked, a new record of sysarioLast length is added instead of editing
            // one.
            if (day == null) {
                // A new record gets length sysarioLast and the selected day as its begin, through
                // addRecord.
                adapter.addRecord(adapter.sysarioLast, state.element, holder)
                return
            }
            // A pick at least sysarioLast + 4 days away is treated as a new period rather than a
            // change to the current one.
            if (day.differ(date) >= adapter.sysarioLast + 4) {
                // With sysarioLast 6, a begin found 10 days after the selected day gives 10, which
                // reaches 6 + 4, so a new record is added instead.
                adapter.addRecord(adapter.sysarioLast, state.element, holder)
                return
            }
            // The period before the selected day decides both the span check and the length sent
            // on confirmation.
            val previous: Calendar? =
                adapter.model.sysarioHelper
                    .findPrevPeriodBegin(adapter.mCalendarView, date)
            // With no earlier start, the span is measured from today. A span of sysarioInterval or
            // more is rejected as implausibly long.
            if (previous != null) {
                // With a previous begin on the 1st and the selected day on the 29th, the
                // difference is 28; with a cycle of 28 the tip shows and nothing changes.
                if (date.differ(previous) >= adapter.sysarioInterval) {
                    adapter.showTipDialog(
                        adapter.context as Activity,
                        "经期长度这么长是不是记错了？建议根据实际情况修改您的月经时间和周期哦~"
                    )
                    return
                }
            } else {
                val today: Calendar = adapter.todayCalendar
                if (today.differ(date) >= adapter.sysarioInterval) {
                    adapter.showTipDialog(
                        adapter.context as Activity,
                        "经期长度这么长是不是记错了？建议根据实际情况修改您的月经时间和周期哦~"
                    )
                    return
                }
            }
            val next: Calendar? =
                adapter.model.sysarioHelper
                    .findNextPeriodBegin(adapter.mCalendarView, date)
            // A next begin 4 or fewer days after the selected day is treated as too frequent and
            // stops the change.
            if (next != null && next.differ(date) <= 4) {
                adapter.showTipDialog(
                    adapter.context as Activity,
                    "月经来得这么频繁是不是记错了？如果要记录当日月经，请修改临近的经期哦~"
                )
                return
            }
            // On confirmation, with no earlier begin the record is rewritten from the selected day
            // with length 0. Otherwise the length is the days from that earlier begin through the
            // selected day, plus one.
            DialogManager.createDialog(
                adapter.context,
                "修改提示",
                "你已经在" + day.getMonth() + "月" + day.getDay() + "日记录为开始日期，确定将开始日期提前到" + date.month + "月" + date.day + "日？",
                "确认",
                "取消",
                okClick = {
                    if (previous == null) {
                        adapter.updateRecord(0, date, state.element, holder, false)
                    } else {
                        adapter.updateRecord(
                            date.differ(previous) + 1,
                            date,
                            state.element,
                            holder,
                            false
                        )
                    }
                }
            ).show()
        }
    }

    /**
     * Same as EndDateSelectListener for a selected day fewer than sysarioLast days before today,
     * with two differences: the found begin is never checked for distance, and every record it
     * writes gets length 0.
     */
    internal class StartDateSelectListener(
        private val adapter: SysarioTodayBriefAdapter,
        private val state: Ref.ObjectRef<SysarioStateEnum>,
        private val holder: SysarioViewHolder,
        private val date: Calendar
    ) :
        Function1<Calendar?, Unit> {
        override fun invoke(day: Calendar?) {
            // No begin in range, so a new record starting on the selected day is added with length
            // 0.
            if (day == null) {
                adapter.addRecord(0, state.element, holder)
                return
            }
            val previous: Calendar? =
                adapter.model.sysarioHelper.findPrevPeriodBegin(adapter.mCalendarView, date)
            // The same span and next-period checks as EndDateSelectListener, with the same tips.
            if (previous != null) {
                if (date.differ(previous) >= adapter.sysarioInterval) {
                    adapter.showTipDialog(
                        adapter.context as Activity,
                        "经期长度这么长是不是记错了？建议根据实际情况修改您的月经时间和周期哦~"
                    )
                    return
                }
            } else {
                if (adapter.todayCalendar.differ(date) >= adapter.sysarioInterval) {
                    adapter.showTipDialog(
                        adapter.context as Activity,
                        "经期长度这么长是不是记错了？建议根据实际情况修改您的月经时间和周期哦~"
                    )
                    return
                }
            }
            val next: Calendar? =
                adapter.model.sysarioHelper.findNextPeriodBegin(adapter.mCalendarView, date)
            if (next != null && next.differ(date) <= 4) {
                adapter.showTipDialog(
                    adapter.context as Activity,
                    "月经来得这么频繁是不是记错了？如果要记录当日月经，请修改临近的经期哦~"
                )
                return
            }
            // On confirmation the begin is moved to the selected day through updateRecord as an
            // added record, with length 0 and no end change.
            DialogManager.createDialog(
                adapter.context,
                "修改提示",
                "你已经在" + day.getMonth() + "月" + day.getDay() + "日记录为开始日期，确定将开始日期提前到" + date.month + "月" + date.day + "日？",
                "确认",
                "取消",
                okClick = {
                    adapter.updateRecord(
                        0,
                        date,
                        state.element,
                        holder,
                        false
                    )
                }
            ).show()
        }

    }

    /**
     * Opens the symptom dialog for the bound day. Clicks within 300 ms of the last accepted one
     * are dropped, and so are clicks while the pain dialog shows. The dialog is opened only when
     * the context is a SysarioHomeActivity; elsewhere the click just records the event.
     */
    internal class SymptomClickListener(
        private val adapter: SysarioTodayBriefAdapter,
        private val holder: SysarioViewHolder
    ) :
        View.OnClickListener {
        override fun onClick(view: View?) {
            // 防止快速重复点击
            if (System.currentTimeMillis() - adapter.timestamp <= 300) {
                return
            }
            // The time is stored before the other checks, so a click dropped because the pain
            // dialog is open still restarts the 300 ms window.
            adapter.timestamp = System.currentTimeMillis()
            if (adapter.dateListener != null && adapter.dateListener!!.isShowing()) {
                return
            }
            Reporter.trackEvent("Menstruation.CK", "pt", "症状")
            if (adapter.context is SysarioHomeActivity) {
                // A copy of the day's current ids is handed to the dialog; a day without a scheme
                // object passes an empty list.
                val symptomIds = ArrayList<Int>()
                if (adapter.selectCalendar?.schemeObj != null) {
                    val bean = adapter.selectCalendar?.schemeObj as SysarioRecordItemBean
                    symptomIds.clear()
                    symptomIds.addAll(bean.symptom_ids)
                }
                // The own view gets a new editable dialog on each accepted click. Its result
                // replaces the day's symptom ids in the scheme and redraws the symptom text of the
                // holder captured with this listener.
                if (adapter.model.sysarioHelper.self == true) {
                    adapter.dayChangeListener = SymptomDialog(
                        (adapter.context as BaseActivity),
                        symptomIds, adapter.model.sysarioHelper.self
                    ) { list: List<Int> ->
                        if (adapter.selectCalendar != null) {
                            adapter.addSymptomScheme(list)
                        }
                        val tvSick: TextView = holder.binding.layoutSymptom.tvSick
                        adapter.bindSymptomText(list, tvSick)
                    }

                    // Skips showing when the activity is finishing or destroyed; the new dialog
                    // object is kept in either case.
                    if (!adapter.context.isFinishing
                        && !adapter.context.isDestroyed
                    ) {
                        if (adapter.dayChangeListener != null && !adapter.dayChangeListener!!.isShowing()) {
                            adapter.dayChangeListener?.show()
                        }
                    }
                } else {
                    // The partner dialog is built again with the current ids unless it is
                    // already showing.
                    if (adapter.dayDecorator == null || !adapter.dayDecorator!!.isShowing()) {
                        adapter.dayDecorator = PairSickDialog(adapter.context as Activity, symptomIds)
                    }
                    if (!adapter.context.isFinishing
                        && !adapter.context.isDestroyed
                    ) {
                        if (adapter.dayDecorator != null && !adapter.dayDecorator!!.isShowing()) {
                            adapter.dayDecorator?.show()
                        }
                    }
                }
            }
        }
    }

    /**
     * Opens the pain dialog for the bound day, and is ignored while the symptom dialog shows. The
     * dialog is created once and reused; its callback writes the picked level to the selected
     * day's scheme and redraws the pain views of the holder belonging to the listener that created
     * it.
     */
    internal class PainClickListener(
        private val isPain: Ref.IntRef,
        private val adapter: SysarioTodayBriefAdapter,
        private val holder: SysarioViewHolder
    ) :
        View.OnClickListener {
        override fun onClick(view: View?) {
            if (adapter.dayChangeListener != null && adapter.dayChangeListener!!.isShowing()) {
                return
            }
            Reporter.trackEvent("Menstruation.Detail.CK", "pt", "疼痛")
            if (adapter.context is SysarioHomeActivity) {
                if (adapter.dateListener == null) {
                    adapter.dateListener =
                        MenstrualHurtDialog(adapter.context as Activity) { level: Int ->
                            val calendarSelected = adapter.selectCalendar
                            adapter.addPainScheme(level)
                            val tvPainDes: TextView = holder.binding.layoutDetail.tvPainDes
                            val tvPainNoData: TextView = holder.binding.layoutDetail.tvPainNoData
                            val ivPain: ImageView = holder.binding.layoutDetail.ivPain
                            adapter.bindPainView(tvPainDes, tvPainNoData, ivPain, level)
                        }
                }
                // Skips showing when the activity is finishing or destroyed, or when the dialog is
                // already showing.
                if (!adapter.context.isFinishing
                    && !adapter.context.isDestroyed
                ) {
                    if (adapter.dateListener != null && !adapter.dateListener!!.isShowing) {
                        adapter.dateListener?.show()
                        // After the dialog is shown it is set to the level captured at bind time,
                        // 0 when the day had no detail record.
                        adapter.dateListener?.updateSelection(isPain.element)
                    }
                }
            }
        }
    }
}
