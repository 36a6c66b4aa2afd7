package listener

import com.lansavik.belroto.bean.ChatActivityBean
import com.lansavik.belroto.bean.ChatMoreReportBean

/** Told of a pick in the 'more' panel's report or activity grid. */
interface ChatMoreReportClickListener {
    fun onReportSelected(reportBean: ChatMoreReportBean)

    fun onActivitySelected(activityBean: ChatActivityBean)
}
