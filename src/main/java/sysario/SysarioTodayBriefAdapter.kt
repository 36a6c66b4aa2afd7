package sysario

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.haibin.calendarview.Calendar
import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.menstruation.model.SysarioRecordItemBean
import com.lansavik.belroto.menstruation.model.SysarioStateEnum
import com.lansavik.belroto.menstruation.ui.SysarioHomeActivity
import com.lansavik.belroto.util.DialogManager
import com.lansavik.belroto.util.Reporter
import com.lansavik.belroto.util.loadImage
import app.sysario.care.MenstrualHurtDialog
import app.sysario.care.PairSickDialog
import app.sysario.care.SymptomDialog
import kotlin.jvm.internal.Ref

/**
 * Adapter for the brief "today" card. It wires the date pickers and the symptom and pain dialogs
 * to the record calls of SysarioAdapter.
 */
class SysarioTodayBriefAdapter(sysarioModel: SysarioModel?) : SysarioAdapter(sysarioModel) {

    /**
     * The name argument is ignored, and only the image is loaded into the view.
     */
    internal class ImageLoadCallback(private val view: ImageView) :
        Function2<String, String, Unit> {
        override fun invoke(image: String, name: String) {
            view.loadImage(image)
        }
    }

    /**
     * Handles the date picked for the end of a period. The state is held in a Ref, so
     * state.element is read when a day is picked, not when the listener is built.
     */
    internal class EndDateSelectListener(
        private val adapter: SysarioTodayBriefAdapter,
        private val state: Ref.ObjectRef<SysarioStateEnum?>,
        private val holder: SysarioViewHolder,
        private val date: Calendar
    ) :
        Function1<Calendar?, Unit> {
        override fun invoke(day: Calendar?) {
            // With no day picked, a new record of sysarioLast length is added instead of editing
            // one.
            if (day == null) {
                adapter.addRecord(adapter.sysarioLast, state.element, holder)
                return
            }
            // A pick at least sysarioLast + 4 days away is treated as a new period rather than a
            // change to the current one.
            if (day.differ(date) >= adapter.sysarioLast + 4) {
                adapter.addRecord(adapter.sysarioLast, state.element, holder)
                return
            }
            val previous: Calendar? =
                adapter.model.sysarioHelper
                    .findPrevious(adapter.calendarView, date)
            // With no earlier start, the span is measured from today. A span of sysarioInterval or
            // more is rejected as implausibly long.
            if (previous != null) {
                if (previous.differ(date) >= adapter.sysarioInterval) {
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
                    .findNext(adapter.calendarView, date)
            // A following start within 4 days would make periods overlap or come too often, so the
            // edit is refused.
            if (next != null && date.differ(next) <= 4) {
                adapter.showTipDialog(
                    adapter.context as Activity,
                    "月经来得这么频繁是不是记错了？如果要记录当日月经，请修改临近的经期哦~"
                )
                return
            }
            DialogManager.createDialog(
                adapter.context,
                "修改提示",
                "你已经在" + day.getMonth() + "月" + day.getDay() + "日记录为开始日期，确定将开始日期提前到" + date.month + "月" + date.day + "日？",
                "确认",
                "取消",
                onConfirm = {
                    if (previous == null) {
                        // Length 0 is passed when there is no earlier start. Otherwise the length
                        // counts both ends, so a differ of 3 gives 4.
                        adapter.updateRecord(0, date, state.element, holder, false)
                    } else {
                        adapter.updateRecord(
                            previous.differ(date) + 1,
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
     * Handles the date picked for the start of a period. It runs the same length and spacing
     * checks as the end picker, but always passes length 0.
     */
    internal class StartDateSelectListener(
        private val adapter: SysarioTodayBriefAdapter,
        private val state: Ref.ObjectRef<SysarioStateEnum?>,
        private val holder: SysarioViewHolder,
        private val date: Calendar
    ) :
        Function1<Calendar?, Unit> {
        override fun invoke(day: Calendar?) {
            if (day == null) {
                adapter.addRecord(0, state.element, holder)
                return
            }
            val previous: Calendar? =
                adapter.model.sysarioHelper.findPrevious(adapter.calendarView, date)
            if (previous != null) {
                if (previous.differ(date) >= adapter.sysarioInterval) {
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
                adapter.model.sysarioHelper.findNext(adapter.calendarView, date)
            if (next != null && date.differ(next) <= 4) {
                adapter.showTipDialog(
                    adapter.context as Activity,
                    "月经来得这么频繁是不是记错了？如果要记录当日月经，请修改临近的经期哦~"
                )
                return
            }
            DialogManager.createDialog(
                adapter.context,
                "修改提示",
                "你已经在" + day.getMonth() + "月" + day.getDay() + "日记录为开始日期，确定将开始日期提前到" + date.month + "月" + date.day + "日？",
                "确认",
                "取消",
                onConfirm = {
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

    internal class SymptomClickListener(
        private val adapter: SysarioTodayBriefAdapter,
        private val holder: SysarioViewHolder
    ) :
        View.OnClickListener {
        /**
         * The timestamp is shared on the adapter, so clicks within 300 ms of the last accepted one
         * are dropped.
         */
        override fun onClick(view: View?) {
            // 防止快速重复点击
            if (System.currentTimeMillis() - adapter.timestamp <= 300) {
                return
            }
            adapter.timestamp = System.currentTimeMillis()
            // The pain and symptom dialogs are kept mutually exclusive: each click listener bails
            // out while the other dialog is showing.
            if (adapter.painDialog != null && adapter.painDialog!!.isShowing()) {
                return
            }
            Reporter.trackEvent("Menstruation.CK", "pt", "症状")
            if (adapter.context is SysarioHomeActivity) {
                // The ids are copied into a new list, so the dialog does not hold the bean's own
                // list.
                val symptomIds = ArrayList<Int>()
                if (adapter.selectCalendar?.schemeObj != null) {
                    val bean = adapter.selectCalendar?.schemeObj as SysarioRecordItemBean
                    symptomIds.clear()
                    symptomIds.addAll(bean.symptom_ids)
                }
                if (adapter.model.sysarioHelper.isSelf == true) {
                    // For the user's own record, a new dialog is built on every click, seeded with
                    // the current symptoms.
                    adapter.symptomDialog = SymptomDialog(
                        (adapter.context as BaseActivity),
                        symptomIds, adapter.model.sysarioHelper.isSelf
                    ) { list: List<Int> ->
                        if (adapter.selectCalendar != null) {
                            adapter.addSymptomScheme(list)
                        }
                        val tvSick: TextView = holder.binding.layoutSymptom.tvSick
                        adapter.bindSymptomText(list, tvSick)
                    }

                    // Showing a dialog on a finishing or destroyed activity fails with a window
                    // error, so it is skipped then.
                    if (!(adapter.context as SysarioHomeActivity).isFinishing
                        && !(adapter.context as SysarioHomeActivity).isDestroyed
                    ) {
                        if (adapter.symptomDialog != null && !adapter.symptomDialog!!.isShowing()) {
                            adapter.symptomDialog?.show()
                        }
                    }
                } else {
                    // The partner dialog is built once and reused, keeping the ids it was first
                    // given.
                    if (adapter.pairSickDialog == null) {
                        adapter.pairSickDialog = PairSickDialog(adapter.context as Activity, symptomIds)
                    }
                    if (!(adapter.context as SysarioHomeActivity).isFinishing
                        && !(adapter.context as SysarioHomeActivity).isDestroyed
                    ) {
                        if (adapter.pairSickDialog != null && !adapter.pairSickDialog!!.isShowing()) {
                            adapter.pairSickDialog?.show()
                        }
                    }
                }
            }
        }
    }

    internal class PainClickListener(
        private val isPain: Ref.IntRef,
        private val adapter: SysarioTodayBriefAdapter,
        private val holder: SysarioViewHolder
    ) :
        View.OnClickListener {
        override fun onClick(view: View?) {
            if (adapter.symptomDialog != null && adapter.symptomDialog!!.isShowing()) {
                return
            }
            Reporter.trackEvent("Menstruation.Detail.CK", "pt", "疼痛")
            if (adapter.context is SysarioHomeActivity) {
                // Built once and reused. Its callback stores the level and refreshes the pain
                // views of this holder.
                if (adapter.painDialog == null) {
                    adapter.painDialog =
                        MenstrualHurtDialog(adapter.context as Activity) { level: Int ->
                            val calendarSelected = adapter.selectCalendar
                            adapter.addPainScheme(level)
                            val tvPainDes: TextView = holder.binding.layoutDetail.tvPainDes
                            val tvPainNoData: TextView = holder.binding.layoutDetail.tvPainNoData
                            val ivPain: ImageView = holder.binding.layoutDetail.ivPain
                            adapter.bindPainView(tvPainDes, tvPainNoData, ivPain, level)
                        }
                }
                if (!(adapter.context as SysarioHomeActivity).isFinishing
                    && !(adapter.context as SysarioHomeActivity).isDestroyed
                ) {
                    if (adapter.painDialog != null && !adapter.painDialog!!.isShowing) {
                        adapter.painDialog?.show()
                        // The level comes from isPain.element at click time, so the dialog
                        // reflects the latest value rather than one captured at construction.
                        adapter.painDialog?.updateSelection(isPain.element)
                    }
                }
            }
        }
    }
}
