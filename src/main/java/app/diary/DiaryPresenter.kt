package app.diary

import com.alibaba.fastjson.JSONObject
import com.lansavik.belroto.view.diary.DiaryScrollView
import com.lansavik.belroto.view.diary.DiaryView
import java.util.Calendar
import java.util.GregorianCalendar

/**
 * Drives the three month pages of the diary home. The page in slot 1 is on screen; a swipe or a
 * picked month is reported as (calendar of the shown month, pos): pos 0 asks for all three pages,
 * 1 for the page after (a forward swipe), 2 for the page before (a swipe back).
 */
class DiaryPresenter(private val scrollView: DiaryScrollView) {

    interface ScrollCallback {
        fun onMonthSelected(it: GregorianCalendar, pos: Int)
    }

    private var callback: ScrollCallback? = null

    fun attach(callback: ScrollCallback) {
        this.callback = callback
        scrollView.setScrollDiaryViewListener(object : DiaryScrollView.OnDiaryScrollListener {
            override fun onScrolled(isBack: Boolean) {
                val shown = GregorianCalendar()
                shown.timeInMillis = pageAt(1)?.calendar?.timeInMillis ?: return
                callback.onMonthSelected(shown, if (isBack) 2 else 1)
            }
        })
        val now = GregorianCalendar()
        onMonthPicked(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1)
    }

    /** Shows the given month (1-12) with its neighbours and asks for all three pages. */
    fun onMonthPicked(year: Int, month: Int) {
        val shown = GregorianCalendar(year, month - 1, 1)
        for (slot in 0..2) {
            val page = GregorianCalendar(year, month - 1, 1)
            page.add(Calendar.MONTH, slot - 1)
            pageAt(slot)?.setCalendar(page)
        }
        callback?.onMonthSelected(shown, 0)
    }

    fun bindMonth(data: JSONObject?, monthView: DiaryView) {
        monthView.setData(data)
        monthView.postInvalidate()
    }

    private fun pageAt(slot: Int): DiaryView? {
        for (i in 0 until scrollView.childCount) {
            val child = scrollView.getChildAt(i)
            if (child.tag == slot) return child as DiaryView
        }
        return null
    }
}
