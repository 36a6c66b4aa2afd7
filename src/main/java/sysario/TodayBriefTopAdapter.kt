/*
 * A list item for the top of today's brief that shows at most one of two notices inside a shared
 * container. Each bind first hides both notice layouts. It then shows the reminder layout when the
 * selected day falls inside a period whose record has no detail yet. Next, it shows a
 * predicted-date notice when today is selected and the date found by findNextPreDate is shortly
 * ahead. Because this check runs second, it hides the reminder when both match. All state is read
 * from a MenstruationModel that is scoped to the hosting activity.
 */
package sysario

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.viewModels
import app.pay.ChatMessageHelper
import com.haibin.calendarview.CalendarView
import com.lansavik.belroto.activity.movie.MovieChatActivity
import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.menstruation.model.SysarioRecordItemBean
import com.lansavik.belroto.menstruation.model.MenstruationModel
import com.lansavik.belroto.menstruation.model.SelectDateStateEnum
import com.lansavik.belroto.util.DateUtil
import com.lansavik.belroto.util.UserSession
import com.lansavik.belroto.util.ViewHelper
import app.binding.TodayBriefTopBinding
import app.hi.data.HiDataItem
import app.hi.data.HiViewHolder

class TodayBriefTopAdapter(
    val context: Context,
    private val mCalendarView: CalendarView
) : HiDataItem<String, TodayBriefTopAdapter.TodayBriefTopHolder>(null) {

    /**
     * The cast requires the context to be a BaseActivity, or it fails on first access. The model
     * is resolved lazily and is shared with everything else that uses that activity's view models.
     */
    val menstruationModel: MenstruationModel by (context as BaseActivity).viewModels()


    override fun onBindViewHolder(holder: TodayBriefTopHolder, position: Int) {
        var layoutDate = holder.binding.layoutPredictDate
        var layoutPair = holder.binding.layoutRemindPair

        // Holders are reused, so both layouts are reset here. Without this, a notice shown on an
        // earlier bind would stay visible.
        ViewHelper.setGone(layoutDate)
        ViewHelper.setGone(layoutPair)

        val calendar = menstruationModel.selectDayCalendar
        // When settings or the selected day is null, the reminder check is skipped entirely.
        menstruationModel.sysarioHelper.settings?.let {
            if (calendar != null) {
                // This is a nullable cast: a missing schemeObj gives null, but a schemeObj of
                // another type throws.
                var data = calendar.schemeObj as SysarioRecordItemBean?

                if (data != null) {
                    // The record prompt shows only for a selected day inside a period whose record
                    // has no detail yet, and only while the record shown is the partner's (self is false).
                    if (data.sysario_record != null && menstruationModel.sysarioHelper.self == false && data.isDuringSysario()) {
                        data.sysario_record!!.let {
                            if (it.hasNoDetail() == true) {
                                ViewHelper.setVisible(holder.binding.rootPair)
                                ViewHelper.setVisible(layoutPair)
                                ViewHelper.setGone(layoutDate)
                            }
                        }
                    }
                }
            }
        }


        // Today goes through a format-and-parse round trip, so it becomes a calendar value
        // comparable with the selected day and the found date.
        var currentCalendar = menstruationModel.sysarioHelper.parseCalendar(
            DateUtil.formatDate(System.currentTimeMillis())
        )

        var calendarDate =
            menstruationModel.sysarioHelper.findNextPreDate(currentCalendar, mCalendarView)

        calendarDate?.let {

            var myDataBean = menstruationModel.sysarioHelper.calculator
            var state = myDataBean?.styleAtDate(currentCalendar)
            // The notice needs five things: today is not a BEGIN, END or EXCLUDE_BEGIN day; today
            // is the selected day; the found date lies after today; and differ gives at most 3.
            if (state != SelectDateStateEnum.BEGIN &&
                state != SelectDateStateEnum.END &&
                state != SelectDateStateEnum.EXCLUDE_BEGIN &&
                calendar == currentCalendar && it.compareTo(currentCalendar) > 0 && it.differ(
                    currentCalendar
                ) <= 3
            ) {
                ViewHelper.setVisible(holder.binding.rootPair)
                ViewHelper.setVisible(layoutDate)
                ViewHelper.setGone(layoutPair)
                holder.binding.tvCalculateDate2.text =
                    "${it.month}月${it.day}日"
            }

        }

        // The listener is set on every bind. A click sends the reminder chat message and then
        // opens the chat with the other user's id, which may be null.
        holder.binding.tvRemindPair.setOnClickListener {
            ChatMessageHelper.instance
                .sendCustomMessageWithType(
                    "sysario",
                    "亲爱的，快去记录经期详细内容，让我更了解你的身体状态~",
                    1
                )
            MovieChatActivity.start(
                context,
                UserSession.mainBean?.userIdOther,
                1,
                0
            )
        }
    }

    class TodayBriefTopHolder(val binding: TodayBriefTopBinding) : HiViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup): TodayBriefTopHolder? {
        var binding =
            TodayBriefTopBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return TodayBriefTopHolder(binding)
    }
}
